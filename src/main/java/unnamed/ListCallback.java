/*
 * Single-method callback that delivers a list of waypoints.
 */
package unnamed;

import java.util.ArrayList;

public interface ListCallback {
   void onResult(ArrayList waypoints);
}
