/*
 * Listens for global layout passes of a NavigationView and, on each pass, decides whether the
 * view's top and bottom inset foregrounds are drawn. The top decision comes from the view's
 * on-screen y position and is also pushed into its menu presenter. The bottom decision needs the
 * hosting Activity's content height and navigation bar color.
 */
package com.google.android.material.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.NavigationMenuPresenter;

public class NavigationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final NavigationView navigationView;

	public NavigationLayoutListener(NavigationView aNavigationView) {
		navigationView = aNavigationView;
	}

	@Override
	public void onGlobalLayout() {
		// Writes the view's screen position into tmpLocation; index 1 is the y coordinate.
		navigationView.getLocationOnScreen(navigationView.tmpLocation);
		// A y of 0 means the view starts at the top edge of the screen, in the status bar area.
		boolean drawTopInset = navigationView.tmpLocation[1] == 0;
		NavigationMenuPresenter presenter = navigationView.presenter;
		// updateMenuView() is called only when the flag actually changes, not on every layout pass.
		if (presenter.behindStatusBar != drawTopInset) {
			presenter.behindStatusBar = drawTopInset;
			presenter.updateMenuView();
		}
		// Unlike the presenter update, this foreground flag is set on every pass.
		navigationView.setDrawTopInsetForeground(drawTopInset);

		Context context = navigationView.getContext();
		Activity activity = null;
		// Unwraps nested ContextWrappers until the first Activity. If none is found, activity
		// stays null and the bottom inset is left unchanged.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				activity = (Activity) context;
				break;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}

		// The bottom inset is drawn only when the content is as tall as this view
		// and the navigation bar color is not fully transparent.
		if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Window.getNavigationBarColor exists only from API 21, hence the version check around
			// this block.
			boolean isTranslucentNavBar =
					activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
			boolean isTransparentNavBar = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
			navigationView.setDrawBottomInsetForeground(isTranslucentNavBar && isTransparentNavBar);
		}
	}
}
