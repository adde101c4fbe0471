package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.internal.NavigationMenuPresenter;

/**
 * Stand-in for Material's NavigationView (com.google.android.material.navigation.NavigationView):
 * a scrolling column of header views, the visible items of its menu (shown by the presenter) and
 * then the views declared inside it in XML. A tap on an item goes through the menu to the project's
 * NavigationMenuCallback; the project's NavigationLayoutListener listens to its layout. Its
 * background is the theme's colorSurface, read through the project's ElevationOverlayProvider.
 */
public class NavigationView extends FrameLayout {

    /** The selected-item listener; NavigationMenuCallback handles the item for it. */
    public interface OnNavigationItemSelectedListener {
    }

    /**
     * The listener interface declares no method here, unlike Material, whose
     * onNavigationItemSelected(MenuItem) returns whether the item shows as selected.
     */
    public OnNavigationItemSelectedListener listener;
    /** The position on screen, written by the layout listener. */
    public final int[] tmpLocation = new int[2];
    public final NavigationMenuPresenter presenter;

    private final MenuBuilder menu;
    private final LinearLayout headers;
    private final LinearLayout footer;
    private final ScrollView scroll;
    private final Paint scrim = new Paint();
    private boolean drawTopInset;
    private boolean drawBottomInset;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scrim.setColor(0x44000000);
        setBackgroundColor(new ElevationOverlayProvider(context).colorSurface);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(headers);
        column.addView(items);
        column.addView(footer);
        scroll = new ScrollView(context);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(column);
        addView(scroll);

        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                presenter.updateMenuView();
            }
        };
        presenter = new NavigationMenuPresenter(menu, headers, items);
        menu.setCallback(new NavigationMenuCallback(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new NavigationLayoutListener(this));
    }

    /** Moves the views declared inside it in XML below the items. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 1) {
            View child = getChildAt(getChildAt(0) == scroll ? 1 : 0);
            removeView(child);
            footer.addView(child);
        }
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        presenter.updateMenuView();
    }

    public View inflateHeaderView(int layoutRes) {
        View header = LayoutInflater.from(getContext()).inflate(layoutRes, headers, false);
        headers.addView(header);
        return header;
    }

    public MenuBuilder getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawTopInsetForeground(boolean draw) {
        drawTopInset = draw;
        invalidate();
    }

    public void setDrawBottomInsetForeground(boolean draw) {
        drawBottomInset = draw;
        invalidate();
    }

    /** Dims the parts under the status and navigation bars that the flags name. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        WindowInsets insets = getRootWindowInsets();
        if (insets == null) {
            return;
        }
        if (drawTopInset) {
            canvas.drawRect(0, 0, getWidth(), insets.getInsets(WindowInsets.Type.statusBars()).top, scrim);
        }
        if (drawBottomInset) {
            canvas.drawRect(0, getHeight() - insets.getInsets(WindowInsets.Type.navigationBars()).bottom, getWidth(), getHeight(), scrim);
        }
    }
}
