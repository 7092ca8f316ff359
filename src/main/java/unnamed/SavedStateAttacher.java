/*
 * Attaches a saved-state restarter to its owner's lifecycle once, and only while the owner is
 * still INITIALIZED. attach runs the onAttach task, then registers a RestartObserver on the
 * lifecycle, then sets attached. A call at a later lifecycle state, or a second call, only logs a
 * warning.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class SavedStateAttacher {
    public final SavedStateOwner owner;
    public final MultiTypeHelper components;
    public final SwitchTask onAttach;
    public boolean attached;
    public boolean restored;
    public final LinkedHashMap providers;
    public boolean enabled = true;
    public Bundle savedState;

    public SavedStateAttacher(SavedStateOwner owner, SwitchTask onAttach) {
        this.owner = owner;
        this.onAttach = onAttach;
        this.components = new MultiTypeHelper(23);
        this.providers = new LinkedHashMap();
    }

    public final void attach() {
        if (this.owner.getLifecycle().state != LifecycleState2.INITIALIZED) {
            Errors.warn("Restarter must be created only during owner's initialization stage");
        } else if (!this.attached) {
            this.onAttach.invoke();
            this.owner.getLifecycle().addObserver(new RestartObserver(0, this));
            this.attached = true;
        } else {
            Errors.warn("SavedStateRegistry was already attached.");
        }
    }
}
