/*
 * Unlike AppCompat's, which extends CompoundButton.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for AppCompat's SwitchCompat (androidx.appcompat.widget.SwitchCompat): the framework's
 * Switch under the AppCompat name.
 */
public class SwitchCompat extends Switch {

    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
