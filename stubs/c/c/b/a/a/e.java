// Stand-in for the ad SDK's ad request and its builder (the ad service is not rebuilt).
package c.c.b.a.a;

public class e {

    public e(a_2 builder, Object extra) {
    }

    public static class a_2 {
    }
}
