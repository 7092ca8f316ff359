package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

// Callback list of a MultiInstanceInvalidationService: when a callback dies,
// its id is removed from the service.
public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    // constructor
    // -------------------------------------------------------------------------

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        super();
        this.service = service;
    }

    // implement RemoteCallbackList
    // -------------------------------------------------------------------------

    public final void onCallbackDied(IInterface iInterface, Object obj) {
        ((InvalidationCallback)((Object)iInterface)).getClass();
        // The getClass() calls throw on a null callback or cookie before anything is removed.
        obj.getClass();
        // The boxed Integer cookie given at registration is the key removed from the service.
        this.service.d.remove(((Integer)obj));
    }
}
