/*
 * Second step of a photo wall post: once an upload request succeeds, it takes the first returned
 * photo, attaches it to a wall "post" request for the current user with the stored message, and
 * starts that request with PublishResultCallback reporting the outcome.
 */
package app.startui;

import com.vgtrofimov.trainingege.StartActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.methods.VKApiWall;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.model.VKWallPostResult;

public class WallPostRequest extends VKRequest.VKRequestListener {
	private final StartActivity activity;
	private final String message;

	public WallPostRequest(StartActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onComplete(VKResponse response) {
		// Expects the upload response parsed as a VKPhotoArray holding at least one photo; only
		// item 0 is attached.
		VKApiPhoto photo = ((VKPhotoArray) response.parsedModel).items.get(0);
		VKAttachments attachments = new VKAttachments(photo);
		// Stays 0 when there is no current access token.
		int ownerId = 0;
		VKAccessToken token = VKAccessToken.currentToken();
		if (token != null) {
			// userId is parsed as a decimal int; a non-numeric id throws NumberFormatException.
			ownerId = Integer.parseInt(token.userId);
		}
		// Posts the uploaded photo with the message to the user's wall
		VKParameters params = new VKParameters();
		params.put("owner_id", String.valueOf(ownerId));
		params.put("attachments", attachments);
		params.put("message", message);
		VKRequest request = new VKApiWall().prepareRequest("post", params, VKWallPostResult.class);
		request.modelClass = VKWallPostResult.class;
		request.t = true;
		// The outcome of the post is shown to the user as a snackbar by PublishResultCallback.
		request.requestListener = new PublishResultCallback(activity);
		request.start();
	}

	/**
	 * An upload error ends the chain here: no wall post is made and nothing is shown.
	 */
	@Override
	public void onError(VKError error) {}
}
