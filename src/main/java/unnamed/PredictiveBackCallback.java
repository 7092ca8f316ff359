/*
 * Forwards platform predictive-back gestures to a handler. Start and progress events are wrapped
 * in ge and passed on, and cancellation is passed on, but only while host.active is non-null.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class PredictiveBackCallback implements OnBackAnimationCallback
{
    public final PredictiveBackHandler handler;
    public final PredictiveBackHost host;


    public PredictiveBackCallback(PredictiveBackHost host, PredictiveBackHandler handler)
    {
        this.host = host;
        this.handler = handler;
    }

    public final void onBackCancelled()
    {
        if(host.active != null)
        {
            handler.cancel();
        }
    }

    public final void onBackInvoked()
    {
        // Unlike the other callbacks, commit does not check host.active, so it runs even when
        // nothing is active.
        handler.commit();
    }

    public final void onBackProgressed(BackEvent backEvent)
    {
        if(host.active != null)
        {
            ge backEventCompat = new ge(backEvent);
            handler.progress(backEventCompat);
        }
    }

    public final void onBackStarted(BackEvent backEvent)
    {
        if(host.active != null)
        {
            ge backEventCompat = new ge(backEvent);
            handler.start(backEventCompat);
        }
    }
}
