package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;

/**
 * The half widths (NM) of the route page's two corridors: airports within the route corridor are
 * listed, those within the weather corridor only when they have their own METAR or TAF. The
 * route page is refreshed on close.
 */
public final class RouteSettingsDialog extends BaseDialogFragment {
    public RouteFragment listener;
    public TextInputEditText routeCorridorInput;
    public TextInputEditText weatherCorridorInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_route_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        routeCorridorInput = view.findViewById(R.id.edtRouteSemiCorridor);
        weatherCorridorInput = view.findViewById(R.id.edtWeatherSemiCorridor);
        routeCorridorInput.setText(String.valueOf(PrefsHelper.prefs.getInt("PREF_ROUTE_SEMI_CORRIDOR", 15)));
        weatherCorridorInput.setText(String.valueOf(PrefsHelper.prefs.getInt("PREF_WEATHER_SEMI_CORRIDOR", 30)));
        view.findViewById(R.id.btnRouteSettingsOk).setOnClickListener(v -> dismiss());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A value that is not a whole number leaves the setting as it was
        try {
            PrefsHelper.getEditor().putInt("PREF_ROUTE_SEMI_CORRIDOR", Integer.parseInt(String.valueOf(routeCorridorInput.getText()).trim())).commit();
        } catch (NumberFormatException e) {
        }
        try {
            PrefsHelper.getEditor().putInt("PREF_WEATHER_SEMI_CORRIDOR", Integer.parseInt(String.valueOf(weatherCorridorInput.getText()).trim())).commit();
        } catch (NumberFormatException e) {
        }
        if (listener != null) {
            listener.refreshRoute();
        }
    }
}
