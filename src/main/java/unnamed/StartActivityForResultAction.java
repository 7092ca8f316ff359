/*
 * Deferred action that sends an intent for a result through whichever host it was built with.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity for a result, either from an {@link Activity} or from a
 * {@link BaseFragment} host.
 */
public final class StartActivityForResultAction extends BaseAction {
  public final Intent intent;
  public final Object host;
  public final int requestCode;
  public final int hostType;

  private final void runForActivity(Activity a, int requestCode, Intent intent) {
    // A null intent makes the action do nothing rather than fail.
    if (intent != null) {
      a.startActivityForResult(intent, requestCode);
    }
  }

  private final void runForFragment(BaseFragment f, int requestCode, Intent intent) {
    if (intent != null) {
      f.startActivityForResult(intent, requestCode);
    }
  }

  public StartActivityForResultAction(Intent intent, Object host, int requestCode, int hostType) {
    super();
    this.hostType = hostType;
    this.intent = intent;
    this.host = host;
    this.requestCode = requestCode;
  }

  @Override
  public final void run() {
    // A hostType of 0 means the host is an Activity. Any other value treats it as a BaseFragment,
    // and the cast throws if the host is not one. The requestCode is passed through unchanged, so
    // the result can be matched to this call.
    int x = hostType;

    if (x == 0) {
      runForActivity((Activity) host, requestCode, intent);
    } else {
      runForFragment((BaseFragment) host, requestCode, intent);
    }
  }
}
