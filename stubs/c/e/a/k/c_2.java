// Stand-in for the VK SDK's API error (the VK service is not rebuilt).
package c.e.a.k;

public class c_2 extends Exception {

    public c_2(String message) {
        super(message);
    }
}
