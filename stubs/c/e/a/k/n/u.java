// Stand-in for the VK SDK's wall post result (the VK service is not rebuilt).
package c.e.a.k.n;

public class u {

    public final int postId;

    public u(int postId) {
        this.postId = postId;
    }
}
