/*
 * Dispatches a button click to one of many screen actions chosen by kind, casting target to the
 * type that action needs. Most cases either open a dialog fragment bound to the target, persist
 * values through PrefsHelper, AutoMapStore or MenuData and then refresh a list, or start another
 * activity. The only state is the two final fields set at construction, so one instance always
 * runs the same case. Several cases expect fields or views on the target to be assigned before the
 * first click, and end in an exception otherwise.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.RegionActivity;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.activities.UpdateActivity;
import fr.alvatix.sdvfrnext.activities.WeatherMapActivity;
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;
import fr.alvatix.sdvfrnext.models.AutoMapOption;
import fr.alvatix.sdvfrnext.models.MenuItem;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.ui.CoordKeyboardView;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * One listener for many buttons: kind picks the action and the type target must have. A target of
 * another type fails with ClassCastException on click. Any kind above 20 opens the weather zones
 * dialog. Kinds 0, 3, 4 and 15 were library bodies and are not here.
 */
public final class ClickHandler3 implements View.OnClickListener {

    /**
     * Selects the switch case in onClick and never changes for the life of the listener.
     */
    public final int kind;
    /**
     * Cast on every click to the type the chosen case expects.
     */
    public final Object target;

    public ClickHandler3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int first;
        ArrayList arrayList2;

        switch (i) {
            case 1:
                AlternatesView alternatesView = (AlternatesView) this.target;
                Context viewContext = alternatesView.getContext();
                // A context that is not a FragmentActivity gives a null manager, and then the
                // click does nothing.
                FragmentActivity hostActivity = viewContext instanceof FragmentActivity ? (FragmentActivity) viewContext : null;
                FragmentManager dialogManager = hostActivity != null ? hostActivity.getSupportFragmentManager() : null;
                // The tag lookup stops repeated taps from stacking a second alternates dialog.
                // Nothing opens when the context is not a FragmentActivity.
                if (dialogManager != null && dialogManager.findFragmentByTag("AlternatesDialog") == null) {
                    AlternatesDialog alternatesDialog = new AlternatesDialog();
                    alternatesDialog.alternatesView = alternatesView;
                    alternatesDialog.show(dialogManager, "AlternatesDialog");
                }
                return;
            case 2:
                AutoMapDialog autoMapDialog = (AutoMapDialog) this.target;
                // Each new configuration takes the map code and type of the first available
                // option; with no options nothing is added or saved.
                ArrayList<AutoMapOption> arrayList3 = AutoMapStore.availableOptions;
                if (!arrayList3.isEmpty()) {
                    AutoMapConfiguration autoMapConfiguration = new AutoMapConfiguration();
                    autoMapConfiguration.setMapCode(((AutoMapOption) ListUtils.first(arrayList3)).getMapCode());
                    autoMapConfiguration.setMapType(((AutoMapOption) ListUtils.first(arrayList3)).getMapType());
                    AutoMapStore.configurations.add(autoMapConfiguration);
                    AutoMapStore.save();
                    // The count after the add is the new entry's position plus one, so with three
                    // configurations the scroll below targets position 2.
                    first = AutoMapStore.configurations.size();
                } else {
                    first = 0;
                }
                // The recycler is rebuilt even when nothing was added, so the list reflects the
                // store either way.
                autoMapDialog.setupRecycler();
                RecyclerView recyclerView2 = autoMapDialog.recyclerView;
                if (recyclerView2 != null) {
                    if (first > 0) {
                        recyclerView2.smoothScrollToPosition(first - 1);
                    }
                    return;
                } else {
                    // Reached only if the dialog's recycler was never assigned; the click then
                    // ends with an exception instead of scrolling.
                    Intrinsics.throwUninitialized("autoMapRecyclerView");
                    throw null;
                }
            case 5:
                CoordKeyboardView coordKeyboardView = (CoordKeyboardView) this.target;
                int i5 = CoordKeyboardView.DEFAULT_VALUE;
                int id = view.getId();
                // Space and delete are matched by view id; every other key falls through and
                // appends its own button label.
                if (id == R.id.btnCoordKeySpace) {
                    coordKeyboardView.appendText(" ");
                    return;
                }
                if (id == R.id.btnCoordKeyDel) {
                    TextInputEditText textInputValue = coordKeyboardView.focusedInput;
                    if (textInputValue != null) {
                        // Delete drops the last character, so "45.12" becomes "45.1"; an empty
                        // field is left as it is.
                        String valueOf = String.valueOf(textInputValue.getText());
                        if (valueOf.length() > 0) {
                            TextView textView = coordKeyboardView.focusedInput;
                            if (textView != null) {
                                String substring = valueOf.substring(0, valueOf.length() - 1);
                                substring.getClass();
                                textView.setText(substring);
                                if (coordKeyboardView.callback != null) {
                                    // The callback learns whether the latitude field was the one
                                    // edited and gets the coordinate parsed again after the
                                    // shortened text is set.
                                    coordKeyboardView.callback.onCoordinateTyped(textView.equals(coordKeyboardView.latInput), coordKeyboardView.parseCoordinate());
                                }
                            }
                        }
                        // Vibration happens on every delete press with a focused field, even when
                        // that field was already empty; with no focused field the press does
                        // nothing.
                        coordKeyboardView.vibrate();
                        return;
                    }
                    return;
                }
                // The cast assumes every other key wired to this listener is a Button.
                String obj = ((Button) view).getText().toString();
                coordKeyboardView.appendText(obj);
                return;
            case 6:
                DirectSearchFragment directSearchFragment = (DirectSearchFragment) this.target;
                // Saved filters are a comma-separated list of filter values; when the key is unset
                // the default string given here is used instead.
                String stringOrDefault = PrefsHelper.getStringOrDefault("PREF_DIRECT_FILTERS", "airport,heliport,ulbase,vor,ndb,vfr,ifr,user,geocoding,coordinate");
                // An empty saved string means no filter is selected, rather than being split into
                // a single empty entry.
                if (stringOrDefault.length() == 0) {
                    arrayList2 = new ArrayList();
                } else {
                    stringOrDefault.getClass();
                    arrayList2 = new ArrayList(StringUtils.split(stringOrDefault, new String[]{","}, 6));
                }
                List<String> list = ByteArrays.toList(directSearchFragment.getResources().getStringArray(R.array.directFiltersValues));
                boolean[] zArr = new boolean[list.size()];
                int i6 = 0;
                // Marks each position whose filter value appears in the saved list, so saved
                // "vor,ndb" checks only the entries holding those two values; saved values absent
                // from the array are ignored.
                for (Object obj2 : list) {
                    int i7 = i6 + 1;
                    // The index goes negative only after int overflow, which this guard turns into
                    // an exception.
                    if (i6 < 0) {
                        ListUtils2.throwIndexOverflow();
                        throw null;
                    }
                    if (arrayList2.contains((String) obj2)) {
                        zArr[i6] = true;
                    }
                    i6 = i7;
                }
                // Display labels are matched to values by position, so both string arrays must
                // keep the same order and length.
                List<String> list2 = ByteArrays.toList(directSearchFragment.getResources().getStringArray(R.array.directFilters));
                Context context4 = directSearchFragment.requireContext();
                String string2 = directSearchFragment.getResources().getString(R.string.filters);
                string2.getClass();
                ArrayList arrayList4 = new ArrayList(list.size());
                for (int i8 = 0; i8 < list.size(); i8++) {
                    arrayList4.add(Boolean.valueOf(zArr[i8]));
                }
                ((AlertDialog) new MultiChoiceDialog(context4, string2, list2, arrayList4, new CallbackForwarder(directSearchFragment, list, 15, false)).dialog).show();
                return;
            case 7:
                ((SettingActivity) this.target).resetSettings();
                return;
            case 8:
                SettingActivity locationFragment = (SettingActivity) this.target;
                // Latitude and longitude are narrowed from double to float for storage, and commit
                // writes each one synchronously before the confirmation shows.
                PrefsHelper.getEditor().putFloat("PREF_DEFAULT_LATITUDE", (float) locationFragment.getSelectedLocation().latitude()).commit();
                PrefsHelper.getEditor().putFloat("PREF_DEFAULT_LONGITUDE", (float) locationFragment.getSelectedLocation().longitude()).commit();
                DialogFactory.showOkAlert(locationFragment, R.string.confirmation, locationFragment.getResources().getString(R.string.genSaveMessage)).show();
                return;
            case 9:
                Context context5 = ((GnssSourceDialog) this.target).requireContext();
                // Opens the system details page for this app, addressed by a package URI built
                // from its own package name.
                context5.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context5.getPackageName(), null)));
                return;
            case 10:
                NavigationListPage navigationListPage = (NavigationListPage) this.target;
                // An invalid navigation is neither copied nor saved, and the list is left
                // unrefreshed.
                if (navigationListPage.isNavigationValid()) {
                    Navigation currValue = NavManager.navigation;
                    Navigation copy = NavManager.getNavigation();
                    // Saved as a new navigation: reset its version and id
                    copy.setVersion(0);
                    copy.setId(null);
                    NavManager.saveNavigation(copy, true, true);
                    // The refresh follows the save so that the new copy appears in the list.
                    navigationListPage.refreshNavigations();
                }
                return;
            case 12:
                NavPointCrossCheckFragment crossCheckFragment = (NavPointCrossCheckFragment) this.target;
                NavigationPoint navPoint = crossCheckFragment.navPoint;
                // navPoint must be assigned before the button can be clicked; otherwise the click
                // ends with an exception.
                if (navPoint == null) {
                    Intrinsics.throwUninitialized("navPoint");
                    throw null;
                }
                // The cross check is cleared to an empty string rather than null, and then the
                // empty view is shown.
                navPoint.setCrossCheck("");
                crossCheckFragment.showEmptyCrossCheck();
                return;
            case 13:
                NotamsFragment notamListFragment = (NotamsFragment) this.target;
                FragmentManager notamDialogManager = notamListFragment.getChildFragmentManager();
                // As with the alternates dialog, the tag lookup keeps a second settings dialog
                // from opening; the child manager scopes it to this fragment.
                if (notamDialogManager.findFragmentByTag("NotamSettingsDialog") == null) {
                    NotamSettingsDialog notamSettingsDialog = new NotamSettingsDialog();
                    notamSettingsDialog.listener = notamListFragment;
                    notamSettingsDialog.show(notamDialogManager, "NotamSettingsDialog");
                }
                return;
            case 14:
                OverlayDialogFragment itemEditFragment = (OverlayDialogFragment) this.target;
                Context context6 = itemEditFragment.requireContext();
                String deleteMessage = itemEditFragment.getResources().getString(R.string.confirmDelete);
                // The click only asks for confirmation; any deletion is left to the yes listener,
                // which is the one given the fragment.
                DialogFactory.showTwoButtonAlert(context6, R.string.confirmation, deleteMessage, R.string.yes, R.string.no,
                        new DialogClickListener(2, itemEditFragment), new LogoutDialogClickListener(17), false).show();
                return;
            case 16:
                RegionActivity regionActivity = (RegionActivity) this.target;
                // With no region chosen, the screen stays open and only an information alert is
                // shown.
                if (regionActivity.selectedRegions.isEmpty()) {
                    String noRegionMessage = regionActivity.getResources().getString(R.string.noRegionSelected);
                    DialogFactory.showOkAlert(regionActivity, R.string.information, noRegionMessage).show();
                } else {
                    ArrayList regions = regionActivity.selectedRegions;
                    // Regions are stored joined by commas, so [A, B] becomes "A,B", and the value
                    // is committed synchronously before the update screen starts.
                    PrefsHelper.getEditor().putString("PREF_REGIONS_TMP", TextUtils.join(",", regions)).commit();
                    Intent intent = new Intent(regionActivity, UpdateActivity.class);
                    BaseBundle extras = regionActivity.getIntent().getExtras();
                    // The mode passes through unchanged; when the launching intent had no extras,
                    // the new intent carries a null mode.
                    intent.putExtra("MODE_KEY", extras != null ? extras.getString("MODE_KEY") : null);
                    regionActivity.startActivity(intent);
                    // Finishing removes the region screen from the back stack, so going back from
                    // the update screen does not return here.
                    regionActivity.finish();
                }
                return;
            case 17:
                RouteFragment routeFragment = (RouteFragment) this.target;
                // A new settings dialog is created on every click, with the fragment as its
                // listener, and shown in the fragment's child manager.
                RouteSettingsDialog routeSettingsDialog = new RouteSettingsDialog();
                routeSettingsDialog.listener = routeFragment;
                routeSettingsDialog.show(routeFragment.getChildFragmentManager(), "routeSettingsDialog");
                return;
            case 18:
                TopBarDialog topBarDialog = (TopBarDialog) this.target;
                List defaults = MenuData.defaults;
                // Each click appends one ACCOUNT item and saves the list before the view is
                // rebuilt.
                MenuItem item = new MenuItem(MenuItem.MenuItemType.ACCOUNT);
                MenuData.items.add(item);
                MenuData.save();
                int size = MenuData.items.size();
                topBarDialog.setupRecycler();
                RecyclerView topBarRecylerView = topBarDialog.topBarRecylerView;
                if (topBarRecylerView == null) {
                    Intrinsics.throwUninitialized("topBarRecylerView");
                    throw null;
                }
                // The list holds at least one entry after the add, so size - 1 is always a valid
                // position for the new last item.
                topBarRecylerView.smoothScrollToPosition(size - 1);
                return;
            case 19:
                ((DataFragment) this.target).pdfPicker.launch(new String[]{"application/pdf"});
                return;
            default:
                // Every kind with no case of its own lands here, so its target must be a
                // WeatherMapActivity or the cast fails.
                WeatherMapActivity weatherMapActivity = (WeatherMapActivity) this.target;
                int defaultValue = WeatherMapActivity.DEFAULT_VALUE;
                WeatherZonesDialog weatherZonesDialog = new WeatherZonesDialog();
                weatherZonesDialog.weatherMapActivity = weatherMapActivity;
                // The dialog is given the activity before it is shown in that activity's support
                // fragment manager.
                weatherZonesDialog.show(weatherMapActivity.getSupportFragmentManager(), "WeatherZonesDialog");
                return;
        }
    }
}
