// Stand-in for the VK SDK's access token (the VK sign-in service is not rebuilt).
package c.e.a;

public class e {

    static e current;

    /** The signed-in user's id, a numeric string. */
    public final String c_4;
    /** The user's name and the address of the user's photo. */
    public final String name;
    public final String photo;

    e(String userId, String name, String photo) {
        this.c_4 = userId;
        this.name = name;
        this.photo = photo;
    }

    /** The current token, or null when signed out. */
    public static e a() {
        return current;
    }
}
