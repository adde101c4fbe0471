// Stand-in for the VK SDK's wall API (the VK service is not rebuilt): makes wall requests and the
// request that uploads a photo for the wall.
package c.e.a.k.m;

import android.graphics.Bitmap;

import c.e.a.k.d;
import c.e.a.k.g;
import c.e.a.k.n.s;

public class c_2 {

    /** A request for the wall method (such as "post") with these parameters, answering a resultClass. */
    public g c(String method, d params, Class<?> resultClass) {
        return new g("wall." + method, params, resultClass);
    }

    /** A request that uploads the picture as a photo for the wall, answering a s holding that photo. */
    public g uploadPhoto(Bitmap bitmap) {
        d params = new d();
        params.put("photo", bitmap);
        return new g("photos.upload", params, s.class);
    }
}
