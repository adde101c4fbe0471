package c.c.b.b.c0;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import c.c.b.b.b0.h;

import com.google.android.material.navigation.NavigationView;

public class b_2 implements ViewTreeObserver.OnGlobalLayoutListener {

	public final NavigationView b;

	public b_2(NavigationView aNavigationView) {
		b = aNavigationView;
	}

	@Override
	public void onGlobalLayout() {
		// Writes the view's screen position into b.k_2; index 1 is the y coordinate.
		b.getLocationOnScreen(b.k_2);
		boolean drawTopInset = b.k_2[1] == 0;
		h presenter = b.h_3;
		// presenter.e() is called only when the flag actually changes, not on every layout pass.
		if (presenter.r != drawTopInset) {
			presenter.r = drawTopInset;
			presenter.e();
		}
		b.setDrawTopInsetForeground(drawTopInset);

		Context context = b.getContext();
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
		if (activity != null && Build.VERSION.SDK_INT >= 21) {
			boolean isTranslucentNavBar =
					activity.findViewById(android.R.id.content).getHeight() == b.getHeight();
			boolean isTransparentNavBar = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
			b.setDrawBottomInsetForeground(isTranslucentNavBar && isTransparentNavBar);
		}
	}
}
