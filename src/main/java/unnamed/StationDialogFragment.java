/*
 * Builds a dialog that edits one aircraft station. onCreateView inflates the layout, binds its
 * views into the public fields and copies the station's name, type, arm and max value into them.
 * It then attaches change listeners tagged 0, 1 and 2 to the three text fields and a selection
 * listener tagged 0 to the type spinner. Label unit suffixes come from the aircraft held by the
 * host AircraftFormActivity, so the dialog only works when shown from that activity.
 * updateMaxLabelVisibility picks the weight or quantity caption from the station type, and
 * dismissal tells the host's point and station adapters to redraw.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.Arrays;
import androidx.fragment.app.FragmentActivity;

public final class StationDialogFragment extends BaseDialogFragment {
    public TextInputEditText nameField;
    public AppCompatSpinner typeSpinner;
    public TextView armLabel;
    public TextInputEditText armField;
    public TextView maxWeightLabel;
    public TextInputEditText maxValueField;
    /**
     * The view reads this station once, in onCreateView, so it must be assigned before the dialog
     * creates its view; assigning it afterwards leaves the fields showing the old values.
     */
    public AircraftStation station = new AircraftStation();
    public TextView maxQuantityLabel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the dialog machinery attaches the returned view itself;
        // attaching it here would add it to the container twice.
        View view = inflater.inflate(R.layout.dialog_aircraft_station, container, false);
        View viewFindViewById = view.findViewById(R.id.lblTitle);
        ((TextView) viewFindViewById).setText(R.string.editStation);
        View viewFindViewById2 = view.findViewById(R.id.edtStationName);
        this.nameField = (TextInputEditText) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.spinStationType);
        this.typeSpinner = (AppCompatSpinner) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.lblStationArm);
        this.armLabel = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.edtStationArm);
        this.armField = (TextInputEditText) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.lblStationMaxWeight);
        this.maxWeightLabel = (TextView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(R.id.lblStationMaxQuantity);
        this.maxQuantityLabel = (TextView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(R.id.edtStationMaxValue);
        this.maxValueField = (TextInputEditText) viewFindViewById8;
        // Every field read below is checked for null and throws the uninitialized-property
        // exception named after the view id, so a layout missing one of these ids fails at this
        // point rather than later.
        TextInputEditText textInputEditText4 = this.nameField;
        if (textInputEditText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtStationName");
            throw null;
        }
        textInputEditText4.setText(this.station.getName());
        TextInputEditText textInputEditText5 = this.nameField;
        if (textInputEditText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtStationName");
            throw null;
        }
        textInputEditText5.addTextChangedListener(new AircraftFieldWatcher(this, 0));
        AppCompatSpinner appCompatSpinner = this.typeSpinner;
        if (appCompatSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinStationType");
            throw null;
        }
        appCompatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
        AppCompatSpinner appCompatSpinner2 = this.typeSpinner;
        if (appCompatSpinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinStationType");
            throw null;
        }
        // The station type is used directly as the spinner position, so type values must follow
        // the order of the spinner's entries; for example, type 3 selects the fourth entry.
        appCompatSpinner2.setSelection(this.station.getType());
        TextInputEditText textInputEditText6 = this.armField;
        if (textInputEditText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtStationArm");
            throw null;
        }
        textInputEditText6.setText(String.valueOf(this.station.getArm()));
        TextInputEditText textInputEditText7 = this.armField;
        if (textInputEditText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtStationArm");
            throw null;
        }
        textInputEditText7.addTextChangedListener(new AircraftFieldWatcher(this, 1));
        TextInputEditText textInputEditText8 = this.maxValueField;
        if (textInputEditText8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtStationMaxValue");
            throw null;
        }
        textInputEditText8.setText(String.valueOf(this.station.getMaxValue()));
        TextInputEditText textInputEditText9 = this.maxValueField;
        if (textInputEditText9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtStationMaxValue");
            throw null;
        }
        textInputEditText9.addTextChangedListener(new AircraftFieldWatcher(this, 2));
        // The host is cast without a check, so showing this dialog from any other activity throws
        // ClassCastException. If the fragment is detached, getActivity returns null and the first
        // use of the aircraft below fails.
        FragmentActivity hostActivity = getActivity();
        AircraftFormActivity aircraftFormActivity = (AircraftFormActivity) hostActivity;
        TextView textView3 = this.armLabel;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblStationArm");
            throw null;
        }
        // Label text is built as "%s (%s)" from a localized caption and the aircraft's unit
        // string; for example, a caption Arm and a unit m give "Arm (m)".
        FormatHelper.setFormattedText(new Object[]{requireContext().getString(R.string.arm), aircraftFormActivity.aircraft.armUnitString()}, 2, "%s (%s)", textView3);
        TextView textView4 = this.maxWeightLabel;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblStationMaxWeight");
            throw null;
        }
        FormatHelper.setFormattedText(new Object[]{requireContext().getString(R.string.maxWeight), aircraftFormActivity.aircraft.weightUnitString()}, 2, "%s (%s)", textView4);
        TextView textView5 = this.maxQuantityLabel;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblStationMaxQuantity");
            throw null;
        }
        // Same "%s (%s)" format as the two labels above, applied through String.format directly;
        // copying the two-element array leaves its contents unchanged.
        textView5.setText(String.format("%s (%s)", Arrays.copyOf(new Object[]{requireContext().getString(R.string.maxQuantity), aircraftFormActivity.aircraft.quantityUnitString()}, 2)));
        // Runs last because it needs both max labels bound and the station type already loaded.
        updateMaxLabelVisibility();
        return view;
    }

    // Fuel stations (type 3) show a max quantity, all others a max weight.
    public final void updateMaxLabelVisibility() {
        int type = this.station.getType();
        TextView textView6 = this.maxWeightLabel;
        // The single max value field serves both meanings, so exactly one of the two captions is
        // visible after either branch.
        if (type == 3) {
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lblStationMaxWeight");
                throw null;
            }
            textView6.setVisibility(View.GONE);
            TextView textView7 = this.maxQuantityLabel;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lblStationMaxQuantity");
                throw null;
            }
            textView7.setVisibility(View.VISIBLE);
            return;
        }
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblStationMaxWeight");
            throw null;
        }
        textView6.setVisibility(View.VISIBLE);
        TextView textView8 = this.maxQuantityLabel;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblStationMaxQuantity");
            throw null;
        }
        textView8.setVisibility(View.GONE);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The superclass dismissal runs first, then the host's lists are refreshed so they show
        // any edits made to the station.
        super.onDismiss(dialog);
        FragmentActivity hostActivity = getActivity();
        AircraftFormActivity aircraftFormActivity = (AircraftFormActivity) hostActivity;
        // Both adapters must already be set on the host; the point adapter is refreshed first, and
        // either one being unset throws before anything further is redrawn.
        AdapterBase adapterBase = aircraftFormActivity.aircraftPointAdapter;
        if (adapterBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aircraftPointAdapter");
            throw null;
        }
        adapterBase.notifyDataSetChanged();
        AdapterBase adapterBase2 = aircraftFormActivity.aircraftStationAdapter;
        if (adapterBase2 != null) {
            adapterBase2.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("aircraftStationAdapter");
            throw null;
        }
    }
}
