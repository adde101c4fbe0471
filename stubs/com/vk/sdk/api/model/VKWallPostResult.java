// Stand-in for the VK SDK's wall post result (the VK service is not rebuilt).
package com.vk.sdk.api.model;

public class VKWallPostResult {

    public final int postId;

    public VKWallPostResult(int postId) {
        this.postId = postId;
    }
}
