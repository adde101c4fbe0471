package c.c.b.b;

import com.vgtrofimov.trainingege.R;

/**
 * Stand-in for Material's attribute ids (c.c.b.b.b_2): the theme attributes the elevation overlay
 * reads, declared by the app's values/attrs.xml.
 */
public class b_2 {
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
    public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static final int colorSurface = R.attr.colorSurface;
}
