/*
 * Builds post text from the user's input, an app link line and the hashtag string, then, if the
 * share box is checked, hands it with a bundled image to the activity's upload routine.
 */
package app.startui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

public class SharePostListener implements View.OnClickListener {
	private final StartActivity activity;
	private final EditText textInput;
	private final AlertDialog dialog;
	private final CheckBox shareCheckBox;

	public SharePostListener(StartActivity activity, EditText textInput,
							 CheckBox shareCheckBox, AlertDialog dialog) {
		this.activity = activity;
		this.textInput = textInput;
		this.shareCheckBox = shareCheckBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Empty input is allowed; the message then simply starts with the two newlines.
		String str = textInput.getText().toString();
		// For input "Hi" the text becomes "Hi", a blank line, then the credit string, a space and
		// the store URL.
		StringBuilder message = new StringBuilder().append(str).append("\n\n").append(activity.getString(R.string.publicaciya_sozdana_s_pomoshyu)).append(" ").append("https://play.google.com/store/apps/details?id=com.example.trainingege");
		message.append("\n\n");
		message.append(activity.getString(R.string.hash_tags));
		String messageString = message.toString();
		// When the box is unchecked nothing is uploaded and the built text is dropped.
		if (shareCheckBox.isChecked()) {
			// The drawable is decoded again on every click that shares.
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.picture_in_vk);
			activity.uploadPhoto(messageString, bitmap);
		}
		// Reached on both branches, so the dialog always closes after a click.
		dialog.dismiss();
	}
}
