// Stand-in for the VK SDK's photo (the VK service is not rebuilt): an uploaded picture.
package c.e.a.k.n;

import android.graphics.Bitmap;

public class h {

    public final int id;
    public final int ownerId;
    public final Bitmap bitmap;

    public h(int id, int ownerId, Bitmap bitmap) {
        this.id = id;
        this.ownerId = ownerId;
        this.bitmap = bitmap;
    }

    /** The photo as an attachment: photo{owner}_{id}. */
    @Override
    public String toString() {
        return "photo" + ownerId + "_" + id;
    }
}
