/*
 * Handles the category-9 switch. With fullPacket or activated it flips categoryEnabled[9];
 * otherwise it forces flag and switch off and opens the buy dialog, then refreshes every switch.
 */
package app.startui;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.vgtrofimov.trainingege.StartActivity;

public class SwitchListener9 implements CompoundButton.OnCheckedChangeListener {
	private final StartActivity activity;
	private final SwitchCompat switchView;

	public SwitchListener9(StartActivity activity, SwitchCompat switchView) {
		this.activity = activity;
		this.switchView = switchView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.appSettings.fullPacket || activity.appSettings.activated) {
			// XOR flips the stored flag instead of copying isChecked, so the flag tracks the
			// switch only while each change arrives once.
			activity.categoryEnabled[9] ^= true;
		} else {
			// Without full access the switch is reset and the buy dialog is shown
			activity.categoryEnabled[9] = false;
			switchView.setChecked(false);
			activity.showBuyDialog();
		}
		// Runs after either branch so all switches show the updated array.
		StartActivity.refreshCategorySwitches(activity);
	}
}
