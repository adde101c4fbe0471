/*
 * Copies a check box's state into one slot of the activity's startWindows settings array each time
 * the box is clicked.
 */
package app.startui;

import android.view.View;
import android.widget.CheckBox;

import com.vgtrofimov.trainingege.StartActivity;

public class CheckBoxStateListener implements View.OnClickListener {
	private final StartActivity activity;
	private final int index;
	private final CheckBox checkBox;

	public CheckBoxStateListener(StartActivity activity, int index, CheckBox checkBox) {
		this.activity = activity;
		this.index = index;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		// CheckBox toggles itself before calling its click listener, so isChecked() already gives
		// the new state; index must fall within startWindows.
		activity.appSettings.startWindows[index] = checkBox.isChecked();
	}
}
