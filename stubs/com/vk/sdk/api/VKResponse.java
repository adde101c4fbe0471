// Stand-in for the VK SDK's API response (the VK service is not rebuilt).
package com.vk.sdk.api;

public class VKResponse {

    /** The parsed result, of the request's result class. */
    public final Object parsedModel;

    public VKResponse(Object parsedModel) {
        this.parsedModel = parsedModel;
    }
}
