// Stand-in for the app store's billing service (not rebuilt): a purchase of the full packet answers
// unpaid; only a test's own call to setPaidForTest(true) makes it answer paid.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Purchase {

    /** Hears the purchase's answer. */
    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    private Purchase() {
    }

    /** Starts a purchase of the full packet for the activity; the callback hears it on the main looper. */
    public static void start(Activity activity, Callback callback) {
        boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }

    /** Test hook: makes purchases answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
