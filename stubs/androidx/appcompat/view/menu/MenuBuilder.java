/*
 * Unlike AppCompat's own implementation, this class extends the framework's internal MenuBuilder
 * and adapts its callback.
 */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

/**
 * Stand-in for AppCompat's MenuBuilder, the menu holder: the framework's MenuBuilder, which a menu
 * resource inflates into; a selected item goes to the Callback.
 */
public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {

    /** The menu callback: a selected item, or a change of menu mode. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }

    public MenuBuilder(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(MenuBuilder.this, item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder menu) {
                callback.onMenuModeChange(MenuBuilder.this);
            }
        });
    }
}
