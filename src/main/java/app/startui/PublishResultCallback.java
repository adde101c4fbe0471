package app.startui;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Reports the wall post outcome in a snackbar: onComplete() on success, onError() on failure.
 */
public class PublishResultCallback extends VKRequest.VKRequestListener {
	private final StartActivity activity;

	public PublishResultCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(VKResponse response) {
		activity.showSnackbar(activity.getString(R.string.zapis_opublicovana));//Запись опубликована
	}

	@Override
	public void onError(VKError error) {
		activity.showSnackbar(activity.getString(R.string.ne_udalos_opublicovat));//Не удалось опубликовать
	}
}
