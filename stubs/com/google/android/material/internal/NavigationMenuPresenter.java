package com.google.android.material.internal;

import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Stand-in for Material's NavigationMenuPresenter: shows the visible items of the navigation menu
 * as rows; a tap on a row performs the item through the menu. With behindStatusBar set the headers
 * sit below the status bar.
 */
public class NavigationMenuPresenter {

    /** The top inset is applied to the headers. */
    public boolean behindStatusBar;

    private final MenuBuilder menu;
    private final LinearLayout headers;
    private final LinearLayout items;

    public NavigationMenuPresenter(MenuBuilder menu, LinearLayout headers, LinearLayout items) {
        this.menu = menu;
        this.headers = headers;
        this.items = items;
    }

    /** Shows the items again. */
    public void updateMenuView() {
        WindowInsets insets = headers.getRootWindowInsets();
        int top = behindStatusBar && insets != null ? insets.getInsets(WindowInsets.Type.statusBars()).top : 0;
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
