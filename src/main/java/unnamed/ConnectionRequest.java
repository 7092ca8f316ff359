/*
 * Holds a request's code, extras and owning client, with started and finished flags; subclasses
 * decide whether it is valid and handle its result.
 */
package unnamed;

import android.os.Bundle;

public abstract class ConnectionRequest
{
	public final Bundle extras;
	public final int requestCode;
	public Boolean started;
	public final com.google.android.gms.common.internal.a owner;
    public final com.google.android.gms.common.internal.a client;
	
	public ConnectionRequest(com.google.android.gms.common.internal.a owner, int requestCode, Bundle extras) {
        this.owner = owner;
        // Both references hold the same object.
        this.client = owner;
        // A new request starts as started and not finished.
        this.started = Boolean.TRUE;
        this.finished = false;
        this.requestCode = requestCode;
        this.extras = extras;
	}
	
	
	public abstract boolean isValid();
	public abstract void onResult(RequestResult result);
	
	public boolean finished = false;
}
