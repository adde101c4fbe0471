/*
 * Closes the dialog and then ends the owning activity when the bound view is clicked.
 */
package app.startui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.vgtrofimov.trainingege.StartActivity;

public class DismissAndFinishListener implements View.OnClickListener {
	private final StartActivity activity;
	private final AlertDialog dialog;

	public DismissAndFinishListener(StartActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so its window is closed before finish() tears the
		// activity down.
		dialog.dismiss();
		activity.finish();
	}
}
