/*
 * Closes the dialog it was built with when the bound view is clicked, leaving the activity
 * running.
 */
package app.startui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.vgtrofimov.trainingege.StartActivity;

public class DialogCloseListener implements View.OnClickListener {
	private final StartActivity activity;
	private final AlertDialog dialog;

	public DialogCloseListener(StartActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog is closed, so the screen behind it stays as it was.
		dialog.dismiss();
	}
}
