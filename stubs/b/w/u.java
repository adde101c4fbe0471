package b.w;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the Material theme-attribute helpers (b.w.u): resolve an attribute of the context's
 * theme, or give the default when the theme does not set it.
 */
public class u {

    /** A boolean theme attribute. */
    public static boolean o0(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /** A colour theme attribute. */
    public static int J(Context context, int attr, int defaultValue) {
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
