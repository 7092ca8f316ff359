/*
 * Runs one of two jobs for InstallationsCore, chosen by mode: every mode other than 1 schedules a
 * retry, and mode 1 refreshes or registers the stored installation token. Mode 1 reads the token
 * under the shared static lock and calls refreshToken or registerInstallation outside it. It then
 * writes the result back under the same lock, and, holding the instance monitor, runs each
 * FirebaseMessaging listener when the FID changed. It ends by caching a new FID and reporting
 * success or an error to the installations object.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class FidSyncRunnable implements Runnable{

   public final int mode;
   public final InstallationsCore installations;

   public FidSyncRunnable(InstallationsCore installations, int mode){
      this.mode = mode;
      this.installations = installations;
   }

   @Override
   public void run(){
      int mode = this.mode;
      InstallationsCore installations = this.installations;
      switch(mode){
         case 0:
            installations.scheduleRetry();
            break;
         case 1:{
            TokenData token;
            // A DatabaseFactory handle is opened from the app context for the duration of the read
            // and closed in finally, even if read throws.
            synchronized(InstallationsCore.lock){
               AppContextProvider provider = installations.appContextProvider;
               provider.checkState();
               DatabaseFactory db = DatabaseFactory.forContext(provider.context);
               try{
                  token = installations.store.read();
               }finally{
                  if(db != null){
                     db.close();
                  }
               }
            }
            TokenData updatedToken;
            // The refresh or register step runs outside the static lock. An InstallationException
            // from either step goes to onError, and the store is not written.
            try{
               // Status 5 or 3 is registered. Any other status must pass the validator first, or
               // the run ends without onError or onSuccess.
               if(token.status != 5 && token.status != 3){
                  if(!installations.validator.isValid(token)){
                     return;
                  }
                  updatedToken = installations.refreshToken(token);
               }else{
                  updatedToken = installations.registerInstallation(token);
               }
            }catch(InstallationException e){
               installations.onError(e);
               return;
            }
            synchronized(InstallationsCore.lock){
               AppContextProvider provider = installations.appContextProvider;
               provider.checkState();
               DatabaseFactory db = DatabaseFactory.forContext(provider.context);
               try{
                  installations.store.write(updatedToken);
               }finally{
                  if(db != null){
                     db.close();
                  }
               }
            }
            synchronized(installations){
               boolean fidChanged = false;
               String newFid;
               if(updatedToken.status == 4 && !TextUtils.isEmpty(newFid = updatedToken.fid)){
                  // The FID counts as changed only when the new status is 4 with a non-empty fid
                  // and either the old fid differs or the old status was not 4. For example, old
                  // status 3 with the same fid still counts as a change.
                  fidChanged = !TextUtils.equals(token.fid, newFid) || token.status != 4;
               }
               if(fidChanged){
                  for(FidListener listener : installations.listeners){
                     FirebaseMessaging messaging = listener.messaging;
                     if(messaging.d() == null){
                        continue;
                     }
                     // Level 3 is Log.DEBUG, so this message is written only when debug logging is
                     // enabled for the tag.
                     if(Log.isLoggable("FirebaseMessaging", 3)){
                        Log.d("FirebaseMessaging", "FID Change detected! Triggering re-sync");
                     }
                     synchronized(messaging){
                        if(!messaging.k){
                           messaging.g(0L);
                        }
                     }
                  }
               }
            }
            // Only a status-4 token updates cachedFid, set under the instance monitor like the
            // listener loop above.
            if(updatedToken.status == 4){
               String newFid = updatedToken.fid;
               synchronized(installations){
                  installations.cachedFid = newFid;
               }
            }
            // Status 5 reports an InstallationException, and statuses 1 and 2 report an
            // IOException asking for a new installation ID. Every other status reaches onSuccess.
            if(updatedToken.status == 5){
               installations.onError(new InstallationException());
            }else if(updatedToken.status != 2 && updatedToken.status != 1){
               installations.onSuccess(updatedToken);
            }else{
               installations.onError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
            }
            break;
         }
         default:
            installations.scheduleRetry();
            break;
      }
   }
}
