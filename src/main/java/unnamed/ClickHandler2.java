/*
 * Routes clicks from many screens through one listener. The constructor fixes a kind number and
 * two objects. onClick switches on that kind, casts target and payload to the types that branch
 * expects, and runs one action, such as opening a file, asking for confirmation, deleting a stored
 * entry or forwarding to a screen's callback. The match between a kind and its target and payload
 * types is a contract with whoever builds the listener. A mismatched pair fails with
 * ClassCastException at click time, not at construction. Any kind without its own case runs the
 * default branch, which treats the pair as a wintem layer holder and its layer.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.activities.ScratchPadActivity;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.activities.WeatherMapActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AirspaceIntersection;
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;
import fr.alvatix.sdvfrnext.models.CrossCheck;
import fr.alvatix.sdvfrnext.models.Navaid;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.Product;
import fr.alvatix.sdvfrnext.models.TappedArea;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.models.WeatherMap;
import fr.alvatix.sdvfrnext.models.WintemLayer;
import fr.alvatix.sdvfrnext.ui.CircleMenuView;
import fr.alvatix.sdvfrnext.ui.ScratchPad;
import fr.alvatix.sdvfrnext.ui.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Branch selector read on each click; a value with no matching case reaches the default
     * branch.
     */
    public final int kind;
    /**
     * First object of the pair, cast according to kind: for example a View for kind 0, an activity
     * for kind 12, a preference key String for kind 16, and a possibly null File for kind 23.
     */
    public final Object target;
    /**
     * Second object of the pair, also cast according to kind; it can be a File, a list of buttons,
     * a checkbox, an adapter and so on.
     */
    public final Object payload;

    /**
     * The argument order is target, kind, payload, which differs from the field order; swapping
     * target and payload still compiles but fails with a cast error on the first click.
     */
    public ClickHandler2(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The fields are read once into locals, and every branch works on these copies.
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Kind 0: the access check uses the clicked view's context, while the task and
                    // its completion dispatcher are bound to the fragment; when the check returns
                    // false the click does nothing.
                    View source = (View) target;
                    AccountFragment fragment = (AccountFragment) payload;
                    Context context = source.getContext();
                    if (AccessCheck.isGranted(context)) {
                        // Runs SwitchTask with code 0 behind a progress dialog and passes its
                        // completion to LambdaDispatcher with code 1; the fragment must still be
                        // attached, because requireContext throws otherwise.
                        LoaderType.runWithProgressDialog(fragment.requireContext(), new SwitchTask(0, fragment),
                                new LambdaDispatcher(1, fragment), true);
                    }
                    return;
                }
            case 1:
                {
                    AircraftListHolder holder = (AircraftListHolder) target;
                    Aircraft aircraft = (Aircraft) payload;
                    // Kind 1: hands the tapped aircraft to the holder's owner with the flag set to
                    // true.
                    holder.owner.selectAircraft(aircraft, true);
                    return;
                }
            case 2:
                {
                    AirportDialog fragment = (AirportDialog) target;
                    File file = (File) payload;
                    // Kind 2: opens the file through ByteUtils with the dialog's context, so the
                    // dialog must be attached.
                    ByteUtils.openFile(fragment.requireContext(), file, true);
                    return;
                }
            case 3:
                {
                    // Kind 3: only the item's value, not the item itself, goes to the holder's
                    // callback, which must be a LambdaDispatcher.
                    CallbackHolder holder = (CallbackHolder) target;
                    ChoiceItem item = (ChoiceItem) payload;
                    ((LambdaDispatcher) holder.callback).invoke(item.value);
                    return;
                }
            case 4:
                {
                    Dialog dialog = (AlertDialog) target;
                    DialogButton button = (DialogButton) payload;
                    // Kind 4: the dialog is closed before the button's listener runs. The listener
                    // always receives 0 as its which argument, whichever button was pressed. A
                    // button without a listener only closes the dialog.
                    dialog.dismiss();
                    DialogInterface.OnClickListener listener = button.listener;
                    if (listener != null) {
                        listener.onClick(dialog, 0);
                    }
                    return;
                }
            case 5:
                {
                    AutoMapConfiguration configuration = (AutoMapConfiguration) target;
                    AutoMapAdapter adapter = (AutoMapAdapter) payload;
                    // Kind 5: the configuration is removed and the store saved before the adapter
                    // refreshes, so the redrawn list matches what was written.
                    AutoMapStore.configurations.remove(configuration);
                    AutoMapStore.save();
                    adapter.notifyDataSetChanged();
                    return;
                }
            case 6:
                // Kind 6: all handling of the pressed button, including what it means, lives in
                // CircleMenuView.
                CircleMenuView.handleButtonClick((CircleMenuView) target, (CircleMenuButton) payload);
                return;
            case 7:
                {
                    // Kind 7: builds the choice dialog for a search result. The array holds the
                    // two fixed choices, view and direct. A third choice for creating a user
                    // waypoint is added only for other item types, so the dialog shows either two
                    // or three buttons.
                    DialogButton[] buttons = new DialogButton[2];
                    DirectAdapter holder = (DirectAdapter) target;
                    ScoredItem result = (ScoredItem) payload;
                    ResultCallback adapter = holder.listener;
                    Object item = result.item;
                    // The listener's fragment must be a DirectSearchFragment; every button
                    // listener and the dialog's context come from it.
                    DirectSearchFragment fragment = (DirectSearchFragment) adapter.fragment;
                    buttons[0] = new DialogButton(R.string.view, new DirectChoiceListener(fragment, item, 0));
                    buttons[1] = new DialogButton(R.string.direct, new DirectChoiceListener(fragment, item, 1));
                    // Copied into an ArrayList so that the optional third button can be appended.
                    ArrayList list = ListUtils2.arrayListOf(buttons);
                    // user waypoints cannot be created from an existing user waypoint
                    if (!(item instanceof UserWaypoint)) {
                        list.add(new DialogButton(R.string.createUserWaypoint, new DirectChoiceListener(item, fragment)));
                    }
                    Context context = fragment.requireContext();
                    String message = fragment.getResources().getString(R.string.confirmChoice);
                    DialogFactory.createAlertDialog(context, R.string.choice, message, true, list).show();
                    return;
                }
            // Kind 8 was a library body and is not here.
            case 9:
                {
                    NavigationListHolder holder = (NavigationListHolder) target;
                    Navigation navigation = (Navigation) payload;
                    ContentController adapter = holder.controller;
                    NavigationListPage page = adapter.page;
                    // Kind 9: when the add button is hidden, the page asks before loading the
                    // chosen navigation. Otherwise it asks before overwriting, but only when the
                    // page reports a valid navigation. When neither holds, the click does nothing.
                    if (page.hideAddButton) {
                        Context context = page.requireContext();
                        String message = page.getResources().getString(R.string.confirmNavLoad);
                        // The yes listener gets page and navigation in this order here and in the
                        // reverse order below, which selects a different NavigationClickListener
                        // constructor; a LogoutDialogClickListener with its own code handles the
                        // no button.
                        DialogFactory.showTwoButtonAlert(context, R.string.confirmation, message, R.string.yes, R.string.no,
                                new NavigationClickListener(page, navigation), new LogoutDialogClickListener(7), true).show();
                    } else if (page.isNavigationValid()) {
                        Context context = page.requireContext();
                        String message = page.getResources().getString(R.string.confirmNavOverwrite);
                        DialogFactory.showTwoButtonAlert(context, R.string.confirmation, message, R.string.yes, R.string.no,
                                new NavigationClickListener(navigation, page), new LogoutDialogClickListener(8), true).show();
                    }
                    return;
                }
            case 10:
                {
                    NavigationFragment fragment = (NavigationFragment) target;
                    View btnReportGenerate = (Button) payload;
                    // Kind 10: the report prompt appears only when the access check on the
                    // fragment's context passes; the dialog itself is built on the button's
                    // context.
                    if (AccessCheck.isGranted(fragment.requireContext())) {
                        Context context = btnReportGenerate.getContext();
                        String message = fragment.getResources().getString(R.string.generateFlightReportHint);
                        DialogFactory.showTwoButtonAlert(context, R.string.generateFlightReport, message, R.string.yes, R.string.no,
                                new NavigationDialogClickListener(fragment, 1), new LogoutDialogClickListener(10), true).show();
                    }
                    return;
                }
            // Kind 11: the adapter's auxPaint field must hold a TypedHolder, which receives the
            // payload without any cast.
            case 11:
                ((TypedHolder) ((ItemListAdapter) target).auxPaint).onItemClick(payload);
                return;
            case 12:
                {
                    NavActivity activity = (NavActivity) target;
                    MenuItem item = (MenuItem) payload;
                    // Kind 12: the menu item's id picks the tab.
                    activity.selectTab(item.getItemId());
                    return;
                }
            case 13:
                {
                    CrossCheckAdapter holder = (CrossCheckAdapter) target;
                    Navaid navaid = (Navaid) payload;
                    CrossCheckDeleteListener adapter = holder.listener;
                    NavPointCrossCheckFragment fragment = adapter.fragment;
                    NavigationPoint navPoint = fragment.navPoint;
                    // Kind 13: navPoint is read and null-checked twice, once to build the cross
                    // check from the navaid and once to store it, so the click stops if the
                    // fragment has no point set.
                    if (navPoint == null) {
                        ErrorUtils.throwUninitialized("navPoint");
                        throw null;
                    }
                    CrossCheck crossCheck = CrossCheck.Companion.fromNavaid(navaid, navPoint);
                    NavigationPoint currentPoint = fragment.navPoint;
                    if (currentPoint == null) {
                        ErrorUtils.throwUninitialized("navPoint");
                        throw null;
                    }
                    // The point stores the form returned by toPersist, while the fragment displays
                    // the full CrossCheck object.
                    currentPoint.setCrossCheck(crossCheck.toPersist());
                    fragment.showCrossCheck(crossCheck);
                    return;
                }
            case 14:
                {
                    CallbackHolder holder = (CallbackHolder) target;
                    FrequencyEntry entry = (FrequencyEntry) payload;
                    FrequencyClickHandler frequencyClickHandler = (FrequencyClickHandler) holder.callback;
                    // Kind 14: joins frequency and name with one space, so 118.700 and TWR give
                    // 118.700 TWR; copyOf on a two-element array with length 2 returns the same
                    // two arguments.
                    String format = String.format("%s %s",
                            Arrays.copyOf(new Object[]{entry.frequency.getFrequency(), entry.name}, 2));
                    // The string is stored on the point looked up by pointId. The text field is
                    // then refilled from the fragment's navPoint, so it shows what that point
                    // returns rather than the local string.
                    NavManager.getPoint(frequencyClickHandler.pointId).setFrequency(format);
                    NavPointFrequencyFragment fragment = frequencyClickHandler.fragment;
                    TextView textView = fragment.editFrequency;
                    if (textView == null) {
                        ErrorUtils.throwUninitialized("edtReportFreq");
                        throw null;
                    }
                    NavigationPoint navPoint = fragment.navPoint;
                    if (navPoint == null) {
                        ErrorUtils.throwUninitialized("navPoint");
                        throw null;
                    }
                    textView.setText(navPoint.getFrequency());
                    return;
                }
            case 15:
                {
                    Product product = (Product) target;
                    ProductAdapter adapter = (ProductAdapter) payload;
                    // Kind 15: starts the purchase for the product's code, then refreshes the
                    // adapter's image loader provider.
                    PurchaseHelper.startPurchase(product.getCode());
                    adapter.imageLoaderProvider.refresh();
                    return;
                }
            case 16:
                {
                    String key = (String) target;
                    MaterialCheckBox checkBox = (MaterialCheckBox) payload;
                    // Kind 16: the target string is the preference key, and the checkbox state at
                    // click time is stored; commit writes synchronously.
                    PrefsHelper.getEditor().putBoolean(key, checkBox.isChecked()).commit();
                    return;
                }
            case 17:
                {
                    ItemListAdapter holder = (ItemListAdapter) target;
                    AirspaceIntersection intersection = (AirspaceIntersection) payload;
                    DataSource2 adapter = (DataSource2) holder.items;
                    // Kind 17: builds a tapped-area dialog for a single airspace. loadAirspaces is
                    // set to false and the area list is filled by hand with the one area from this
                    // intersection. The tap point comes from the compass sensor's last location.
                    TappedAreaDialogFragment tappedAreaDialogFragment = new TappedAreaDialogFragment();
                    tappedAreaDialogFragment.loadAirspaces = false;
                    tappedAreaDialogFragment.tapPoint = GeoUtils.pointFromLocation(CompassSensor.lastLocation);
                    TappedArea area = TappedArea.Companion.fromAirspace(intersection.getAirspace());
                    tappedAreaDialogFragment.tappedAreas.add(area);
                    // Shown through the parent fragment manager of the data source's fragment,
                    // under the TappedAreaDialog tag.
                    tappedAreaDialogFragment.show(adapter.fragment.getParentFragmentManager(), "TappedAreaDialog");
                    return;
                }
            case 18:
                {
                    Context context = (Context) target;
                    View scratchPad = (ScratchPad) payload;
                    String message = scratchPad.getResources().getString(R.string.clearScratchPad);
                    // Kind 18: asks before clearing the scratch pad. The pad goes to
                    // DialogClickListener with code 3; the dialog uses the target context, while
                    // the message comes from the pad's resources.
                    DialogFactory.showTwoButtonAlert(context, R.string.confirmation, message, R.string.yes, R.string.no,
                            new DialogClickListener(3, scratchPad), new LogoutDialogClickListener(18), true).show();
                    return;
                }
            case 19:
                {
                    TappedAreaAdapter holder = (TappedAreaAdapter) target;
                    TappedArea area = (TappedArea) payload;
                    // Kind 19: forwards the tapped area to the adapter's listener unchanged.
                    holder.listener.onAreaTapped(area);
                    return;
                }
            case 20:
                {
                    ItemViewHolder holder = (ItemViewHolder) target;
                    TappedArea area = (TappedArea) payload;
                    // The context comes from the holder's document button, so the holder must be an
                    // ItemViewHolder.
                    Context context = holder.btnDoc.getContext();
                    File document = area.getDocument();
                    // Opens the area's document through ByteUtils.
                    ByteUtils.openFile(context, document, true);
                    return;
                }
            case 21:
                {
                    fr.alvatix.sdvfrnext.models.MenuItem item = (fr.alvatix.sdvfrnext.models.MenuItem) target;
                    MenuItemAdapter adapter = (MenuItemAdapter) payload;
                    // Kind 21: the same remove, save, refresh order as kind 5, applied to the menu
                    // item list.
                    MenuData.items.remove(item);
                    MenuData.save();
                    adapter.notifyDataSetChanged();
                    return;
                }
            case 22:
                {
                    TopBarView topBarView = (TopBarView) target;
                    fr.alvatix.sdvfrnext.models.MenuItem item = (fr.alvatix.sdvfrnext.models.MenuItem) payload;
                    // Kind 22: with no callback set, the click is ignored. A set callback must be
                    // a MainActivity, and the item's type picks the action.
                    MapGestureCallbacks callbacks = topBarView.callback;
                    if (callbacks != null) {
                        MainActivity activity = (MainActivity) callbacks;
                        fr.alvatix.sdvfrnext.models.MenuItem.MenuItemType type = item.getType();
                        switch (type) {
                            case ACCOUNT:
                                {
                                    // Account, navigation and settings screens open through the
                                    // activity's result launchers, while weather maps and the
                                    // scratch pad below use plain startActivity.
                                    Intent intent = new Intent(activity, UserActivity.class);
                                    activity.userLauncher.launch(intent);
                                    break;
                                }
                            case NAVIGATION:
                                {
                                    Intent intent = new Intent(activity, NavActivity.class);
                                    activity.navLauncher.launch(intent);
                                    break;
                                }
                            case DIRECT:
                                {
                                    // Direct search opens as a dialog fragment on the activity's
                                    // own fragment manager.
                                    FragmentManager registry = activity.getSupportFragmentManager();
                                    // only one direct dialog at a time
                                    if (registry.findFragmentByTag("DirectDialog") == null) {
                                        new DirectSearchFragment().show(registry, "DirectDialog");
                                    }
                                    break;
                                }
                            case GENERAL_SETTINGS:
                                {
                                    Intent intent = new Intent(activity, SettingActivity.class);
                                    // the map's centre, which the settings screen can keep as the default position
                                    Point center = activity.mapView.getMapboxMap().getCameraState().getCenter();
                                    intent.putExtra("LATITUDE", center.latitude());
                                    intent.putExtra("LONGITUDE", center.longitude());
                                    activity.settingsLauncher.launch(intent);
                                    break;
                                }
                            case AUTO_CENTER:
                                // These map and panel toggles are all called with false, while the
                                // weather layer toggles further down take no argument.
                                activity.toggleAutoCenter(false);
                                break;
                            case MAP_ORIENTATION:
                                activity.toggleMapOrientation(false);
                                break;
                            case AUTO_GEO_MAP:
                                activity.toggleAutoGeoMap(false);
                                break;
                            case CHRONOMETERS:
                                activity.toggleChronometers(false);
                                break;
                            case FLIGHT_PROFILE:
                                activity.toggleProfile(false);
                                break;
                            case NAV_PROFILE:
                                // Nav profile goes through a setter instead of a toggle method.
                                activity.setProfileNavVisible2(false);
                                break;
                            case AUTO_MAP:
                                activity.toggleAutoMap();
                                break;
                            case METAR:
                                activity.toggleMetar();
                                break;
                            case TAF:
                                activity.toggleTaf();
                                break;
                            case SIGMET:
                                activity.toggleSigmet();
                                break;
                            case WINTEM:
                                activity.toggleWintemLayer();
                                break;
                            case WEATHER_MAPS:
                                activity.startActivity(new Intent(activity, WeatherMapActivity.class));
                                break;
                            case RADAR:
                                activity.toggleRadar();
                                break;
                            case SCRATCH_PAD:
                                activity.startActivity(new Intent(activity, ScratchPadActivity.class));
                                break;
                            case ZOOM_IN:
                                // Zoom in passes +1.0 and zoom out passes -1.0 to the same zoom
                                // method.
                                activity.zoom(1.0);
                                break;
                            case ZOOM_OUT:
                                activity.zoom(-1.0);
                                break;
                            default:
                                // Reached only for a type that has no case above;
                                // noWhenBranchMatched handles it.
                                ErrorUtils.noWhenBranchMatched();
                                break;
                        }
                    }
                    return;
                }
            case 23:
                {
                    File wac = (File) target;
                    UserWaypointDialog fragment = (UserWaypointDialog) payload;
                    // Kind 23: the target file may be null, and in that case nothing is opened.
                    if (wac != null) {
                        ByteUtils.openFile(fragment.requireContext(), wac, true);
                    }
                    return;
                }
            case 24:
                {
                    UserWaypointsFragment fragment = (UserWaypointsFragment) target;
                    ArrayList btns = (ArrayList) payload;
                    // Kind 24: menuOpen is flipped at once, before any animation ends, so a second
                    // tap during the 300 ms animations works from the state already recorded. The
                    // clicked view turns to 135 degrees when opening and back to 0 when closing.
                    boolean wasOpen = fragment.menuOpen;
                    boolean open = !wasOpen;
                    // rotate the main button, then fade the secondary buttons in or out
                    view.animate().setDuration(300L).setListener(new SimpleAnimatorListener(1))
                            .rotation(!wasOpen ? 135.0F : 0.0F);
                    fragment.menuOpen = open;
                    // Opening: each button is made visible, fully transparent and shifted down by
                    // its own height, then slides up into place while fading in.
                    if (!wasOpen) {
                        int size = btns.size();
                        for (int i = 0; i < size; i++) {
                            FloatingActionButton floatingActionButton = (FloatingActionButton) btns.get(i);
                            floatingActionButton.setVisibility(View.VISIBLE);
                            floatingActionButton.setAlpha(0.0F);
                            floatingActionButton.setTranslationY(floatingActionButton.getHeight());
                            floatingActionButton.animate().setDuration(300L).translationY(0.0F)
                                    .setListener(new SimpleAnimatorListener(2)).alpha(1.0F).start();
                        }
                    } else {
                        // Closing: each button starts opaque and in place, then slides down by its
                        // height while fading out; AnimatorEndListener with code 13 receives that
                        // button for when the animation ends.
                        int size = btns.size();
                        for (int i = 0; i < size; i++) {
                            FloatingActionButton floatingActionButton = (FloatingActionButton) btns.get(i);
                            floatingActionButton.setVisibility(View.VISIBLE);
                            floatingActionButton.setAlpha(1.0F);
                            floatingActionButton.setTranslationY(0.0F);
                            floatingActionButton.animate().setDuration(300L)
                                    .translationY(floatingActionButton.getHeight())
                                    .setListener(new AnimatorEndListener(13, floatingActionButton)).alpha(0.0F).start();
                        }
                    }
                    return;
                }
            case 25:
                {
                    UserActivity activity = (UserActivity) target;
                    MenuItem item = (MenuItem) payload;
                    // Kind 25: the same tab selection as kind 12, on the user screen.
                    activity.selectTab(item.getItemId());
                    return;
                }
            case 26:
                {
                    CallbackHolder holder = (CallbackHolder) target;
                    WeatherMap weatherMap = (WeatherMap) payload;
                    ClickCallback clickCallback = (ClickCallback) holder.callback;
                    // Kind 26: the path joins the weather map directory with the map's filename;
                    // the callback's owner must be a WeatherMapActivity, which serves as the
                    // context.
                    File file = new File(AppStorage.weatherMapDir, weatherMap.filename());
                    ByteUtils.openFile((WeatherMapActivity) clickCallback.owner, file, true);
                    return;
                }
            default:
                {
                    // Default: the holder's callback owner must be a WintemDialog whose host is a
                    // MainActivity; the layer is shown on that activity first, then the dialog is
                    // dismissed.
                    WintemLayerHolder holder = (WintemLayerHolder) target;
                    WintemLayer layer = (WintemLayer) payload;
                    WintemDialog dialog = (WintemDialog) ((ClickCallback) holder.callback).owner;
                    FragmentActivity activity = dialog.getActivity();
                    ((MainActivity) activity).showWintem(layer);
                    dialog.dismissInternal(false, false);
                    return;
                }
        }
    }
}
