/*
 * A success listener bound to a FirebaseMessaging client; kind chooses between scheduling a sync
 * for a TokenRequest and recording a received Token.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenCallback implements SuccessListener {

	public final int kind;
	public final FirebaseMessaging messaging;

	public TokenCallback(FirebaseMessaging client, int code) {
		this.kind = code;
		this.messaging = client;
	}

	@Override
	public final void onSuccess(Object data) {
		int kind = this.kind;
		FirebaseMessaging client = this.messaging;
		switch (kind) {
			case 0: {
				TokenRequest request = (TokenRequest) data;
				boolean enabled = client.f.g();
				if (enabled) {
					// Goes on only when client.f.g() is true and the store has a next entry.
					// syncScheduled is read under the request's lock, so a sync that is already
					// scheduled is not queued twice.
					if (request.store.peekNext() != null) {
						boolean scheduled;
						synchronized (request) {
							scheduled = request.syncScheduled;
						}

						if (!scheduled) {
							request.scheduleSync(0L);
						}
					}
				}

				return;
			}
			default: {
				Token token = (Token) data;
				// A null token is ignored; otherwise its value is recorded before client.e() runs.
				if (token != null) {
					CameraAnimator.record(token.value);
					client.e();
				}

			}
		}
	}
}
