// Stand-in for the VK SDK's API request (the VK service is not rebuilt): start() runs the
// method against the in-memory Server on the main looper and answers the requestListener there.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class VKRequest {

    public final String method;
    public final VKParameters params;
    /** The class the result must be of. */
    public Class<?> modelClass;
    /** A flag the app sets on the request; the stand-in keeps it and reads nothing from it. */
    public boolean t;
    /** The listener answered by start(). */
    public VKRequestListener requestListener;

    public VKRequest(String method, VKParameters params, Class<?> modelClass) {
        this.method = method;
        this.params = params;
        this.modelClass = modelClass;
    }

    /** Runs the request; the answer comes on the main looper. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object result;
            try {
                result = Server.call(method, params);
                if (modelClass != null && !modelClass.isInstance(result)) {
                    throw new VKError(method + " gives no " + modelClass.getName());
                }
            } catch (VKError error) {
                if (requestListener != null) {
                    requestListener.onError(error);
                }
                return;
            }
            if (requestListener != null) {
                requestListener.onComplete(new VKResponse(result));
            }
        });
    }

    /** A request's listener: onComplete() on success, onError() on error. */
    public abstract static class VKRequestListener {
        public abstract void onComplete(VKResponse response);

        public abstract void onError(VKError error);
    }
}
