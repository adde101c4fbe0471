package app.startui;

import android.view.View;

import com.vgtrofimov.trainingege.StartActivity;

public class DialogDismissListener implements View.OnClickListener {
	private final StartActivity activity;
	private final b.b.k.i dialog;

	public DialogDismissListener(StartActivity activity, b.b.k.i dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog; the activity stays open.
		dialog.dismiss();
	}
}
