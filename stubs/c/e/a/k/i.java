// Stand-in for the VK SDK's API response (the VK service is not rebuilt).
package c.e.a.k;

public class i {

    /** The parsed result, of the request's result class. */
    public final Object c;

    public i(Object c) {
        this.c = c;
    }
}
