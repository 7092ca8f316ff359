/*
 * Shows a fuel plan and lets the user edit seven whole-number values: taxi, jettison, margin,
 * alternate reserve, final reserve, maneuverability and extra. These are stored on the shared
 * navigation reached through NavManager and turned into fuel with NavManager.fuelForMinutes.
 * onViewCreated binds every view, attaches a FuelTextWatcher to each input and then calls
 * refreshViews. refreshViews rebuilds the summary rows from the navigation and aircraft, writes
 * the stored values into the inputs and ends by calling saveFuelValues. saveFuelValues parses the
 * inputs back into the navigation, fills the per-value, total time and total quantity labels, and
 * then asks NavManager to recalculate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.NavigationPoint;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class FuelFragment extends BaseFragment implements AlternatesListener {
    /**
     * Container that each refreshViews call empties and refills, so rows added here by other code
     * are lost on the next refresh.
     */
    public LinearLayout infosLayout;
    public TextView quantityHeader;
    /**
     * Shows the jettison title followed by the endurance minutes from NavManager, set in
     * refreshViews.
     */
    public TextView jettisonTitle;
    /**
     * Shows the on or off alternate-reserve string, depending on whether NavManager lists any
     * alternates.
     */
    public TextView alternateTitle;
    /**
     * Editable integer fields, each with its own FuelTextWatcher; saveFuelValues parses their text
     * and refreshViews rewrites it from the navigation.
     */
    public TextInputEditText taxiInput;
    public TextInputEditText jettisonInput;
    public TextInputEditText marginInput;
    public TextInputEditText alternateReserveInput;
    public TextInputEditText finalReserveInput;
    public TextInputEditText maneuverabilityInput;
    public TextInputEditText extraInput;
    /**
     * Read-only labels showing NavManager.fuelForMinutes of the matching stored value, formatted
     * to one decimal.
     */
    public TextView taxiLabel;
    public TextView jettisonLabel;
    public TextView marginLabel;
    public TextView alternateReserveLabel;
    public TextView finalReserveLabel;
    public TextView maneuverabilityLabel;
    public TextView extraLabel;
    /**
     * Total time as two-digit hours and minutes.
     */
    public TextView timesLabel;
    /**
     * Total fuel followed by the aircraft's quantity unit.
     */
    public TextView quantitiesLabel;
    /**
     * True while saveFuelValues or refreshViews is running; the setText calls made in that window
     * reach the inputs that carry FuelTextWatcher listeners.
     */
    public boolean isUpdating;

    /**
     * Inflates fragment_fuel without attaching it to parent; requireNonNull turns a null inflate
     * result into an immediate NullPointerException.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = Objects.requireNonNull(inflater.inflate(R.layout.fragment_fuel, parent, false));
        return view;
    }

    @Override
    public final void onViewCreated(View root) {
        // Every lookup is wrapped in requireNonNull, so a layout missing one of these ids fails
        // here. A view of the wrong type fails at its cast instead.
        View llyFuelInfosView = Objects.requireNonNull(root.findViewById(R.id.llyFuelInfos));
        infosLayout = (LinearLayout) llyFuelInfosView;
        View lblFuelQuantityHeaderView = Objects.requireNonNull(root.findViewById(R.id.lblFuelQuantityHeader));
        quantityHeader = (TextView) lblFuelQuantityHeaderView;
        View lblFuelJettisonTitleView = Objects.requireNonNull(root.findViewById(R.id.lblFuelJettisonTitle));
        jettisonTitle = (TextView) lblFuelJettisonTitleView;
        View lblFuelAlternateTitleView = Objects.requireNonNull(root.findViewById(R.id.lblFuelAlternateTitle));
        alternateTitle = (TextView) lblFuelAlternateTitleView;
        View edtFuelTaxiView = Objects.requireNonNull(root.findViewById(R.id.edtFuelTaxi));
        taxiInput = (TextInputEditText) edtFuelTaxiView;
        View edtFuelJettisonView = Objects.requireNonNull(root.findViewById(R.id.edtFuelJettison));
        jettisonInput = (TextInputEditText) edtFuelJettisonView;
        View edtFuelMarginView = Objects.requireNonNull(root.findViewById(R.id.edtFuelMargin));
        marginInput = (TextInputEditText) edtFuelMarginView;
        View edtFuelAlternateReserveView = Objects.requireNonNull(root.findViewById(R.id.edtFuelAlternateReserve));
        alternateReserveInput = (TextInputEditText) edtFuelAlternateReserveView;
        View edtFuelFinalReserveView = Objects.requireNonNull(root.findViewById(R.id.edtFuelFinalReserve));
        finalReserveInput = (TextInputEditText) edtFuelFinalReserveView;
        View edtFuelManeuverabilityView = Objects.requireNonNull(root.findViewById(R.id.edtFuelManeuverability));
        maneuverabilityInput = (TextInputEditText) edtFuelManeuverabilityView;
        View edtFuelExtraView = Objects.requireNonNull(root.findViewById(R.id.edtFuelExtra));
        extraInput = (TextInputEditText) edtFuelExtraView;
        // The watchers are attached before refreshViews runs, so the setText calls refreshViews
        // makes on these inputs reach them as well.
        taxiInput.addTextChangedListener(new FuelTextWatcher(this, taxiInput));
        jettisonInput.addTextChangedListener(new FuelTextWatcher(this, jettisonInput));
        marginInput.addTextChangedListener(new FuelTextWatcher(this, marginInput));
        alternateReserveInput.addTextChangedListener(new FuelTextWatcher(this, alternateReserveInput));
        finalReserveInput.addTextChangedListener(new FuelTextWatcher(this, finalReserveInput));
        maneuverabilityInput.addTextChangedListener(new FuelTextWatcher(this, maneuverabilityInput));
        extraInput.addTextChangedListener(new FuelTextWatcher(this, extraInput));
        View lblFuelTaxiView = Objects.requireNonNull(root.findViewById(R.id.lblFuelTaxi));
        taxiLabel = (TextView) lblFuelTaxiView;
        View lblFuelJettisonView = Objects.requireNonNull(root.findViewById(R.id.lblFuelJettison));
        jettisonLabel = (TextView) lblFuelJettisonView;
        View lblFuelMarginView = Objects.requireNonNull(root.findViewById(R.id.lblFuelMargin));
        marginLabel = (TextView) lblFuelMarginView;
        View lblFuelAlternateReserveView = Objects.requireNonNull(root.findViewById(R.id.lblFuelAlternateReserve));
        alternateReserveLabel = (TextView) lblFuelAlternateReserveView;
        View lblFuelFinalReserveView = Objects.requireNonNull(root.findViewById(R.id.lblFuelFinalReserve));
        finalReserveLabel = (TextView) lblFuelFinalReserveView;
        View lblFuelManeuverabilityView = Objects.requireNonNull(root.findViewById(R.id.lblFuelManeuverability));
        maneuverabilityLabel = (TextView) lblFuelManeuverabilityView;
        View lblFuelExtraView = Objects.requireNonNull(root.findViewById(R.id.lblFuelExtra));
        extraLabel = (TextView) lblFuelExtraView;
        View lblFuelTimesView = Objects.requireNonNull(root.findViewById(R.id.lblFuelTimes));
        timesLabel = (TextView) lblFuelTimesView;
        View lblFuelQuantitiesView = Objects.requireNonNull(root.findViewById(R.id.lblFuelQuantities));
        quantitiesLabel = (TextView) lblFuelQuantitiesView;
        // The reset and settings buttons share FuelClickListener and are told apart by its second
        // argument: 0 for reset, 1 for settings.
        View btnFuelResetView = Objects.requireNonNull(root.findViewById(R.id.btnFuelReset));
        ((ImageButton) btnFuelResetView).setOnClickListener(new FuelClickListener(this, 0));
        View btnFuelSettingsView = Objects.requireNonNull(root.findViewById(R.id.btnFuelSettings));
        ((FloatingActionButton) btnFuelSettingsView).setOnClickListener(new FuelClickListener(this, 1));
        // Runs only after every field above is assigned, because refreshViews and the
        // saveFuelValues call it ends with touch all of them.
        refreshViews();
    }

    /**
     * Stores the seven inputs in the navigation, then reads them back through its getters for the
     * labels, so the labels show what was stored rather than the raw text. Example: "12.5" fails
     * Integer.parseInt and is stored as 0, while "-5" parses and is stored as -5.
     */
    public final void saveFuelValues() {
        isUpdating = true;
        // Empty or invalid input counts as 0
        int taxi = 0;
        // Catching Exception covers NumberFormatException for blank, decimal or out-of-int-range
        // text, each of which leaves the value at 0. A null getText becomes the string "null"
        // through String.valueOf and also ends as 0.
        try {
            taxi = Integer.parseInt(String.valueOf(taxiInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setTaxi(taxi);
        int jettison = 0;
        try {
            jettison = Integer.parseInt(String.valueOf(jettisonInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setJettison(jettison);
        int margin = 0;
        try {
            margin = Integer.parseInt(String.valueOf(marginInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setMargin(margin);
        int alternateReserve = 0;
        try {
            alternateReserve = Integer.parseInt(String.valueOf(alternateReserveInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setAlternateReserve(alternateReserve);
        int finalReserve = 0;
        try {
            finalReserve = Integer.parseInt(String.valueOf(finalReserveInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setFinalReserve(finalReserve);
        int maneuverability = 0;
        try {
            maneuverability = Integer.parseInt(String.valueOf(maneuverabilityInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setManeuverability(maneuverability);
        int extra = 0;
        try {
            extra = Integer.parseInt(String.valueOf(extraInput.getText()));
        } catch (Exception e) {
        }
        NavManager.getNavigation().setExtra(extra);
        // Labels are filled only after all seven setters have run, so each read-back sees the new
        // value.
        TextView textView = taxiLabel;
        textView.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getTaxi())));
        TextView textView2 = jettisonLabel;
        textView2.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getJettison())));
        TextView textView3 = marginLabel;
        textView3.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getMargin())));
        TextView textView4 = alternateReserveLabel;
        textView4.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getAlternateReserve())));
        TextView textView5 = finalReserveLabel;
        textView5.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getFinalReserve())));
        TextView textView6 = maneuverabilityLabel;
        textView6.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getManeuverability())));
        TextView textView7 = extraLabel;
        textView7.setText(MiscHelpers.formatOneDecimal(NavManager.fuelForMinutes(NavManager.getNavigation().getExtra())));
        // Example: 135 total minutes gives 135 / 60 = 2 and 135 % 60 = 15, shown as "02:15";
        // Locale.US keeps the digits ASCII.
        int totalFuelMinutes = NavManager.getTotalFuelMinutes();
        TextView textView8 = timesLabel;
        Locale US2 = Locale.US;
        TextHelpers.setFormattedText(new Object[]{totalFuelMinutes / 60, totalFuelMinutes % 60}, 2, US2, "%02d:%02d", textView8);
        TextView textView9 = quantitiesLabel;
        Object[] args = new Object[2];
        args[0] = MiscHelpers.formatInt(NavManager.getTotalFuel());
        args[1] = NavManager.getAircraft().quantityUnitString();
        // Uses the default-locale String.format, joining the formatted total and the unit with one
        // space.
        String quantityString = String.format("%s %s", Arrays.copyOf(args, args.length));
        textView9.setText(quantityString);
        // Runs after the new values are stored and after the totals above are read, so those
        // labels show the totals as they stood before this recalculation.
        NavManager.recalculate();
        isUpdating = false;
    }

    /**
     * Rebuilds the summary rows in a fixed order: departure, arrival, alternates, distance, base
     * factor, flight time and consumption. It then refreshes the headers and inputs from the
     * navigation and hands off to saveFuelValues.
     */
    public final void refreshViews() {
        isUpdating = true;
        // Clearing first stops repeated calls from stacking duplicate rows.
        infosLayout.removeAllViews();
        InfoRowView infoRow = addInfoRow(infosLayout);
        TextView value = infoRow.valueView;
        String departure = requireContext().getString(R.string.departure);
        infoRow.labelView.setText(departure);
        // A null from firstOrNull covers an empty point list, and the R.string.empty text is shown
        // instead of a name.
        if (CollectionHelpers.firstOrNull(NavManager.getNavigation().getNavigationPoints()) == null) {
            String empty = requireContext().getString(R.string.empty);
            value.setText(empty);
        } else {
            value.setText(((NavigationPoint) CollectionHelpers.first(NavManager.getNavigation().getNavigationPoints())).getName());
        }
        InfoRowView infoRow2 = addInfoRow(infosLayout);
        TextView value2 = infoRow2.valueView;
        String arrival = requireContext().getString(R.string.arrival);
        infoRow2.labelView.setText(arrival);
        // Same check at the other end; with a single point, departure and arrival both show that
        // point's name.
        if (CollectionHelpers.lastOrNull(NavManager.getNavigation().getNavigationPoints()) == null) {
            String empty2 = requireContext().getString(R.string.empty);
            value2.setText(empty2);
        } else {
            value2.setText(((NavigationPoint) CollectionHelpers.last(NavManager.getNavigation().getNavigationPoints())).getName());
        }
        // The alternates row is assembled by hand. Its layout is inflated into it with
        // attachToRoot true, then the button and grid are looked up inside it and stored on the
        // view before bindAlternates runs.
        AlternatesView alternatesRow = new AlternatesView(requireActivity());
        LayoutInflater.from(alternatesRow.getContext()).inflate(R.layout.alternates_view, alternatesRow, true);
        View findViewById = alternatesRow.findViewById(R.id.btnAlternates);
        alternatesRow.alternatesButton = (Button) findViewById;
        View findViewById2 = alternatesRow.findViewById(R.id.glyAlternates);
        alternatesRow.alternatesGrid = (GridLayout) findViewById2;
        alternatesRow.alternatesButton.setOnClickListener(new ClickHandler3(1, alternatesRow));
        alternatesRow.bindAlternates();
        // Registering this fragment as the row's listener is what the AlternatesListener interface
        // on the class serves.
        alternatesRow.setListener(this);
        infosLayout.addView(alternatesRow);
        InfoRowView infoRow3 = addInfoRow(infosLayout);
        TextView label = infoRow3.labelView;
        Object[] args = new Object[2];
        args[0] = requireContext().getString(R.string.distance);
        args[1] = UnitConverter.getDistanceUnit();
        String distanceString = String.format("%s (%s)", Arrays.copyOf(args, args.length));
        label.setText(distanceString);
        // The navigation distance is passed to convertDistance as "NM", converted to the unit
        // named in the label, and shown as a whole number.
        String distanceString3 = MiscHelpers.formatWhole(UnitConverter.convertDistance(NavManager.getNavigation().getDistance(), "NM", null));
        infoRow3.valueView.setText(distanceString3);
        InfoRowView infoRow4 = addInfoRow(infosLayout);
        TextView label2 = infoRow4.labelView;
        String baseFactor = requireContext().getString(R.string.baseFactor);
        label2.setText(baseFactor);
        TextView label3 = infoRow4.valueView;
        // Example: a cruising speed of 120 gives 60.0 / 120 = 0.5, formatted with %.02f as "0.50";
        // Locale.US fixes the decimal separator as a point.
        double baseFactor2 = 60.0d / NavManager.getAircraft().getCruisingSpeedKts();
        Locale US2 = Locale.US;
        Object[] objArr = {baseFactor2};
        String baseFactor3 = String.format(US2, "%.02f", Arrays.copyOf(objArr, objArr.length));
        label3.setText(baseFactor3);
        InfoRowView infoRow5 = addInfoRow(infosLayout);
        TextView value3 = infoRow5.valueView;
        String flightTime = requireContext().getString(R.string.flightTimeMinutes);
        infoRow5.labelView.setText(flightTime);
        // When hasSegmentsWithoutWind is true, only getTimeWithoutWind is shown. Otherwise that
        // time is followed by getTimeWithWind in parentheses.
        if (NavManager.hasSegmentsWithoutWind()) {
            String noWind = MiscHelpers.formatWholePrime(NavManager.getNavigation().getTimeWithoutWind());
            value3.setText(noWind);
        } else {
            TextHelpers.setFormattedTextNoLocale(new Object[]{MiscHelpers.formatWholePrime(NavManager.getNavigation().getTimeWithoutWind()), MiscHelpers.formatWholePrime(NavManager.getNavigation().getTimeWithWind())}, 2, "%s (%s)", value3);
        }
        InfoRowView infoRow6 = addInfoRow(infosLayout);
        TextView label4 = infoRow6.labelView;
        Object[] args2 = new Object[2];
        args2[0] = requireContext().getString(R.string.consumption);
        args2[1] = NavManager.getAircraft().consumptionUnitString();
        String consumptionString = String.format("%s (%s)", Arrays.copyOf(args2, args2.length));
        label4.setText(consumptionString);
        String consumptionString2 = MiscHelpers.formatUpToFourDecimals(NavManager.getAircraft().getConsumptionRate());
        infoRow6.valueView.setText(consumptionString2);
        TextView textView = quantityHeader;
        Object[] args3 = new Object[2];
        args3[0] = requireContext().getString(R.string.quantity);
        args3[1] = NavManager.getAircraft().quantityUnitString();
        String quantityHeaderString = String.format("%s (%s)", Arrays.copyOf(args3, args3.length));
        textView.setText(quantityHeaderString);
        // Example: an endurance of 45 gives the fuelJettison string followed by " (45')".
        int endurance = NavManager.getEnduranceMinutes();
        TextView textView2 = jettisonTitle;
        Object[] args4 = new Object[2];
        args4[0] = requireContext().getString(R.string.fuelJettison);
        args4[1] = Integer.valueOf(endurance);
        String jettisonString = String.format(US2, "%s (%d')", Arrays.copyOf(args4, args4.length));
        textView2.setText(jettisonString);
        if (NavManager.getAlternates().isEmpty()) {
            TextView textView3 = alternateTitle;
            textView3.setText(requireContext().getString(R.string.fuelAlternateReserveOff));
        } else {
            TextView textView4 = alternateTitle;
            textView4.setText(requireContext().getString(R.string.fuelAlternateReserveOn));
        }
        // Writing the stored values back fires the input watchers while isUpdating is still true
        // from the start of this method.
        TextView textView5 = taxiInput;
        String taxiInt = MiscHelpers.formatInt(NavManager.getNavigation().getTaxi());
        textView5.setText(taxiInt);
        TextView textView6 = jettisonInput;
        String jettisonInt = MiscHelpers.formatInt(NavManager.getNavigation().getJettison());
        textView6.setText(jettisonInt);
        TextView textView7 = marginInput;
        String marginInt = MiscHelpers.formatInt(NavManager.getNavigation().getMargin());
        textView7.setText(marginInt);
        TextView textView8 = alternateReserveInput;
        String alternateReserveInt = MiscHelpers.formatInt(NavManager.getNavigation().getAlternateReserve());
        textView8.setText(alternateReserveInt);
        TextView textView9 = finalReserveInput;
        String finalReserveInt = MiscHelpers.formatInt(NavManager.getNavigation().getFinalReserve());
        textView9.setText(finalReserveInt);
        TextView textView10 = maneuverabilityInput;
        String maneuverabilityInt = MiscHelpers.formatInt(NavManager.getNavigation().getManeuverability());
        textView10.setText(maneuverabilityInt);
        TextView textView11 = extraInput;
        String extraInt = MiscHelpers.formatInt(NavManager.getNavigation().getExtra());
        textView11.setText(extraInt);
        // Alternate reserve is editable only when there are no alternates. Otherwise the input is
        // disabled and recoloured, but its stored value is still written and parsed like the
        // others.
        boolean isEmpty = NavManager.getAlternates().isEmpty();
        if (isEmpty) {
            TextView textView12 = alternateReserveInput;
            textView12.setEnabled(true);
            TextView textView13 = alternateReserveInput;
            textView13.setTextColor(requireActivity().getColor(R.color.alternateText));
        } else {
            TextView textView14 = alternateReserveInput;
            textView14.setEnabled(false);
            TextView textView15 = alternateReserveInput;
            textView15.setTextColor(requireActivity().getColor(R.color.disabled));
        }
        // Called last so the labels, totals and recalculation match the values just written into
        // the inputs. It also clears isUpdating, which this method set.
        saveFuelValues();
    }

    /**
     * Creates a row with the group's context, appends it to the end of the group and returns it so
     * the caller can fill its label and value views; rows therefore appear in call order.
     */
    public static InfoRowView addInfoRow(ViewGroup group) {
        InfoRowView infoRow = new InfoRowView(Objects.requireNonNull(group.getContext()));
        group.addView(infoRow);
        return infoRow;
    }
}
