/*
 * Binder holding a MainService instance, so whoever receives the binder can reach that service
 * object.
 */
package unnamed;

import android.os.Binder;

import fr.alvatix.sdvfrnext.services.MainService;

public final class LocalBinder extends Binder {
    public final MainService service;

    public LocalBinder(MainService mainService) {
        super();
        this.service = mainService;
    }
}
