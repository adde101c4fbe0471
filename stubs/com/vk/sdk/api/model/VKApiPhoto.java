// Stand-in for the VK SDK's photo (the VK service is not rebuilt): an uploaded picture.
package com.vk.sdk.api.model;

import android.graphics.Bitmap;

public class VKApiPhoto {

    public final int id;
    public final int ownerId;
    public final Bitmap bitmap;

    public VKApiPhoto(int id, int ownerId, Bitmap bitmap) {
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
