// Stand-in for the VK SDK's wall API (the VK service is not rebuilt): makes wall requests and the
// request that uploads a photo for the wall.
package com.vk.sdk.api.methods;

import android.graphics.Bitmap;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.model.VKPhotoArray;

public class VKApiWall {

    /** A request for the wall method (such as "post") with these parameters, answering a resultClass. */
    public VKRequest prepareRequest(String method, VKParameters params, Class<?> resultClass) {
        return new VKRequest("wall." + method, params, resultClass);
    }

    /** A request that uploads the picture as a photo for the wall, answering a VKPhotoArray holding that photo. */
    public VKRequest uploadPhoto(Bitmap bitmap) {
        VKParameters params = new VKParameters();
        params.put("photo", bitmap);
        return new VKRequest("photos.upload", params, VKPhotoArray.class);
    }
}
