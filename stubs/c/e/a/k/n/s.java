// Stand-in for the VK SDK's photo list (the VK service is not rebuilt): the photos an upload gives.
package c.e.a.k.n;

import java.util.ArrayList;
import java.util.List;

public class s {

    public final List<h> b = new ArrayList<>();
}
