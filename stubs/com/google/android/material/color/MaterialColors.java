package com.google.android.material.color;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for Material's colour helper: resolves a colour attribute of the context's theme, or
 * gives the default when the theme does not set it.
 */
public class MaterialColors {

    /** A colour theme attribute. */
    public static int getColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultValue;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : defaultValue;
    }
}
