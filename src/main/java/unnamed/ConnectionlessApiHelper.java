/*
 * Lifecycle callback attached to a lifecycle fragment under a fixed key. It registers itself with
 * the ApiManager on start or resume while callbacks are pending, and unregisters on stop. Failures
 * and timeouts are forwarded to the manager.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ConnectionlessApiHelper extends ApiLifecycleCallback {
  public final CompactArraySet pendingCallbacks = new CompactArraySet(0);
  public final ApiManager apiManager;

  public ConnectionlessApiHelper(
      LifecycleFragment lifecycleFragment,
      ApiManager apiManager,
      GoogleApiAvailability googleApiAvailability
  ) {
    super(lifecycleFragment, googleApiAvailability);
    this.apiManager = apiManager;

    lifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
  }

  @Override
  public final void onStart() {
    if (!this.pendingCallbacks.isEmpty()) {
      this.apiManager.registerHelper(this);
    }
  }

  @Override
  public final void onResume() {
    // The active flag is set before registering, so the manager sees this helper as active when it
    // is picked up.
    this.active = true;
    if (!this.pendingCallbacks.isEmpty()) {
      this.apiManager.registerHelper(this);
    }
  }

  @Override
  public final void onStop() {
    this.active = false;
    ApiManager apiManager = this.apiManager;
    apiManager.getClass();
    // The check and the clear happen under the shared lock. This keeps a different helper that
    // registered in the meantime from losing its registration or keys.
    synchronized (ApiManager.lock) {
      if (apiManager.connectionlessHelper == this) {
        apiManager.connectionlessHelper = null;
        apiManager.helperKeys.clear();
      }
    }
  }

  @Override
  public final void onFailure(ConnectionResult connectionResult, int errorCode) {
    this.apiManager.handleConnectionFailure(connectionResult, errorCode);
  }

  @Override
  public final void scheduleTimeout() {
    Handler handler = this.apiManager.handler;
    // Posts message code 3 to the manager's handler, so the work runs on that handler's thread
    // rather than on the caller's.
    handler.sendMessage(handler.obtainMessage(3));
  }
}
