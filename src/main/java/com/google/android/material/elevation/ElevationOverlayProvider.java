/*
 * Snapshots the elevation-overlay switch, the overlay color, the surface color and the display
 * density into public final fields in the constructor; nothing is read again later, so a theme
 * change needs a new instance.
 */
package com.google.android.material.elevation;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Reads the elevation-overlay theme values once at construction, passing false and 0 as defaults.
 */
public class ElevationOverlayProvider {
	public final boolean elevationOverlayEnabled;
	public final int elevationOverlayColor;
	public final int colorSurface;
	public final float displayDensity;
	
	public ElevationOverlayProvider(Context context) {
		elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
		elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
		colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);

		// density is the display's dp-to-pixel scale factor, for example 2.0 on a screen where 1dp
		// spans 2 pixels.
		displayDensity = context.getResources().getDisplayMetrics().density;
	}
}
