/*
 * Runs one of several actions, picked by taskType, when invoked, casting receiver and argument to
 * the types that action needs, and returns Unit.INSTANCE in every case. Type 1 passes a string to
 * a BluetoothLocationProvider. Types 7, 8 and 9 add a point to NavManager and then name it from an
 * airport, a user waypoint or a data model.
 */
package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SwitchedTask implements Invokable {
	public final int taskType;
	public final Object receiver;
	public final Object argument;

	public SwitchedTask(Object receiver, int taskType, Object argument) {
		this.taskType = taskType;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final Object invoke() {
		// Any type other than 1, 7, 8 or 9 does nothing; a receiver or argument of the wrong class
		// makes the cast throw ClassCastException.
		switch (this.taskType) {
			case 1: {
				BluetoothLocationProvider provider = (BluetoothLocationProvider) this.receiver;
				String deviceAddress = (String) this.argument;
				provider.run(deviceAddress);
				return Unit.INSTANCE;
			}
			case 7: {
				Point point = (Point) this.receiver;
				Airport airport = (Airport) this.argument;
				Navigation navigation = NavManager.navigation;
				// addPoint must come first, because the rename goes to whatever point sits at the
				// last index.
				NavManager.addPoint(point);
				NavManager.renamePoint(NavManager.getLastPointIndex(), FormatHelper.concatThree(airport.getCode(), " ", airport.getLabel()));
				return Unit.INSTANCE;
			}
			case 8: {
				Point point = (Point) this.receiver;
				UserWaypoint userWaypoint = (UserWaypoint) this.argument;
				Navigation navigation1 = NavManager.navigation;
				NavManager.addPoint(point);
				NavManager.renamePoint(NavManager.getLastPointIndex(), userWaypoint.getName());
				return Unit.INSTANCE;
			}
			case 9: {
				Point point = (Point) this.receiver;
				DataModel dataModel = (DataModel) this.argument;
				Navigation navigation1 = NavManager.navigation;
				NavManager.addPoint(point);
				NavManager.renamePoint(NavManager.getLastPointIndex(), FormatHelper.concatThree(dataModel.getCode(), " ", dataModel.getLabel()));
				return Unit.INSTANCE;
			}
			// The other types were library bodies and are not here.
			default: {
				return Unit.INSTANCE;
			}
		}
	}

}
