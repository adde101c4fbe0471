package app.startui;

import android.view.View;

import com.vgtrofimov.trainingege.StartActivity;

public class DismissAndFinishListener implements View.OnClickListener {
	private final StartActivity activity;
	private final b.b.k.i dialog;

	public DismissAndFinishListener(StartActivity activity, b.b.k.i dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first keeps the dialog's window from outliving the finishing activity.
		dialog.dismiss();
		activity.finish();
	}
}
