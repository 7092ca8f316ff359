package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Navigation;

import java.io.IOException;
import kotlin.Unit;

/**
 * kind 0 sends a stream reset on a connection. Any other kind moves and renames a navigation
 * point.
 */
public final class DeferredTask implements Invokable {
   public final int kind;
   public final Object first;
   public final int index;
   public final Object second;

   public DeferredTask(int index, int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.index = index;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object second = this.second;
      int index = this.index;
      Object first = this.first;

      switch(kind) {
         case 0: {
            Connection connection = (Connection)first;
            ErrorCode errorCode = (ErrorCode)second;

            try {
               // keeps the catch of IOException below legal for javac
               if (false) {
                  throw (IOException)null;
               }
               // If the reset cannot be written, the whole connection is closed with
               // PROTOCOL_ERROR for both codes.
               connection.writer.sendReset(index, errorCode);
            } catch (IOException e) {
               ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
               connection.close(protocolError, protocolError, e);
            }

            return unit;
         }
         default: {
            Point point = (Point)first;
            String name = (String)second;
            Navigation navigation = NavManager.navigation;
            // Coordinates are set first. This point and the one before it are then marked for
            // elevation update, and the route is recalculated before the rename.
            NavManager.getPoint(index).setLat(point.latitude());
            NavManager.getPoint(index).setLon(point.longitude());
            NavManager.markElevationToUpdate(index);
            NavManager.markElevationToUpdate(index - 1);
            NavManager.recalculate();
            NavManager.renamePoint(index, name);
            return unit;
         }
      }
   }
}
