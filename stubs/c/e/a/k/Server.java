// Stand-in for the VK servers (not rebuilt): keeps in memory, for the running process, the photos
// uploaded and the wall posts made by the signed-in user, so a caller (a test) can read them back.
package c.e.a.k;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import c.e.a.e;
import c.e.a.k.n.h;
import c.e.a.k.n.q;
import c.e.a.k.n.s;
import c.e.a.k.n.u;

public final class Server {

    /** Photos uploaded, in order. */
    public static final List<h> photos = new ArrayList<>();
    /** Parameters of each wall post made (owner_id, message, attachments), in order. */
    public static final List<d> posts = new ArrayList<>();

    private static int lastPhotoId;
    private static int lastPostId;

    private Server() {
    }

    static Object call(String method, d params) throws c_2 {
        e token = e.a();
        if (token == null) {
            throw new c_2("not signed in");
        }
        switch (method) {
            case "photos.upload": {
                Object bitmap = params.get("photo");
                if (!(bitmap instanceof Bitmap)) {
                    throw new c_2("no photo to upload");
                }
                h photo = new h(++lastPhotoId, Integer.parseInt(token.c_4), (Bitmap) bitmap);
                photos.add(photo);
                s result = new s();
                result.b.add(photo);
                return result;
            }
            case "wall.post": {
                Object attachments = params.get("attachments");
                if (attachments == null && params.get("message") == null) {
                    throw new c_2("a post needs a message or attachments");
                }
                if (attachments instanceof q) {
                    for (h photo : ((q) attachments).photos) {
                        if (!photos.contains(photo)) {
                            throw new c_2("unknown attachment " + photo);
                        }
                    }
                }
                posts.add(params);
                return new u(++lastPostId);
            }
            default:
                throw new c_2("unknown method " + method);
        }
    }
}
