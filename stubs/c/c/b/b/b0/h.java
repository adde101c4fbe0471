package c.c.b.b.b0;

import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.p.i.g;

/**
 * Stand-in for Material's NavigationMenuPresenter (c.c.b.b.b0.h): shows the visible items of the
 * navigation menu as rows; a tap on a row performs the item through the menu. With r set the
 * headers sit below the status bar.
 */
public class h {

    /** The top inset is applied to the headers. */
    public boolean r;

    private final g menu;
    private final LinearLayout headers;
    private final LinearLayout items;

    public h(g menu, LinearLayout headers, LinearLayout items) {
        this.menu = menu;
        this.headers = headers;
        this.items = items;
    }

    /** Shows the items again. */
    public void e() {
        WindowInsets insets = headers.getRootWindowInsets();
        int top = r && insets != null ? insets.getInsets(WindowInsets.Type.statusBars()).top : 0;
        headers.setPadding(0, top, 0, 0);
        items.removeAllViews();
        float density = items.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        for (MenuItem item : menu.getVisibleItems()) {
            TextView row = new TextView(items.getContext());
            row.setText(item.getTitle());
            row.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            row.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            row.setEnabled(item.isEnabled());
            row.setActivated(item.isChecked());
            row.setOnClickListener((View v) -> menu.performItemAction(item, 0));
            items.addView(row);
        }
    }
}
