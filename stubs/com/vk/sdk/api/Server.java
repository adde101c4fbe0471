// Stand-in for the VK servers (not rebuilt): keeps in memory, for the running process, the photos
// uploaded and the wall posts made by the signed-in user, so a caller (a test) can read them back.
package com.vk.sdk.api;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.model.VKWallPostResult;

public final class Server {

    /** Photos uploaded, in order. */
    public static final List<VKApiPhoto> photos = new ArrayList<>();
    /** Parameters of each wall post made (owner_id, message, attachments), in order. */
    public static final List<VKParameters> posts = new ArrayList<>();

    private static int lastPhotoId;
    private static int lastPostId;

    private Server() {
    }

    static Object call(String method, VKParameters params) throws VKError {
        VKAccessToken token = VKAccessToken.currentToken();
        if (token == null) {
            throw new VKError("not signed in");
        }
        switch (method) {
            case "photos.upload": {
                Object bitmap = params.get("photo");
                if (!(bitmap instanceof Bitmap)) {
                    throw new VKError("no photo to upload");
                }
                VKApiPhoto photo = new VKApiPhoto(++lastPhotoId, Integer.parseInt(token.userId), (Bitmap) bitmap);
                photos.add(photo);
                VKPhotoArray result = new VKPhotoArray();
                result.items.add(photo);
                return result;
            }
            case "wall.post": {
                Object attachments = params.get("attachments");
                if (attachments == null && params.get("message") == null) {
                    throw new VKError("a post needs a message or attachments");
                }
                if (attachments instanceof VKAttachments) {
                    for (VKApiPhoto photo : ((VKAttachments) attachments).photos) {
                        if (!photos.contains(photo)) {
                            throw new VKError("unknown attachment " + photo);
                        }
                    }
                }
                posts.add(params);
                return new VKWallPostResult(++lastPostId);
            }
            default:
                throw new VKError("unknown method " + method);
        }
    }
}
