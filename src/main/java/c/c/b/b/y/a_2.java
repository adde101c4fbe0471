package c.c.b.b.y;

import android.content.Context;

import b.w.u;

import c.c.b.b.b_2;

/**
 * Reads the elevation-overlay theme values once at construction, passing false and 0 as defaults.
 */
public class a_2 {
	public final boolean a;
	public final int b_4;
	public final int c_4;
	public final float d;
	
	public a_2(Context context) {
		a = u.o0(context, b_2.elevationOverlayEnabled, false);
		b_4 = u.J(context, b_2.elevationOverlayColor, 0);
		c_4 = u.J(context, b_2.colorSurface, 0);

		d = context.getResources().getDisplayMetrics().density;
	}
}
