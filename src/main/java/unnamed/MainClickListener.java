/*
 * One click handler class serves many buttons of MainActivity; the action code given at
 * construction picks what a click does. Most codes call a single activity toggle. A few others
 * change shared preferences and reload the map style, open a dialog or a drawer, or switch the
 * data blocks preset. The followCamera and airspaceEnabled checks are read at click time, so the
 * same listener can act or do nothing depending on the activity's current state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.WeatherMapActivity;
import fr.alvatix.sdvfrnext.ui.DataBlocksView;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.GravityCompat;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; codes 0 to 16 have their own cases, and any other value toggles the
     * data blocks preset.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i2) {
        this.action = i2;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.action;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = MainActivity.DEFAULT_FLAGS;
                // When removeAirspaceLayers returns true, the click ends by turning the
                // imgTempoAirspaces indicator off; when it returns false, the
                // ManTempoAirspaceFragment dialog is offered instead.
                if (mainActivity.removeAirspaceLayers()) {
                    ImageView imageView = mainActivity.imgTempoAirspaces;
                    if (imageView != null) {
                        mainActivity.setIndicatorState(imageView, false);
                        break;
                    } else {
                        // A null imgTempoAirspaces is reported through
                        // Intrinsics.throwUninitializedPropertyAccessException instead of being
                        // skipped.
                        Intrinsics.throwUninitializedPropertyAccessException("imgTempoAirspaces");
                        throw null;
                    }
                } else {
                    FragmentManager manager = mainActivity.getSupportFragmentManager();
                    manager.getClass();
                    // Looking up the tag first keeps repeated taps from stacking copies of the
                    // same dialog; the tag passed to show must match this lookup.
                    if (manager.findFragmentByTag("ManTempoAirspaceDialog") == null) {
                        ManTempoAirspaceFragment manTempoAirspaceFragment = new ManTempoAirspaceFragment();
                        manTempoAirspaceFragment.show(manager, "ManTempoAirspaceDialog");
                        break;
                    } else {
                        break;
                    }
                }
            case 1:
                int i4 = MainActivity.DEFAULT_FLAGS;
                // Codes 1, 9, 10, 11, 12 and 13 all pass false to their activity methods; codes 2,
                // 3, 4, 6, 14 and 16 call argument-free toggles.
                mainActivity.toggleAutoCenter(false);
                break;
            case 2:
                int i5 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleTaf();
                break;
            case 3:
                int i6 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleSigmet();
                break;
            case 4:
                int i7 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleWintemLayer();
                break;
            case 5:
                int i8 = MainActivity.DEFAULT_FLAGS;
                // Code 5 starts WeatherMapActivity, with the activity as the context.
                mainActivity.startActivity(new Intent(mainActivity, WeatherMapActivity.class));
                break;
            case 6:
                int i9 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleRadar();
                break;
            case 7:
                // While followCamera is set, the style is left unchanged and an OK alert with the
                // lightDarkWarning text is shown instead.
                if (mainActivity.followCamera) {
                    int i10 = R.string.information;
                    String string = mainActivity.getResources().getString(R.string.lightDarkWarning);
                    string.getClass();
                    DialogFactory.showOkAlert(mainActivity, i10, string).show();
                    break;
                } else if (!mainActivity.airspaceEnabled) {
                    // dayStyle is true when the day style is active. The pref flips to the other
                    // style, and the indicator gets !dayStyle, so it is on for the day style, as
                    // at start. commit() finishes writing before loadMapStyle is called.
                    boolean dayStyle = PrefsHelper.getStringOrDefault("PREF_STYLE", "sdvfr.json").equals("sdvfr.json");
                    PrefsHelper.getEditor().putString("PREF_STYLE", dayStyle ? "sdvfr_night.json" : "sdvfr.json").commit();
                    View findViewById = mainActivity.findViewById(R.id.imgStyle);
                    findViewById.getClass();
                    mainActivity.setIndicatorState((ImageView) findViewById, !dayStyle);
                    mainActivity.loadMapStyle();
                    break;
                }
                break;
            case 8:
                // Skipped entirely while airspaceEnabled is set. Example: with no saved value the
                // preference reads false, so the first click stores true, lights the imgTerrain3d
                // indicator and reloads the map style.
                if (!mainActivity.airspaceEnabled) {
                    boolean z2 = !PrefsHelper.prefs.getBoolean("PREF_TERRAIN_3D", false);
                    // commit() writes synchronously, so loadMapStyle below sees the new value.
                    PrefsHelper.getEditor().putBoolean("PREF_TERRAIN_3D", z2).commit();
                    View findViewById2 = mainActivity.findViewById(R.id.imgTerrain3d);
                    findViewById2.getClass();
                    ImageView imageView2 = (ImageView) findViewById2;
                    mainActivity.setIndicatorState(imageView2, z2);
                    mainActivity.loadMapStyle();
                    break;
                }
                break;
            case 9:
                int i11 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleMapOrientation(false);
                break;
            case 10:
                int i12 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleAutoGeoMap(false);
                break;
            case 11:
                int i13 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleChronometers(false);
                break;
            case 12:
                int i14 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleProfile(false);
                break;
            case 13:
                int i15 = MainActivity.DEFAULT_FLAGS;
                mainActivity.setProfileNavVisible2(false);
                break;
            case 14:
                int i16 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleMetar();
                break;
            case 15:
                // The flag is flipped before the drawer call and decides the direction: true opens
                // the end drawer, false closes every open drawer.
                mainActivity.elevationLoaded = !mainActivity.elevationLoaded;
                DrawerLayout drawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.mainDrawer);
                if (mainActivity.elevationLoaded) {
                    // Throws when the layout has no end drawer; the flag has already been flipped then.
                    drawerLayout.openDrawer(GravityCompat.END);
                    break;
                } else {
                    drawerLayout.closeDrawers();
                    break;
                }
            case 16:
                int i17 = MainActivity.DEFAULT_FLAGS;
                mainActivity.toggleAutoMap();
                break;
            default:
                DataBlocksView dataBlocksView = mainActivity.dataBlocksView;
                if (dataBlocksView != null) {
                    // Only preset 1 moves to 2; any other value resets to 1. Example: 1 gives 2, 2
                    // gives 1, 3 gives 1.
                    if (dataBlocksView.preset == 1) {
                        dataBlocksView.setPreset(2);
                        break;
                    } else {
                        dataBlocksView.setPreset(1);
                        break;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBlocksView");
                    throw null;
                }
        }
    }
}
