// Stand-in for the VK SDK's attachments (the VK service is not rebuilt): photos attached to a post.
package c.e.a.k.n;

import java.util.Arrays;
import java.util.List;

public class q {

    public final List<h> photos;

    public q(h... photos) {
        this.photos = Arrays.asList(photos);
    }

    /** The attachments as the comma-separated list the wall takes. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (h photo : photos) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(photo);
        }
        return text.toString();
    }
}
