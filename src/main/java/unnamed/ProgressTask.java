package unnamed;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.models.Navigation;

import kotlin.Unit;

/**
 * Background work the map screen runs behind the wait dialog once its style has loaded, picked by
 * kind: 9 reads the user waypoints and their types again (the filtered list is then worked out
 * anew); 10 brings back the navigation of the last session, kept as JSON in
 * PREF_SESSION_NAVIGATION_JSON, when there is one. Other kinds are those of DismissAction.
 */
public final class ProgressTask implements Invokable {
    public final int kind;

    public ProgressTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 9:
                FilterPrefs.refresh(true);
                FilterCache.entries.clear();
                return Unit.INSTANCE;
            case 10: {
                String json = PrefsHelper.getStringOrDefault("PREF_SESSION_NAVIGATION_JSON", "");
                if (json.length() > 0) {
                    NavManager.loadNavigation(new Gson().fromJson(json, Navigation.class));
                }
                return Unit.INSTANCE;
            }
            default:
                return new DismissAction(this.kind).invoke();
        }
    }
}
