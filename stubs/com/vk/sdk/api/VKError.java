// Stand-in for the VK SDK's API error (the VK service is not rebuilt).
package com.vk.sdk.api;

public class VKError extends Exception {

    public VKError(String message) {
        super(message);
    }
}
