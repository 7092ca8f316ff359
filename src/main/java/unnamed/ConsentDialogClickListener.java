/*
 * Records the user's geofencing consent choice from a dialog click on the manager's
 * MapGeofencingConsent, passing the callback, then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.mapbox.maps.geofencing.MapGeofencingConsent;

public final class ConsentDialogClickListener implements DialogInterface.OnClickListener{
   public final int mode;
   public final GeofencingConsentManager manager;
   public final CompletionListener callback;

   public ConsentDialogClickListener(GeofencingConsentManager manager, CompletionListener callback, int mode){
      this.mode = mode;
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i){
      MapGeofencingConsent geofencingConsent = this.manager.geofencingConsent;
      // With no consent object on the manager, nothing is recorded and the callback is not passed
      // on, but the dialog still closes.
      if (geofencingConsent != null){
         // mode 0 grants the consent, any other mode refuses it
         geofencingConsent.setUserConsent(this.mode == 0, this.callback);
      }
      dialogInterface.cancel();
   }
}
