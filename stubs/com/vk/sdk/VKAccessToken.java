// Stand-in for the VK SDK's access token (the VK sign-in service is not rebuilt).
package com.vk.sdk;

public class VKAccessToken {

    static VKAccessToken current;

    /** The signed-in user's id, a numeric string. */
    public final String userId;
    /** The user's name and the address of the user's photo. */
    public final String name;
    public final String photo;

    VKAccessToken(String userId, String name, String photo) {
        this.userId = userId;
        this.name = name;
        this.photo = photo;
    }

    /** The current token, or null when signed out. */
    public static VKAccessToken currentToken() {
        return current;
    }
}
