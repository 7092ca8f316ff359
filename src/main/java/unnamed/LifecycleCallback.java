/*
 * Declares abstract lifecycle hooks that subclasses implement: creation, naming, open and close of
 * a DatabaseHandle, upgrade with a migration list, and attaching a dialog.
 */
package unnamed;

import java.util.List;

public abstract class LifecycleCallback {
    public Object value;

    public abstract void onCreate(SuspendOwner suspendOwner);
    public abstract String getName();
    public abstract void onOpen(DatabaseHandle database);
    public abstract void onClose(DatabaseHandle database);
    public abstract Resolver onUpgrade(Resolver resolver, List migrations);
    public abstract MultiChoiceDialog onAttach(DatabaseHandle database, MultiChoiceDialog callback);
}
