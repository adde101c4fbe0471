// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt).
package c.c.b.a.a;

public abstract class c_2 {

    /** Called on the main looper when an ad has loaded. */
    public abstract void C();
}
