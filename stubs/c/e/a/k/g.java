// Stand-in for the VK SDK's API request (the VK service is not rebuilt): n() runs the method
// against the in-memory Server on the main looper and answers the listener o there.
package c.e.a.k;

import android.os.Handler;
import android.os.Looper;

public class g {

    public final String method;
    public final d params;
    /** The class the result must be of. */
    public Class<?> k;
    /** A flag the app sets on the request; the stand-in keeps it and reads nothing from it. */
    public boolean t;
    /** The listener answered by n(). */
    public b_2 o;

    public g(String method, d params, Class<?> k) {
        this.method = method;
        this.params = params;
        this.k = k;
    }

    /** Runs the request; the answer comes on the main looper. */
    public void n() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object result;
            try {
                result = Server.call(method, params);
                if (k != null && !k.isInstance(result)) {
                    throw new c_2(method + " gives no " + k.getName());
                }
            } catch (c_2 error) {
                if (o != null) {
                    o.b(error);
                }
                return;
            }
            if (o != null) {
                o.a(new i(result));
            }
        });
    }

    /** A request's listener: a() on success, b() on error. */
    public abstract static class b_2 {
        public abstract void a(i response);

        public abstract void b(c_2 error);
    }
}
