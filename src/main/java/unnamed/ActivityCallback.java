package unnamed;

import androidx.activity.OnBackPressedCallback;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;

/**
 * Back press of the aircraft form. An unchanged or incomplete aircraft just closes the form; an
 * edited, valid one asks first whether to save it, and either answer closes the form.
 */
public final class ActivityCallback extends OnBackPressedCallback {
    public final AircraftFormActivity activity;
    public final AircraftFormActivity form;

    public ActivityCallback(AircraftFormActivity activity, AircraftFormActivity form) {
        super(true);
        this.activity = activity;
        this.form = form;
    }

    @Override
    public final void handleOnBackPressed() {
        AircraftFormActivity form = this.form;
        if (form.aircraft.sameAs(form.initialAircraft) || !form.aircraft.validate()) {
            form.finish();
            return;
        }
        DialogFactory.showTwoButtonAlert(this.activity, R.string.confirmation, this.activity.getString(R.string.confirmSave), R.string.yes, R.string.no,
                (dialog, which) -> LoaderType.runWithProgressDialog(this.activity, new SwitchTask(1, form), result -> {
                    form.finish();
                    return kotlin.Unit.INSTANCE;
                }, true),
                (dialog, which) -> form.finish(), false).show();
    }
}
