package unnamed;

import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Wintem;
import fr.alvatix.sdvfrnext.models.WintemLayer;
import fr.alvatix.sdvfrnext.models.WintemSlot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * WINTEM (winds and temperatures aloft) layers. DataManager fills layers with the headers of the
 * layer files; the grid of a layer is read from its file the first time a wind is looked up in it.
 */
public abstract class WintemRepository {
    /**
     * Every layer read, in no particular order. Lock it while reading or changing it.
     */
    public static final ArrayList layers = new ArrayList();
    /**
     * File names of the layers whose grid is being read, so a second lookup does not read it again.
     */
    public static final ArrayList pending = new ArrayList();
    /**
     * The layer shown on the map, and its wind points; null while no layer is shown.
     */
    public static WintemLayer currentLayer;
    public static FeatureCollection windPoints;

    /**
     * The layers of exactly this altitude (metres AMSL), and of those the one nearest in time.
     */
    public static WintemLayer findLayer(int amsl, long time) {
        WintemLayer found = null;
        synchronized (layers) {
            for (Object element : layers) {
                WintemLayer layer = (WintemLayer) element;
                if (layer.getAmsl() == amsl && (found == null
                        || Math.abs(layer.getLayerDateTime() - time) < Math.abs(found.getLayerDateTime() - time))) {
                    found = layer;
                }
            }
        }
        return found;
    }

    /**
     * The layer nearest in time and, among the layers of that time, nearest in altitude. Null when
     * no layer has been read.
     */
    public static WintemLayer findLayer(double altitude, long time) {
        WintemLayer found = null;
        synchronized (layers) {
            for (Object element : layers) {
                WintemLayer layer = (WintemLayer) element;
                if (found == null) {
                    found = layer;
                    continue;
                }
                long dt = Math.abs(layer.getLayerDateTime() - time);
                long foundDt = Math.abs(found.getLayerDateTime() - time);
                if (dt < foundDt || (dt == foundDt && Math.abs(layer.getAmsl() - altitude) < Math.abs(found.getAmsl() - altitude))) {
                    found = layer;
                }
            }
        }
        return found;
    }

    /**
     * The wind of the grid cell holding the position, or null outside the grid or when the grid
     * cannot be read. The returned wind carries the centre of its cell.
     */
    public static Wintem findWintem(WintemLayer layer, double latitude, double longitude) {
        Wintem[][] grid = loadGrid(layer);
        if (grid == null) {
            return null;
        }
        double row = Math.floor((layer.getMaxLatitude() - latitude) / layer.getCellSize());
        double column = Math.floor((longitude - layer.getMinLongitude()) / layer.getCellSize());
        if (row < 0 || column < 0 || row >= grid.length || column >= grid[(int) row].length) {
            return null;
        }
        return grid[(int) row][(int) column];
    }

    /**
     * "AUTOMATIC" (timestamp 0, the layer nearest to the flight time) and then one slot per layer
     * time, earliest first.
     */
    public static List<WintemSlot> getSlots() {
        TreeMap<Long, WintemLayer> times = new TreeMap<>();
        synchronized (layers) {
            for (Object element : layers) {
                WintemLayer layer = (WintemLayer) element;
                times.put(layer.getLayerDateTime(), layer);
            }
        }
        ArrayList<WintemSlot> slots = new ArrayList<>();
        slots.add(new WintemSlot());
        for (WintemLayer layer : times.values()) {
            WintemSlot slot = new WintemSlot();
            slot.setLabel(layer.toTimeString());
            slot.setTimestamp(layer.getLayerDateTime());
            slots.add(slot);
        }
        return slots;
    }

    /**
     * One point per grid cell, with the cell's wind as properties (heading, speed, temperature,
     * icon and label), for the map's wind layer.
     */
    public static FeatureCollection buildWindPoints(WintemLayer layer) {
        ArrayList<Feature> features = new ArrayList<>();
        Wintem[][] grid = loadGrid(layer);
        if (grid != null) {
            for (Wintem[] row : grid) {
                for (Wintem wintem : row) {
                    features.add(Feature.fromGeometry(Point.fromLngLat(wintem.getLongitude(), wintem.getLatitude()), wintem.toJsonObject()));
                }
            }
        }
        return FeatureCollection.fromFeatures(features);
    }

    /**
     * Reads the grid of the layer file once: after the header line, sizeY rows from north to south,
     * each of sizeX "heading,speed,temperature" cells from west to east separated by ';'.
     */
    private static Wintem[][] loadGrid(WintemLayer layer) {
        Wintem[][] grid = layer.getWintems();
        if (grid != null) {
            return grid;
        }
        synchronized (pending) {
            if (pending.contains(layer.getFilename())) {
                return null;
            }
            pending.add(layer.getFilename());
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(AppStorage.wintemDir, layer.getFilename())))) {
            reader.readLine();
            grid = new Wintem[layer.getSizeY()][layer.getSizeX()];
            for (int y = 0; y < layer.getSizeY(); y++) {
                String[] cells = reader.readLine().split(";");
                for (int x = 0; x < layer.getSizeX(); x++) {
                    String[] values = cells[x].split(",");
                    Wintem wintem = new Wintem();
                    wintem.setHeading(Integer.parseInt(values[0].trim()));
                    wintem.setSpeed(Integer.parseInt(values[1].trim()));
                    wintem.setTemperature(Integer.parseInt(values[2].trim()));
                    wintem.setLatitude(layer.getMaxLatitude() - (y + 0.5d) * layer.getCellSize());
                    wintem.setLongitude(layer.getMinLongitude() + (x + 0.5d) * layer.getCellSize());
                    grid[y][x] = wintem;
                }
            }
            layer.setWintems(grid);
            return grid;
        } catch (IOException | RuntimeException e) {
            Log.e("WintemManager", "Unable to read wintem grid of " + layer.getFilename() + " = " + e.getMessage());
            return null;
        } finally {
            synchronized (pending) {
                pending.remove(layer.getFilename());
            }
        }
    }
}
