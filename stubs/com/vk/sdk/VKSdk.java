// Stand-in for the VK SDK's sign-in (the VK sign-in service is not rebuilt): signing in gives a
// token for one stand-in user, kept in memory for the running process.
package com.vk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VKSdk {

    /** The stand-in user's id (a numeric string) and name. */
    public static final String USER_ID = "1000001";
    public static final String USER_NAME = "Stand-in User";

    /** Address of the stand-in user's photo: -Dvk.photo=URL, or set here (a test points it at 127.0.0.1). */
    public static String photoAddress = System.getProperty("vk.photo", "http://127.0.0.1:8089/photo_100.png");

    /** Told when a sign-in completes; an activity that signs in and implements it hears the result. */
    public interface Listener {
        void onSignIn(VKAccessToken token);
    }

    /** Signs in for the given permissions; on the main looper the token is stored and the activity told. */
    public static void login(Activity activity, String[] scopes) {
        // No sign-in screen opens and the scopes are ignored, unlike the VK SDK, which starts an
        // authorization activity and reports through onActivityResult.
        new Handler(Looper.getMainLooper()).post(() -> {
            VKAccessToken token = new VKAccessToken(USER_ID, USER_NAME, photoAddress);
            VKAccessToken.current = token;
            if (activity instanceof Listener) {
                ((Listener) activity).onSignIn(token);
            }
        });
    }

    /** Signs out: the token is dropped at once. */
    public static void logout() {
        VKAccessToken.current = null;
    }
}
