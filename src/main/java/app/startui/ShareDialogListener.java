/*
 * On click, closes the dialog and hands a message and bitmap, both fixed when the listener was
 * built, to the activity's photo upload routine.
 */
package app.startui;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.vgtrofimov.trainingege.StartActivity;

public class ShareDialogListener implements View.OnClickListener {
	private final StartActivity activity;
	private final AlertDialog dialog;
	private final String message;
	private final Bitmap bitmap;

	public ShareDialogListener(StartActivity activity, AlertDialog dialog, String message, Bitmap bitmap) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View v) {
		// The dialog goes away before uploadPhoto starts, so the upload never depends on it still
		// being shown.
		dialog.dismiss();
		activity.uploadPhoto(message, bitmap);
	}
}
