package unnamed;

import fr.alvatix.sdvfrnext.models.UserWaypoint;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;

public final class WaypointActionLambda implements ActionFunction2 {
    public final int mode;

    public final ViewBundle owner;
    public final UserWaypoint waypoint;

    public WaypointActionLambda(ViewBundle owner, UserWaypoint waypoint, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.waypoint = waypoint;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        Unit wpt = na2.a;


        // Mode 0 submits to shortBuffer, mode 1 calls submitAll on intBuffer, and any other mode
        // submits to floatBuffer. Every branch returns na2.a.
        switch (mode) {
            case 0: {
                // Each branch casts the input to ls1, so any other type throws ClassCastException.
                SQLiteConnection receiver = (SQLiteConnection) input;

                owner.shortBuffer.submit(receiver, this.waypoint);
                return wpt;
            }

            case 1: {
                SQLiteConnection receiver = (SQLiteConnection) input;

                owner.intBuffer.submitAll(receiver, this.waypoint);
                return wpt;
            }

            default: {
                SQLiteConnection receiver = (SQLiteConnection) input;

                owner.floatBuffer.submit(receiver, this.waypoint);
                return wpt;
            }
        }
    }
}
