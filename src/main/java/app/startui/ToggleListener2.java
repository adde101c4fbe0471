/*
 * Flips categoryEnabled[2] on every checked change, with no access check, then refreshes all
 * category switches.
 */
package app.startui;

import android.widget.CompoundButton;

import com.vgtrofimov.trainingege.StartActivity;

public class ToggleListener2 implements CompoundButton.OnCheckedChangeListener {
	private final StartActivity activity;

	public ToggleListener2(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggling rather than storing isChecked keeps the flag in step only if each change
		// reaches here once.
		activity.categoryEnabled[2] ^= true;
		StartActivity.refreshCategorySwitches(activity);
	}
}
