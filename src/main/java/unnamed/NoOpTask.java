package unnamed;

/**
 * Invoking it has no effect; the constructor only passes the enabled flag on.
 */
public final class NoOpTask extends SwitchableCallback
{
    @Override
    public final void onInvoked() {
    }

    public NoOpTask(boolean enabled) {
        super(enabled);
    }
}
