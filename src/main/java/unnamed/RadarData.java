package unnamed;

import fr.alvatix.sdvfrnext.models.RainViewerPathTime;
import fr.alvatix.sdvfrnext.models.RainViewerResponse;
import fr.alvatix.sdvfrnext.ui.RadarControlView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The radar and satellite frames of the online radar service and the control view that shows
 * them. start fetches the frame list; DialogFactory's HTTP callback stores the answer in response
 * and calls onDataUpdated.
 */
public abstract class RadarData {
    public static final String URL = "https://api.rainviewer.com/public/weather-maps.json";
    /**
     * A fetch is made again once the frames are this old; the service adds a frame every 10
     * minutes.
     */
    public static final long MAX_AGE = 5 * 60000L;

    public static RainViewerResponse response = new RainViewerResponse();
    public static long lastUpdate;
    /**
     * "MODE_RADAR" (precipitation frames) or "MODE_SATELLITE" (infrared frames).
     */
    public static String mode = "MODE_RADAR";
    /**
     * The control view while the radar is on, else null.
     */
    public static RadarControlView view;
    /**
     * The fetch in flight, cancelled when the radar is switched off.
     */
    public static Call job;
    public static Timer timer = new Timer();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Fetches the frame list when force is set or the frames held are older than MAX_AGE.
     */
    public static void start(boolean force) {
        if (!force && System.currentTimeMillis() - lastUpdate < MAX_AGE) {
            return;
        }
        Call call = client.newCall(new Request.Builder().url(HostSetting.url(URL)).build());
        job = call;
        call.enqueue(new DialogFactory(0));
    }

    /**
     * The frames of the current mode, oldest first: past radar frames then the forecast ones, or
     * the infrared satellite frames.
     */
    public static List<RainViewerPathTime> frames() {
        ArrayList<RainViewerPathTime> frames = new ArrayList<>();
        synchronized (response) {
            if ("MODE_SATELLITE".equals(mode)) {
                frames.addAll(response.getSatellite().getInfrared());
            } else {
                frames.addAll(response.getRadar().getPast());
                frames.addAll(response.getRadar().getNowcast());
            }
        }
        return frames;
    }

    /**
     * The index in frames() of the latest observed frame (the last past or infrared one), -1 when
     * there is none.
     */
    public static int latestIndex() {
        synchronized (response) {
            if ("MODE_SATELLITE".equals(mode)) {
                return response.getSatellite().getInfrared().size() - 1;
            }
            return response.getRadar().getPast().size() - 1;
        }
    }

    /**
     * The latest observed frame of the current mode, or null before any data.
     */
    public static RainViewerPathTime latest() {
        int index = latestIndex();
        return index < 0 ? null : frames().get(index);
    }

    /**
     * Points the control view, if shown, at the new frames: the seek bar spans them and moves to
     * the latest, which the view's callback then draws. Runs on the view's main thread.
     */
    public static void onDataUpdated() {
        RadarControlView radarView = view;
        if (radarView == null) {
            return;
        }
        radarView.mainHandler.post(new RadarClickListener(radarView, 3));
    }
}
