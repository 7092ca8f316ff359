package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.api.ApiDocumentsResponse;
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppStorage;
import unnamed.AutoMapDialog;
import unnamed.AutoMapStore;
import unnamed.CredentialsManager;
import unnamed.DocumentManager;
import unnamed.HostSetting;
import unnamed.LayerRegistry;
import unnamed.MapClickListener;
import unnamed.OverlayDialogFragment;
import unnamed.PrefsHelper;
import unnamed.SelectedMapHolder;
import unnamed.UserArea;
import unnamed.WorkerThreadHolder;
import unnamed.ServerSession;

/**
 * The charts on the map screen: a product the account holds as its download leaves it, a
 * custom map and an overlay as the MBTiles import leaves them, shown from the layer drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class MapChartsTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();
    private File product;
    private File custom;
    private File overlay;
    private File imported;

    @Before
    public void install() throws Exception {
        File downloads = new File(ServerSession.data, "hosts/downloads.example/output");
        product = copy(new File(downloads, "products/oaci_paris.mbtiles"), new File(AppStorage.mapsDir, "oaci_paris/oaci_paris.mbtiles"));
        PrefsHelper.getEditor().putString("PREF_INSTALLED_PRODUCTS", "[{\"code\":\"oaci_paris\",\"name\":\"OACI 1:500 000 Paris\",\"version\":3}]").commit();
        custom = copy(new File(downloads, "products/oaci_paris.mbtiles"),
                new File(AppStorage.listDirs(ApplicationProvider.getApplicationContext(), "maps", true).get(0), "paris.mbtiles"));
        overlay = copy(new File(downloads, "sqlite/carto/france.mbtiles"), new File(AppStorage.listOverlayDirs().get(0), "areas.mbtiles"));
    }

    @After
    public void close() {
        MapScreen.close();
        kotlin.io.FilesKt.deleteRecursively(product.getParentFile());
        custom.delete();
        overlay.delete();
        if (imported != null) {
            imported.delete();
        }
        AutoMapStore.configurations.clear();
        AutoMapStore.save();
        AutoMapStore.activeCodes.clear();
        LayerRegistry.entries.clear();
        // a tree without documents, as from the server: the kept documents go
        DocumentManager.INSTANCE.onDocumentsReceived(new ArrayList<>());
        PrefsHelper.getEditor().remove("PREF_INSTALLED_PRODUCTS").remove("PREF_DISPLAYED_MAPS").remove("PREF_DISPLAYED_OVERLAYS")
                .remove("PREF_AUTO_MAP").remove("PREF_AUTO_GEOMAP").commit();
    }

    private static File copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    private static Style style(MainActivity activity) {
        return activity.mapView.getMapboxMap().getStyle();
    }

    private static String tiles(MainActivity activity, String source) {
        return style(activity).getStyleSourceProperty(source, "tiles").getValue().toJson();
    }

    /** Long-presses the row and answers yes to the delete question. */
    private static void delete(ViewGroup rows, int index) throws Exception {
        rows.getChildAt(index).findViewById(R.id.btnLayer).performLongClick();
        yes();
    }

    private static void yes() throws Exception {
        ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        MapScreen.idle(50);
    }

    /** Waits for the camera snapshot's worker, then runs what it posted to the map. */
    private static void snapshot() throws Exception {
        WorkerThreadHolder.thread.join(10000);
        MapScreen.idle(10);
    }

    /** A tap on the product's row in the layer drawer shows the chart from the local tile server, a second hides it. */
    @Test
    public void showAndHideChart() throws Exception {
        MainActivity activity = MapScreen.open().get();
        ViewGroup products = activity.findViewById(R.id.llyProducts);
        assertEquals(1, products.getChildCount());
        products.getChildAt(0).findViewById(R.id.btnLayer).performClick();
        assertEquals("map_oaci_paris", PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", ""));
        assertTrue(tiles(activity, "map_oaci_paris"), tiles(activity, "map_oaci_paris").contains("http://127.0.0.1:33069/raster/map_oaci_paris/{z}/{x}/{y}"));
        HttpURLConnection tile = (HttpURLConnection) new URL("http://127.0.0.1:33069/raster/map_oaci_paris/7/64/44").openConnection();
        assertEquals(200, tile.getResponseCode());
        products.getChildAt(0).findViewById(R.id.btnLayer).performClick();
        assertEquals("", PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", ""));
        assertFalse(style(activity).styleSourceExists("map_oaci_paris"));
    }

    /** The drawer lists the online map the app ships; a tap shows its tiles, which the tile host serves, a second hides it. */
    @Test
    public void showAndHideOnlineMap() throws Exception {
        MainActivity activity = MapScreen.open().get();
        ViewGroup online = activity.findViewById(R.id.llyOnlineMaps);
        assertEquals(1, online.getChildCount());
        online.getChildAt(0).findViewById(R.id.btnLayer).performClick();
        String key = SelectedMapHolder.maps.get(0).key();
        String template = ServerSession.server.base() + "/tiles.example/topo/{z}/{x}/{y}.png";
        assertTrue(tiles(activity, key), tiles(activity, key).contains(template));
        HttpURLConnection tile = (HttpURLConnection) new URL(template.replace("{z}/{x}/{y}", "7/64/44")).openConnection();
        assertEquals(200, tile.getResponseCode());
        online.getChildAt(0).findViewById(R.id.btnLayer).performClick();
        assertFalse(style(activity).styleSourceExists(key));
    }

    /** A long press and "yes" delete the product (folder and install record) and the custom map (file); the rows go. */
    @Test
    public void deleteMaps() throws Exception {
        MainActivity activity = MapScreen.open().get();
        delete(activity.findViewById(R.id.llyProducts), 0);
        assertFalse(product.getParentFile().exists());
        assertEquals("[]", PrefsHelper.getStringOrDefault("PREF_INSTALLED_PRODUCTS", ""));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.llyProducts)).getChildCount());
        ViewGroup maps = activity.findViewById(R.id.llyMaps);
        assertEquals(1, maps.getChildCount());
        delete(maps, 0);
        assertFalse(custom.exists());
        assertEquals(0, maps.getChildCount());
    }

    /** The overlay's dialog redraws it with the style set there, and its delete removes file, style and row. */
    @Test
    public void overlayStyleAndDelete() throws Exception {
        MainActivity activity = MapScreen.open().get();
        ViewGroup overlays = activity.findViewById(R.id.llyOverlays);
        overlays.getChildAt(0).findViewById(R.id.btnLayer).performClick();
        assertTrue(style(activity).styleLayerExists("overlay_areas_water_fill"));
        overlays.getChildAt(0).findViewById(R.id.btnLayer).performLongClick();
        MapScreen.idle(50);
        OverlayDialogFragment dialog = (OverlayDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OverlayDialog");
        // the first layer of the file (water) switched off in its row
        RecyclerView list = dialog.requireView().findViewById(R.id.overlayRecyclerView);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // each row as high as its content: the file's layers show together
        assertTrue(list.getChildCount() > 1);
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.settingOverlayVisibility).findViewById(R.id.optionOnOff)).setChecked(false);
        dialog.dismiss();
        MapScreen.idle(50);
        assertFalse(style(activity).styleLayerExists("overlay_areas_water_fill"));
        assertTrue(style(activity).styleLayerExists("overlay_areas_airspace_fill"));
        overlays.getChildAt(0).findViewById(R.id.btnLayer).performLongClick();
        MapScreen.idle(50);
        dialog = (OverlayDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OverlayDialog");
        dialog.requireView().findViewById(R.id.btnDeleteOverlay).performClick();
        yes();
        assertFalse(overlay.exists());
        assertFalse(PrefsHelper.prefs.contains("overlay_areas_water_visibility"));
        assertFalse(style(activity).styleSourceExists("overlay_areas"));
        assertEquals(0, overlays.getChildCount());
    }

    /** An MBTiles file opened with the app and taken as an overlay is listed in the drawer, back on the map. */
    @Test
    public void importedOverlayIsListed() throws Exception {
        MainActivity activity = MapScreen.open().get();
        ViewGroup overlays = activity.findViewById(R.id.llyOverlays);
        assertEquals(1, overlays.getChildCount());
        File file = copy(overlay, new File(ServerSession.data, "zones.mbtiles"));
        imported = new File(AppStorage.listOverlayDirs().get(0), file.getName());
        UserArea.view(file);
        UserArea.answer(1);
        long end = System.currentTimeMillis() + 10000;
        while (overlays.getChildCount() < 2 && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertTrue(imported.exists());
        assertEquals(2, overlays.getChildCount());
    }

    /** Taps a zoom limit of an auto-map row, moves its slider dialog's bar and confirms. */
    private static void zoomLimit(RecyclerView rows, int row, int label, int progress) throws Exception {
        rows.getChildAt(row).findViewById(label).performClick();
        android.app.AlertDialog slider = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) slider.findViewById(R.id.skbSlider)).setProgress(progress);
        slider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MapScreen.idle(10);
    }

    /**
     * The zoom limits set in the auto-map dialog (a long press on its button) are kept; with
     * auto map on, a zoom past them swaps the product for the custom map.
     */
    @Test
    public void autoMapByZoom() throws Exception {
        AutoMapConfiguration low = new AutoMapConfiguration();
        low.setMapCode("map_oaci_paris");
        low.setMapType(AutoMapConfiguration.MapType.PRODUCT);
        AutoMapConfiguration high = new AutoMapConfiguration();
        high.setMapCode("map_paris");
        high.setMapType(AutoMapConfiguration.MapType.CUSTOM_MAP);
        AutoMapStore.configurations.add(low);
        AutoMapStore.configurations.add(high);
        AutoMapStore.save();
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnAutoMapSwitcher).performLongClick();
        MapScreen.idle(50);
        AutoMapDialog dialog = (AutoMapDialog) activity.getSupportFragmentManager().findFragmentByTag("AutoMapDialog");
        // with no map left to offer, the add button adds nothing
        AutoMapStore.availableOptions.clear();
        dialog.addButton.performClick();
        assertEquals(2, AutoMapStore.configurations.size());
        RecyclerView rows = dialog.recyclerView;
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        // 41 % of 0 to 22 is 9
        zoomLimit(rows, 0, R.id.lblAutoMapMaxZoom, 41);
        zoomLimit(rows, 1, R.id.lblAutoMapMinZoom, 41);
        assertEquals(activity.getString(R.string.autoMapMaxZoom) + " : 9",
                ((TextView) rows.getChildAt(0).findViewById(R.id.lblAutoMapMaxZoom)).getText().toString());
        assertTrue(PrefsHelper.prefs.getString(AutoMapStore.PREF_KEY, ""), PrefsHelper.prefs.getString(AutoMapStore.PREF_KEY, "").contains("\"maxZoom\":9"));
        dialog.dismiss();
        MapScreen.idle(50);
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(Point.fromLngLat(2.35, 48.85)).zoom(8.0).build());
        activity.findViewById(R.id.btnAutoMapSwitcher).performClick();
        assertTrue(style(activity).styleSourceExists("map_oaci_paris"));
        assertFalse(style(activity).styleSourceExists("map_paris"));
        activity.zoom(2.0);
        MapScreen.idle(50);
        assertFalse(style(activity).styleSourceExists("map_oaci_paris"));
        assertTrue(tiles(activity, "map_paris").contains("http://127.0.0.1:33069/raster/map_paris/"));
    }

    /** The region's documents tree as the server gives it, handed to the app. */
    private static void documents() throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(HostSetting.url("https://api-server.example/api/documents/regions/france/repository")).openConnection();
        call.setRequestProperty("Authorization", "Bearer " + CredentialsManager.credentials.getToken());
        DocumentManager.INSTANCE.onDocumentsReceived(new ArrayList<>(new Gson().fromJson(
                new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8), ApiDocumentsResponse.class).getTree()));
    }

    /** From the map: a tapped airport whose chart is missing downloads it, then its menu offers the chart. */
    @Test
    public void tappedAirportDownloadsItsChart() throws Exception {
        MainActivity activity = MapScreen.open().get();
        documents();
        TreeNode chart = DocumentManager.nodesById.get("france/VAC/LFPN.pdf");
        // not downloaded yet (other tests of this run may have left it)
        DocumentManager.fileForNode(chart, false).delete();
        Point lfpn = Point.fromLngLat(2.1117, 48.7519);
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(lfpn).zoom(10.0).build());
        new MapClickListener(activity).onMapClick(lfpn);
        MapScreen.idle(50);
        long end = System.currentTimeMillis() + 10000;
        while ((DocumentManager.isRunning() || !DocumentManager.fileForNode(chart, false).exists()) && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertTrue(DocumentManager.fileForNode(chart, false).exists());
        assertEquals(1, activity.circleMenu.pdfButtons.size());
        assertEquals(View.VISIBLE, activity.circleMenu.pdfButtons.get(0).getVisibility());
        for (View button : activity.circleMenu.defaultButtons) {
            assertEquals(View.GONE, button.getVisibility());
        }
    }

    /** A georeferenced document kept locally is laid over the map while the camera shows its area. */
    @Test
    public void autoGeoMap() throws Exception {
        MainActivity activity = MapScreen.open().get();
        documents();
        TreeNode node = DocumentManager.nodesById.get("france/GEOMAP/PARIS_VFR.png");
        copy(new File(ServerSession.data, "hosts/docs.example/france/GEOMAP/PARIS_VFR.png"), DocumentManager.fileForNode(node, true));
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(Point.fromLngLat(2.35, 48.85)).zoom(10.0).build());
        activity.findViewById(R.id.btnAutoGeoMap).performClick();
        snapshot();
        assertTrue(style(activity).styleLayerExists("geomap_PARIS_VFR.png"));
        // the image over the box of the document's properties, from its top-left corner clockwise
        assertEquals("[[2.0,49.1],[2.7,49.1],[2.7,48.6],[2.0,48.6]]",
                style(activity).getStyleSourceProperty("geomap_PARIS_VFR.png", "coordinates").getValue().toJson());
        activity.moveCameraTo(Point.fromLngLat(5.0, 45.0), 10.0);
        snapshot();
        assertFalse(style(activity).styleLayerExists("geomap_PARIS_VFR.png"));
    }
}
