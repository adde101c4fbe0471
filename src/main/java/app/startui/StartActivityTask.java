/*
 * Ad callback that displays the activity's ad the moment loading finishes, so show() only runs on
 * an ad that is ready.
 */
package app.startui;

import com.google.android.gms.ads.AdListener;
import com.vgtrofimov.trainingege.StartActivity;

public class StartActivityTask extends AdListener {
	private final StartActivity activity;

	public StartActivityTask(StartActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the ad once it has loaded.
	 */
	@Override
	public void onAdLoaded() {
		activity.adManager.show();
	}
}
