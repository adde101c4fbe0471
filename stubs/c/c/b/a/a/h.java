// Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt): loading completes on
// the main looper, and showing a loaded ad only counts it in shows.
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {

    /** How many times an ad was shown. */
    public int shows;

    private c_2 listener;
    private boolean loaded;

    public h(Context context) {
    }

    /** Loads an ad; on the main looper it is ready and the listener hears C(). */
    public void a(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.C();
            }
        });
    }

    /** Sets the listener. */
    public void b(c_2 listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad once; without one nothing shows. */
    public void e() {
        if (loaded) {
            loaded = false;
            shows++;
        }
    }
}
