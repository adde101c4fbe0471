package app.startui;

import c.e.a.e;
import c.e.a.k.d;
import c.e.a.k.m.c_2;

import com.vgtrofimov.trainingege.StartActivity;

public class WallPostRequest extends c.e.a.k.g.b_2 {
	private final StartActivity activity;
	private final String message;

	public WallPostRequest(StartActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void a(c.e.a.k.i response) {
		// Only the first photo in the response is attached, and an empty list throws here.
		c.e.a.k.n.h photo = ((c.e.a.k.n.s) response.c).b.get(0);
		c.e.a.k.n.q attachments = new c.e.a.k.n.q(photo);
		// Without a token the owner id stays 0. A non-numeric value makes parseInt throw.
		int ownerId = 0;
		e token = e.a();
		if (token != null) {
			ownerId = Integer.parseInt(token.c_4);
		}
		// Posts the uploaded photo with the message to the user's wall
		d params = new d();
		params.put("owner_id", String.valueOf(ownerId));
		params.put("attachments", attachments);
		params.put("message", message);
		c.e.a.k.g request = new c_2().c("post", params, c.e.a.k.n.u.class);
		request.k = c.e.a.k.n.u.class;
		request.t = true;
		// The user is told whether the post succeeded.
		request.o = new PublishResultCallback(activity);
		request.n();
	}

	@Override
	public void b(c.e.a.k.c_2 error) {}
}
