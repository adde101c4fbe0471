package app.startui;

import c.e.a.k.c_2;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

/**
 * Reports the wall post outcome in a snackbar: a() on success, b() on failure.
 */
public class PublishResultCallback extends c.e.a.k.g.b_2 {
	private final StartActivity activity;

	public PublishResultCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(c.e.a.k.i response) {
		activity.showSnackbar(activity.getString(R.string.zapis_opublicovana));//Запись опубликована
	}

	@Override
	public void b(c_2 error) {
		activity.showSnackbar(activity.getString(R.string.ne_udalos_opublicovat));//Не удалось опубликовать
	}
}
