/*
 * Shows an editable form for one aircraft. onCreate binds the text fields and unit spinners and
 * fills them from an Aircraft, which is either new or parsed from the JSON intent extra. It
 * attaches the text watchers only after the fields are filled, so the initial setText calls do not
 * reach them. Aircraft points and aircraft stations are shown in two RecyclerViews whose adapters
 * are built from the working aircraft's lists, each with a touch helper and an add button. The
 * title shows the registration in edit mode and a generic new-aircraft label otherwise.
 */
package fr.alvatix.sdvfrnext.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;

import unnamed.ActivityCallback;
import unnamed.AddClickListener;
import unnamed.AircraftStationAdapter;
import unnamed.BaseActivity;
import unnamed.CategorySelectedListener;
import unnamed.FieldChangeCallback;
import unnamed.FrequencyAdapter;
import unnamed.ItemTouchHelperAttacher;
import unnamed.SelectionCallbackHelper;
import unnamed.TextWatcherAdapter;
import unnamed.UnitSelectedListener;
import kotlin.jvm.internal.Intrinsics;

public final class AircraftFormActivity extends BaseActivity {
    /**
     * Adapter over the working aircraft's point list. onCreate assigns it and then reads it back
     * to attach the touch helper, so it is null before onCreate.
     */
    public FrequencyAdapter aircraftPointAdapter;
    public AircraftStationAdapter aircraftStationAdapter;
    /**
     * Working copy the form is filled from. It starts as a default Aircraft and is replaced only
     * when the AIRCRAFT_INTENT_BODY extra is present.
     */
    public Aircraft aircraft = new Aircraft();
    /**
     * Parsed from the same JSON string as aircraft but as a separate object, so edits made through
     * aircraft do not show up here.
     */
    public Aircraft initialAircraft = new Aircraft();
    /**
     * Stays false unless the AIRCRAFT_INTENT_EDIT extra is present and true. onCreate uses it only
     * to choose the title text.
     */
    public boolean isEditMode;

    public TextInputEditText edtIcao24;
    public TextInputEditText edtRegistration;
    public TextInputEditText edtModel;

    public TextInputEditText edtCruisingSpeed;
    public TextInputEditText edtClimbingSpeed;
    public TextInputEditText edtDescendingSpeed;

    public TextInputEditText edtClimbingRate;
    public TextInputEditText edtDescendingRate;

    public TextInputEditText edtConsumptionRate;

    public TextInputEditText edtDensity;

    /**
     * The category spinner's positions must follow the declaration order of Aircraft.Categories,
     * because its selection is set from an enum ordinal.
     */
    public AppCompatSpinner spinCategory;
    /**
     * The five unit spinners are positioned straight from the integer unit values stored on the
     * aircraft, so each stored value has to be a position in that spinner's item list.
     */
    public AppCompatSpinner spinSpeedUnit;
    public AppCompatSpinner spinRateUnit;
    public AppCompatSpinner spinConsumptionUnit;
    public AppCompatSpinner spinArmUnit;
    public AppCompatSpinner spinWeightUnit;

    @Override
    public final String getScreenName() {
        return "AircraftFormActivity";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_aircraft_form);
        View viewById = findViewById(R.id.edtRegistration);
        // Each lookup is followed by getClass(). It throws NullPointerException at once if the
        // layout lacks that id, instead of failing later when the field is first used.
        viewById.getClass();
        this.edtRegistration = (TextInputEditText) viewById;
        View viewById2 = findViewById(R.id.edtModel);
        viewById2.getClass();
        this.edtModel = (TextInputEditText) viewById2;
        View viewById3 = findViewById(R.id.spinCategory);
        viewById3.getClass();
        this.spinCategory = (AppCompatSpinner) viewById3;
        View viewById4 = findViewById(R.id.edtIcao24);
        viewById4.getClass();
        this.edtIcao24 = (TextInputEditText) viewById4;
        View viewById5 = findViewById(R.id.spinSpeedUnit);
        viewById5.getClass();
        this.spinSpeedUnit = (AppCompatSpinner) viewById5;
        View viewById6 = findViewById(R.id.edtCruisingSpeed);
        viewById6.getClass();
        this.edtCruisingSpeed = (TextInputEditText) viewById6;
        View viewById7 = findViewById(R.id.edtClimbingSpeed);
        viewById7.getClass();
        this.edtClimbingSpeed = (TextInputEditText) viewById7;
        View viewById8 = findViewById(R.id.edtDescendingSpeed);
        viewById8.getClass();
        this.edtDescendingSpeed = (TextInputEditText) viewById8;
        View viewById9 = findViewById(R.id.spinRateUnit);
        viewById9.getClass();
        this.spinRateUnit = (AppCompatSpinner) viewById9;
        View viewById10 = findViewById(R.id.edtClimbingRate);
        viewById10.getClass();
        this.edtClimbingRate = (TextInputEditText) viewById10;
        View viewById11 = findViewById(R.id.edtDescendingRate);
        viewById11.getClass();
        this.edtDescendingRate = (TextInputEditText) viewById11;
        View viewById12 = findViewById(R.id.spinConsumptionUnit);
        viewById12.getClass();
        this.spinConsumptionUnit = (AppCompatSpinner) viewById12;
        View viewById13 = findViewById(R.id.edtConsumptionRate);
        viewById13.getClass();
        this.edtConsumptionRate = (TextInputEditText) viewById13;
        View viewById14 = findViewById(R.id.edtDensity);
        viewById14.getClass();
        this.edtDensity = (TextInputEditText) viewById14;
        View viewById15 = findViewById(R.id.spinArmUnit);
        viewById15.getClass();
        this.spinArmUnit = (AppCompatSpinner) viewById15;
        View viewById16 = findViewById(R.id.spinWeightUnit);
        viewById16.getClass();
        this.spinWeightUnit = (AppCompatSpinner) viewById16;
        // The back-press callback is registered with this activity as its lifecycle owner, so the
        // dispatcher drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ActivityCallback(this, this));
        // The same JSON string is parsed twice, so the two fields hold distinct objects rather
        // than two references to one. Without the extra, both keep their default Aircraft.
        if (getIntent().hasExtra("AIRCRAFT_INTENT_BODY")) {
            String stringExtra = getIntent().getStringExtra("AIRCRAFT_INTENT_BODY");
            Object fromJson = new Gson().fromJson(stringExtra, Aircraft.class);
            // getClass() makes onCreate fail right here if parsing yields null.
            fromJson.getClass();
            this.initialAircraft = (Aircraft) fromJson;
            Object fromJson2 = new Gson().fromJson(stringExtra, Aircraft.class);
            fromJson2.getClass();
            this.aircraft = (Aircraft) fromJson2;
        }
        if (getIntent().hasExtra("AIRCRAFT_INTENT_EDIT")) {
            // getBooleanExtra returns the false default when the stored value is not a boolean.
            this.isEditMode = getIntent().getBooleanExtra("AIRCRAFT_INTENT_EDIT", false);
        }
        // Each null check throws UninitializedPropertyAccessException naming the field. Every
        // field was assigned and checked just above, so these checks pass in this method.
        TextInputEditText editText = this.edtRegistration;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtRegistration");
            throw null;
        }
        editText.setText(this.aircraft.getRegistration());
        TextInputEditText editText2 = this.edtModel;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtModel");
            throw null;
        }
        editText2.setText(this.aircraft.getModel());
        AppCompatSpinner spinner = this.spinCategory;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinCategory");
            throw null;
        }
        // valueOf maps the stored category name to its enum constant, and ordinal() turns that
        // into a spinner position. For example, the third constant's name selects position 2. A
        // name that matches no constant throws IllegalArgumentException and ends onCreate before
        // any listener is attached.
        spinner.setSelection(Aircraft.Categories.valueOf(this.aircraft.getCategory()).ordinal());
        TextInputEditText editText3 = this.edtIcao24;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtIcao24");
            throw null;
        }
        editText3.setText(this.aircraft.getIcao24());
        AppCompatSpinner spinner2 = this.spinSpeedUnit;
        if (spinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinSpeedUnit");
            throw null;
        }
        // The stored speed unit is already a spinner position and is used as is. The rate,
        // consumption, arm and weight units below work the same way.
        spinner2.setSelection(this.aircraft.getSpeedUnit());
        TextInputEditText editText4 = this.edtCruisingSpeed;
        if (editText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtCruisingSpeed");
            throw null;
        }
        // Numbers are shown with String.valueOf, so each field holds the plain Java string form of
        // the stored value.
        editText4.setText(String.valueOf(this.aircraft.getCruisingSpeed()));
        TextInputEditText editText5 = this.edtClimbingSpeed;
        if (editText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtClimbingSpeed");
            throw null;
        }
        editText5.setText(String.valueOf(this.aircraft.getClimbingSpeed()));
        TextInputEditText editText6 = this.edtDescendingSpeed;
        if (editText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtDescendingSpeed");
            throw null;
        }
        editText6.setText(String.valueOf(this.aircraft.getDescendingSpeed()));
        AppCompatSpinner spinner3 = this.spinRateUnit;
        if (spinner3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinRateUnit");
            throw null;
        }
        spinner3.setSelection(this.aircraft.getRateUnit());
        TextInputEditText editText7 = this.edtClimbingRate;
        if (editText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtClimbingRate");
            throw null;
        }
        editText7.setText(String.valueOf(this.aircraft.getClimbingRate()));
        TextInputEditText editText8 = this.edtDescendingRate;
        if (editText8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtDescendingRate");
            throw null;
        }
        editText8.setText(String.valueOf(this.aircraft.getDescendingRate()));
        AppCompatSpinner spinner4 = this.spinConsumptionUnit;
        if (spinner4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinConsumptionUnit");
            throw null;
        }
        spinner4.setSelection(this.aircraft.getConsumptionUnit());
        TextInputEditText editText9 = this.edtConsumptionRate;
        if (editText9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtConsumptionRate");
            throw null;
        }
        editText9.setText(String.valueOf(this.aircraft.getConsumptionRate()));
        TextInputEditText editText10 = this.edtDensity;
        if (editText10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtDensity");
            throw null;
        }
        editText10.setText(String.valueOf(this.aircraft.getDensity()));
        AppCompatSpinner spinner5 = this.spinArmUnit;
        if (spinner5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinArmUnit");
            throw null;
        }
        spinner5.setSelection(this.aircraft.getArmUnit());
        AppCompatSpinner spinner6 = this.spinWeightUnit;
        if (spinner6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWeightUnit");
            throw null;
        }
        spinner6.setSelection(this.aircraft.getWeightUnit());
        // The watchers are attached only after every field above has been filled, so the filling
        // does not trigger them. Each watcher wraps a FieldChangeCallback built from this activity
        // and an integer. The ten text fields get ten different integers: 2 to 9 in order, then 0
        // and 1.
        TextInputEditText editText11 = this.edtRegistration;
        if (editText11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtRegistration");
            throw null;
        }
        editText11.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 2)));
        TextInputEditText editText12 = this.edtModel;
        if (editText12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtModel");
            throw null;
        }
        editText12.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 3)));
        TextInputEditText editText13 = this.edtIcao24;
        if (editText13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtIcao24");
            throw null;
        }
        editText13.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 4)));
        TextInputEditText editText14 = this.edtCruisingSpeed;
        if (editText14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtCruisingSpeed");
            throw null;
        }
        editText14.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 5)));
        TextInputEditText editText15 = this.edtClimbingSpeed;
        if (editText15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtClimbingSpeed");
            throw null;
        }
        editText15.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 6)));
        TextInputEditText editText16 = this.edtDescendingSpeed;
        if (editText16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtDescendingSpeed");
            throw null;
        }
        editText16.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 7)));
        TextInputEditText editText17 = this.edtClimbingRate;
        if (editText17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtClimbingRate");
            throw null;
        }
        editText17.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 8)));
        TextInputEditText editText18 = this.edtDescendingRate;
        if (editText18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtDescendingRate");
            throw null;
        }
        editText18.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 9)));
        TextInputEditText editText19 = this.edtConsumptionRate;
        if (editText19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtConsumptionRate");
            throw null;
        }
        editText19.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 0)));
        TextInputEditText editText20 = this.edtDensity;
        if (editText20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtDensity");
            throw null;
        }
        editText20.addTextChangedListener(
                new TextWatcherAdapter(
                        5, new FieldChangeCallback(this, 1)));
        // The category spinner gets its own listener type, unlike the unit spinners below.
        AppCompatSpinner spinner7 = this.spinCategory;
        if (spinner7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinCategory");
            throw null;
        }
        spinner7.setOnItemSelectedListener(new CategorySelectedListener(this));
        // The five unit spinners share the UnitSelectedListener type and are told apart by the
        // integer passed with this activity: 0 speed, 1 rate, 2 consumption, 3 arm, 4 weight.
        AppCompatSpinner spinner9 = this.spinSpeedUnit;
        if (spinner9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinSpeedUnit");
            throw null;
        }
        spinner9.setOnItemSelectedListener(new UnitSelectedListener(this, 0));
        AppCompatSpinner spinner10 = this.spinRateUnit;
        if (spinner10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinRateUnit");
            throw null;
        }
        spinner10.setOnItemSelectedListener(new UnitSelectedListener(this, 1));
        AppCompatSpinner spinner11 = this.spinConsumptionUnit;
        if (spinner11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinConsumptionUnit");
            throw null;
        }
        spinner11.setOnItemSelectedListener(new UnitSelectedListener(this, 2));
        AppCompatSpinner spinner12 = this.spinArmUnit;
        if (spinner12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinArmUnit");
            throw null;
        }
        spinner12.setOnItemSelectedListener(new UnitSelectedListener(this, 3));
        AppCompatSpinner spinner13 = this.spinWeightUnit;
        if (spinner13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWeightUnit");
            throw null;
        }
        spinner13.setOnItemSelectedListener(new UnitSelectedListener(this, 4));
        // In edit mode the title shows the registration that was loaded; a new aircraft gets the
        // newAircraft string resource.
        if (this.isEditMode) {
            ((TextView) findViewById(R.id.lblTitle))
                    .setText(this.aircraft.getRegistration());
        } else {
            ((TextView) findViewById(R.id.lblTitle)).setText(R.string.newAircraft);
        }
        View viewById17 = findViewById(R.id.aircraftPointsView);
        viewById17.getClass();
        RecyclerView recyclerView = (RecyclerView) viewById17;
        // A RecyclerView shows no rows without a layout manager. LinearLayoutManager gives a
        // vertical list by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter receives the list exactly as the aircraft's getter returns it.
        this.aircraftPointAdapter =
                new FrequencyAdapter(this.aircraft.getAircraftPoints());
        recyclerView.setAdapter(this.aircraftPointAdapter);
        // The adapter is read back from the field, so the touch helper is bound to the same
        // adapter the RecyclerView shows.
        FrequencyAdapter frequencyAdapter = this.aircraftPointAdapter;
        if (frequencyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aircraftPointAdapter");
            throw null;
        }
        // The touch helper gets a callback built around the adapter. The add button gets the
        // RecyclerView and the integer 0, and the stations list below repeats this with 1.
        new ItemTouchHelperAttacher(new SelectionCallbackHelper(frequencyAdapter))
                .attachToRecyclerView(recyclerView);
        ((Button) findViewById(R.id.btnAddAircraftPoint))
                .setOnClickListener(
                        new AddClickListener(this, recyclerView, 0));
        View viewById18 = findViewById(R.id.aircraftStationsView);
        viewById18.getClass();
        RecyclerView recyclerView2 = (RecyclerView) viewById18;
        recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext()));
        // Unlike the points adapter, the stations adapter also receives this activity.
        this.aircraftStationAdapter =
                new AircraftStationAdapter(
                        this.aircraft.getAircraftStations(),
                        this);
        recyclerView2.setAdapter(this.aircraftStationAdapter);
        AircraftStationAdapter aircraftStationAdapter = this.aircraftStationAdapter;
        if (aircraftStationAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aircraftStationAdapter");
            throw null;
        }
        // Same wiring as the points list, applied to the stations adapter and its own RecyclerView
        // and button.
        new ItemTouchHelperAttacher(new SelectionCallbackHelper(aircraftStationAdapter))
                .attachToRecyclerView(recyclerView2);
        ((Button) findViewById(R.id.btnAddAircraftStation))
                .setOnClickListener(
                        new AddClickListener(this, recyclerView2, 1));
    }

    public static final int DEFAULT_FLAG = 0;
}
