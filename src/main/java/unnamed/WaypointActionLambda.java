package unnamed;

import androidx.sqlite.SQLiteConnection;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WaypointActionLambda implements Function1 {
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
        Unit wpt = Unit.INSTANCE;


        // Mode 0 updates through shortBuffer, mode 1 inserts through intBuffer, and any other mode
        // deletes through floatBuffer. Every branch returns Unit.
        switch (mode) {
            case 0: {
                // Each branch casts the input to SQLiteConnection, so any other type throws
                // ClassCastException.
                SQLiteConnection receiver = (SQLiteConnection) input;

                owner.shortBuffer.handle(receiver, this.waypoint);
                return wpt;
            }

            case 1: {
                SQLiteConnection receiver = (SQLiteConnection) input;

                owner.intBuffer.insert(receiver, this.waypoint);
                return wpt;
            }

            default: {
                SQLiteConnection receiver = (SQLiteConnection) input;

                owner.floatBuffer.handle(receiver, this.waypoint);
                return wpt;
            }
        }
    }
}
