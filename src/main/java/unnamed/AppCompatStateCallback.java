/*
 * Restores app-compat state by opening a state session on the activity, registering the key
 * "androidx:appcompat" with the registry's owner, and then closing the session.
 */
package unnamed;

public final class AppCompatStateCallback implements RestoreCallback
{
    public final BaseActivity activity;


    public AppCompatStateCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void restoreState()
    {
        BaseActivity activity = this.activity;
        StateSession stateSession = activity.createStateSession();
        stateSession.begin();
        ((MultiChoiceDialog) activity.registry.owner).register("androidx:appcompat");
        stateSession.end();
    }
}
