/*
 * Builds the weight and balance page and its figures. onViewCreated finds the two views and calls
 * refreshBalance, which inflates one editable row per aircraft station that has a value in the
 * current navigation. Each edit clamps and stores the value on that shared NavigationStation, asks
 * NavManager to recalculate and calls showResult. showResult reruns computeBalance over the
 * navigation's stations and writes three lines, so the figures follow the stored values rather
 * than the text fields.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Balance;
import fr.alvatix.sdvfrnext.models.NavigationStation;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The weight and balance page: one row per loading station of the aircraft with the loaded value
 * (fuel in its quantity unit, everything else in weight) and its moment, then the total weight
 * and centre of gravity as loaded, without fuel and with full tanks, each checked against the
 * aircraft's envelope.
 */
public final class BalanceFragment extends BaseFragment {
    /**
     * Both are set in onViewCreated, and refreshBalance and showResult use them, so neither may
     * run before the view exists.
     */
    public LinearLayout stationsLayout;
    public TextView resultLabel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_balance, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        stationsLayout = view.findViewById(R.id.llyBalanceStations);
        resultLabel = view.findViewById(R.id.lblBalanceResult);
        refreshBalance();
    }

    /**
     * Sums the stations of the aircraft: fuel stations (type 3) weigh their quantity times the
     * density. Zero fuel leaves them out, full fuel takes them at their maximum.
     */
    public static Balance computeBalance(Aircraft aircraft, List<NavigationStation> values) {
        Balance balance = new Balance();
        // Each aircraft station is paired with the first navigation value whose aircraft-station
        // id equals its local id; a station with no value adds nothing to any of the three totals.
        for (AircraftStation station : aircraft.getAircraftStations()) {
            NavigationStation value = null;
            for (NavigationStation candidate : values) {
                if (Objects.equals(candidate.getLocalAircraftStationId(), station.getLocalId())) {
                    value = candidate;
                    break;
                }
            }
            if (value == null) continue;
            boolean fuel = station.getType() == AircraftStation.TYPE_FUEL;
            // Example: 40 of fuel at density 0.72 weighs 28.8 in the aircraft's weight unit; the
            // value of any other station is already a weight.
            double weight = fuel ? value.getValue() * aircraft.getDensity() : value.getValue();
            double moment = NavManager.computeStationMoment(station, value);
            balance.setSumWeights(balance.getSumWeights() + weight);
            balance.setSumMoments(balance.getSumMoments() + moment);
            if (fuel) {
                // A throwaway value set to the station's maximum gives the full-tank moment
                // without touching the navigation's own value.
                NavigationStation full = new NavigationStation();
                full.setValue(station.getMaxValue());
                balance.setSumWeightsFullFuel(balance.getSumWeightsFullFuel() + station.getMaxValue() * aircraft.getDensity());
                balance.setSumMomentsFullFuel(balance.getSumMomentsFullFuel() + NavManager.computeStationMoment(station, full));
            } else {
                // Non-fuel loads count in all three totals, so the zero-fuel and full-fuel figures
                // differ from the loaded total only by fuel.
                balance.setSumWeightsZeroFuel(balance.getSumWeightsZeroFuel() + weight);
                balance.setSumMomentsZeroFuel(balance.getSumMomentsZeroFuel() + moment);
                balance.setSumWeightsFullFuel(balance.getSumWeightsFullFuel() + weight);
                balance.setSumMomentsFullFuel(balance.getSumMomentsFullFuel() + moment);
            }
        }
        // compute runs once all sums are added, before showResult reads the centre-of-gravity
        // getters.
        balance.compute();
        return balance;
    }

    public final void refreshBalance() {
        Context context = requireContext();
        Aircraft aircraft = NavManager.getAircraft();
        // Cleared first so a repeated refresh rebuilds the rows instead of adding a second set.
        stationsLayout.removeAllViews();
        for (AircraftStation station : aircraft.getAircraftStations()) {
            NavigationStation value = null;
            for (NavigationStation candidate : NavManager.getNavigation().getNavigationStations()) {
                if (Objects.equals(candidate.getLocalAircraftStationId(), station.getLocalId())) {
                    value = candidate;
                    break;
                }
            }
            if (value == null) continue;
            View row = LayoutInflater.from(context).inflate(R.layout.item_balance, stationsLayout, false);
            ((ImageView) row.findViewById(R.id.imgBalanceStation)).setImageResource(station.typeDrawable());
            ((TextView) row.findViewById(R.id.lblBalanceStation)).setText(station.getName());
            TextView momentLabel = row.findViewById(R.id.lblBalanceMoment);
            momentLabel.setText(MiscHelpers.formatWhole(NavManager.computeStationMoment(station, value)));
            EditText input = row.findViewById(R.id.edtBalanceValue);
            // The text is filled before the watcher is attached, so setting the initial value does
            // not trigger a recalculation.
            input.setText(MiscHelpers.formatUpToFourDecimals(value.getValue()));
            // The aircraft's own empty weight is fixed by the aircraft form
            input.setEnabled(station.getType() != AircraftStation.TYPE_AIRCRAFT);
            // An effectively final copy for the watcher; it is the same object held in the
            // navigation's list, so showResult sees each edit.
            NavigationStation stationValue = value;
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    double entered;
                    // An empty or unparsable entry counts as 0, and a negative one is raised to 0;
                    // with a maximum of 150, typing 200 stores 150.
                    try {
                        entered = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        entered = 0.0;
                    }
                    // A value above the station's capacity is kept at the capacity
                    stationValue.setValue(Math.min(Math.max(entered, 0.0), station.getMaxValue()));
                    // The row's moment is updated from the stored value, then NavManager
                    // recalculates before the totals are redrawn.
                    momentLabel.setText(MiscHelpers.formatWhole(NavManager.computeStationMoment(station, stationValue)));
                    NavManager.recalculate();
                    showResult();
                }
            });
            stationsLayout.addView(row);
        }
        showResult();
    }

    public final void showResult() {
        Context context = requireContext();
        Aircraft aircraft = NavManager.getAircraft();
        Balance balance = computeBalance(aircraft, NavManager.getNavigation().getNavigationStations());
        // The aircraft's unit indices select entries of the weightUnits and armUnits arrays and
        // must lie within them.
        String weightUnit = context.getResources().getStringArray(R.array.weightUnits)[aircraft.getWeightUnit()];
        String armUnit = context.getResources().getStringArray(R.array.armUnits)[aircraft.getArmUnit()];
        StringBuilder text = new StringBuilder();
        appendLine(text, context, R.string.balanceCurrent, balance.getSumWeights(), balance.getCg(), weightUnit, armUnit, aircraft);
        appendLine(text, context, R.string.balanceZeroFuel, balance.getSumWeightsZeroFuel(), balance.getCgZeroFuel(), weightUnit, armUnit, aircraft);
        appendLine(text, context, R.string.balanceFullFuel, balance.getSumWeightsFullFuel(), balance.getCgFullFuel(), weightUnit, armUnit, aircraft);
        // trim drops the newline left by the last line.
        resultLabel.setText(text.toString().trim());
    }

    private static void appendLine(StringBuilder text, Context context, int title, double weight, double cg, String weightUnit, String armUnit, Aircraft aircraft) {
        // Each line is checked separately against the envelope, using its own centre of gravity
        // and weight.
        String state = context.getString(aircraft.inEnvelope(cg, weight) ? R.string.balanceInEnvelope : R.string.balanceOutOfEnvelope);
        // Locale.US keeps a decimal point whatever the device language; the weight gets one
        // decimal and the arm three, as in 1043.5 / 2.412.
        text.append(String.format(Locale.US, "%s : %.1f %s / %.3f %s (%s)\n", context.getString(title), weight, weightUnit, cg, armUnit, state));
    }
}
