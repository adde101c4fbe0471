// Stand-in for the VK SDK's request parameters (the VK service is not rebuilt): name to value.
package c.e.a.k;

import java.util.LinkedHashMap;

public class d extends LinkedHashMap<String, Object> {
}
