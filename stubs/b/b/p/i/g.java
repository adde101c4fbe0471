package b.b.p.i;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/**
 * Stand-in for AppCompat's MenuBuilder (b.b.p.i.g), the menu holder: the framework's MenuBuilder,
 * which a menu resource inflates into; a selected item goes to the callback of type a_2.
 */
public class g extends MenuBuilder {

    /** The menu callback: a() for a selected item, b() for a change of menu mode. */
    public interface a_2 {
        boolean a(g menu, MenuItem item);

        void b(g menu);
    }

    public g(Context context) {
        super(context);
    }

    public void setCallback(a_2 callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.a(g.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.b(g.this);
            }
        });
    }
}
