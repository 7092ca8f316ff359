package unnamed;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;

import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Copies the text of an aircraft form field into the form's aircraft. field: 2 registration, 3
 * model, 4 icao24, 5 cruising speed, 6 climbing speed, 7 descending speed, 8 climbing rate, 9
 * descending rate, 0 consumption rate, 1 density. Texts are copied as typed; a number that does
 * not parse leaves the stored value unchanged.
 */
public final class FieldChangeCallback implements ActionFunction2 {
    public final AircraftFormActivity activity;
    public final int field;

    public FieldChangeCallback(AircraftFormActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final Object invoke(Object obj) {
        String text = (String) obj;
        Aircraft aircraft = this.activity.aircraft;
        Integer number = StringsKt.toIntOrNull(text);
        Double decimal = NumberParser.parseDoubleOrNull(text);
        switch (this.field) {
            case 0:
                if (decimal != null) {
                    aircraft.setConsumptionRate(decimal);
                }
                break;
            case 1:
                if (decimal != null) {
                    aircraft.setDensity(decimal);
                }
                break;
            case 2:
                aircraft.setRegistration(text);
                break;
            case 3:
                aircraft.setModel(text);
                break;
            case 4:
                aircraft.setIcao24(text);
                break;
            case 5:
                if (number != null) {
                    aircraft.setCruisingSpeed(number);
                }
                break;
            case 6:
                if (number != null) {
                    aircraft.setClimbingSpeed(number);
                }
                break;
            case 7:
                if (number != null) {
                    aircraft.setDescendingSpeed(number);
                }
                break;
            case 8:
                if (number != null) {
                    aircraft.setClimbingRate(number);
                }
                break;
            default:
                if (number != null) {
                    aircraft.setDescendingRate(number);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
