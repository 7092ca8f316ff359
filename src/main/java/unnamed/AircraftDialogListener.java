/*
 * Handles a dialog button by the action code fixed at construction. Code 0 saves the held Aircraft
 * as the default and asks the callback to reload the list. Any other code rewrites that same
 * Aircraft object in place into an unsaved copy and passes it to the callback for editing. The
 * object is changed directly rather than copied, so the caller should not rely on the original
 * afterwards.
 */
package unnamed;

import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.UUID;

public final class AircraftDialogListener implements DialogInterface.OnClickListener
{
    /**
     * 0 selects save-as-default; every other value, including negatives, selects the duplicate
     * path.
     */
    public final int action;
    public final Aircraft   aircraft;
    public final AircraftCallback callback;

    public  AircraftDialogListener(Aircraft  aircraft, AircraftCallback acallback, int action) {

        this.action = action;
        this.aircraft = aircraft;
        this.callback = acallback;

    }




        @Override  // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {

        int action = this.action;
        final AircraftCallback  acallback = this.callback;
        final Aircraft  aircraft  = this.aircraft;

        // The dialog's button index i is ignored, so each button the listener is attached to
        // behaves the same.
        switch (action) {
            case 0:
                AircraftManager.saveDefaultAircraft(aircraft);
                acallback.reloadAircrafts();
                return;
            default:
                // Duplicate: fresh local ids everywhere, no registration and no server identity
                String uid = UUID.randomUUID().toString();

                // Stations and points get their own new UUIDs as well, so none of the copy's child
                // ids match the source aircraft's.
                aircraft.setLocalId(uid);

                for (AircraftStation station : aircraft.getAircraftStations()) {
                    String uid1 = UUID.randomUUID().toString();
                    station.setLocalId(uid1);
                }
                for (AircraftPoint point : aircraft.getAircraftPoints()) {
                    String uid2 = UUID.randomUUID().toString();
                    point.setLocalId(uid2);
                }
                aircraft.setRegistration("");
                // A null id together with version 0 marks the aircraft as never stored on the
                // server.
                aircraft.setId(null);
                aircraft.setVersion(0);
                // The false flag is passed on unchanged to the callback's edit screen.
                acallback.editAircraft(aircraft, false);
                return;
        }
    }
}
