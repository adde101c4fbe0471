package app.startui;

import android.view.View;

import com.vgtrofimov.trainingege.StartActivity;

public class DialogDismissOnlyListener implements View.OnClickListener {
	private final StartActivity activity;
	private final b.b.k.i dialog;

	public DialogDismissOnlyListener(StartActivity activity, b.b.k.i dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog; the activity stays open.
		dialog.dismiss();
	}
}
