package app.startui;

import c.c.b.a.a.c_2;

import com.vgtrofimov.trainingege.StartActivity;

public class StartActivityTask extends c_2 {
	private final StartActivity activity;

	public StartActivityTask(StartActivity activity) {
		this.activity = activity;
	}

	/**
	 * Overrides C() of c_2 to forward to activity.adManager.e().
	 */
	@Override
	public void C() {
		activity.adManager.e();
	}
}
