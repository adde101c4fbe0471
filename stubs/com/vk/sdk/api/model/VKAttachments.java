// Stand-in for the VK SDK's attachments (the VK service is not rebuilt): photos attached to a post.
package com.vk.sdk.api.model;

import java.util.Arrays;
import java.util.List;

public class VKAttachments {

    public final List<VKApiPhoto> photos;

    public VKAttachments(VKApiPhoto... photos) {
        this.photos = Arrays.asList(photos);
    }

    /** The attachments as the comma-separated list the wall takes. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (VKApiPhoto photo : photos) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(photo);
        }
        return text.toString();
    }
}
