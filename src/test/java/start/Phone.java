package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric as a user would on a phone: launches the launcher activity that the
 * manifest names, follows each activity the app starts, runs the main looper while the app's background
 * work goes on, and tells what each screen shows. The start command (StartApp) and StartPathTest use it.
 */
public final class Phone {
    private final PrintStream out;
    private final Map<String, Service> services = new HashMap<>();
    public Activity current;
    /** The app's open screens, the shown one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The open screens the app started for a result. */
    private final List<Activity> forResult = new ArrayList<>();
    /** The intents the app started for other apps (browser, PDF viewer, share sheet), in order. */
    public final List<Intent> otherApps = new ArrayList<>();

    public Phone(PrintStream out) {
        this.out = out;
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Taps the launcher icon, on a phone that has its device id as every phone does. */
    public Activity launch() throws Exception {
        Context context = app();
        // The user allows location and notifications when the app asks.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        if (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee0f00d");
        }
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return current;
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
        runServices();
        current = screen.start().postCreate(null).resume().visible().get();
        if (below != null) {
            below.stop();
        }
        screens.add(screen);
        show();
    }

    /** As the system does when screens finish: each goes, and when the shown one went, the one below it is resumed and shown. */
    private void closeFinished() {
        ActivityController<? extends Activity> shown = screens.get(screens.size() - 1);
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen != shown && screen.get().isFinishing()) {
                screens.remove(screen);
                forResult.remove(screen.get());
                screen.destroy();
            }
        }
        if (shown.get().isFinishing() && screens.size() > 1) {
            screens.remove(shown);
            shown.pause();
            Activity closed = shown.get();
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1).restart();
            // a screen started for a result hands it to the one below before that one resumes
            if (forResult.remove(closed)) {
                shadowOf(below.get()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
            }
            current = below.resume().get();
            shown.stop().destroy();
            show();
        }
    }

    /** As the system does: runs each service the app started and hands its binder to those who bind it. */
    private void runServices() throws Exception {
        Application app = app();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() == null) {
                continue; // bound, not started: Robolectric lists Firebase's (it names only the package) with the started ones
            }
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1).get();
                services.put(name, service);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            }
        }
    }

    /**
     * A push message as Google Play services hands it to the phone: a com.google.android.c2dm.intent.RECEIVE
     * broadcast to the app, the message's data as its extras. Firebase's own receiver takes it and passes
     * it to the app's messaging service (the service the system binds for MESSAGING_EVENT), which calls
     * onMessageReceived. Returns once the receiver has finished with it.
     */
    public static void push(Map<String, String> data) throws InterruptedException {
        Application app = app();
        bindMessagingService();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        data.forEach(intent::putExtra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastReceiver receiver = null;
        for (BroadcastReceiver registered : shadowOf(app).getReceiversForIntent(intent)) {
            if (registered.getClass().getName().equals("com.google.firebase.iid.FirebaseInstanceIdReceiver")) {
                receiver = registered;
            }
        }
        if (receiver == null) {
            throw new AssertionError("no receiver of Firebase's pushes in the manifest");
        }
        ShadowBroadcastPendingResult handled = Shadow.extract(((ShadowBroadcastReceiver) Shadow.extract(receiver)).getOriginalPendingResult());
        idleUntil(() -> handled.getFuture().isDone());
    }

    /** A new registration token, handed to the app's messaging service the way Firebase Messaging hands it on (NEW_TOKEN). */
    public static void newToken(String token) throws InterruptedException {
        bindMessagingService();
        Task<Integer> handled = new FcmBroadcastProcessor(app()).process(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        idleUntil(handled::isComplete);
    }

    private static Application boundFor;

    /** As the system does for the process: binds the app's messaging service (the highest-priority MESSAGING_EVENT service). */
    private static void bindMessagingService() {
        Application app = app();
        if (boundFor == app) {
            return;
        }
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ServiceInfo info = app.getPackageManager().resolveService(bind, 0).serviceInfo;
        try {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(info.packageName, info.name), service.onBind(bind));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boundFor = app;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the push was not handled in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds, opening the activities it starts; false when time runs out. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
            // the same start in both of Robolectric's lists: the intent, and the request code it was started with
            ShadowActivity.IntentForResult request = current == null ? null : shadowOf(current).getNextStartedActivityForResult();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && isOwn(next)) {
                open(next);
                if (request != null && request.requestCode >= 0) {
                    forResult.add(current);
                }
                continue;
            }
            if (next != null) {
                // another app would open: the phone tells what it was asked, and the run goes on
                otherApps.add(next);
                out.println("[another app] " + describe(next));
                continue;
            }
            closeFinished();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Draws the shown windows as the display does each frame: what moves while drawn (the drawer's slide, from computeScroll) moves on. */
    private void draw() {
        for (View root : roots()) {
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    /** An intent for one of the app's own activities (named by its class), not for another app. */
    private static boolean isOwn(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName());
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return "chooser: " + (target == null ? "" : describe(target));
        }
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(" (").append(intent.getType()).append(')');
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }

    public boolean waitForScreen(Class<? extends Activity> screen, long millis) throws Exception {
        return waitFor(() -> screen.isInstance(current), millis);
    }

    public View find(int id) {
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    public void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    public void tap(int id) {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("nothing to tap: " + app().getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button that shows the text, the dialogs' buttons first; false when none shows. */
    public boolean tapText(String label) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Button button = button(roots.get(i), label);
            if (button != null) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static Button button(View view, String label) {
        if (view instanceof Button && view.isShown() && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns on the switch or check box of the list row that shows the label. */
    public boolean check(String label) {
        for (View root : roots()) {
            CompoundButton button = rowButton(root, label);
            if (button != null) {
                button.setChecked(true);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static CompoundButton rowButton(View view, String label) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            CompoundButton button = null;
            boolean labelled = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof CompoundButton) {
                    button = (CompoundButton) child;
                } else if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                    labelled = true;
                }
                CompoundButton inner = rowButton(child, label);
                if (inner != null) {
                    return inner;
                }
            }
            return labelled ? button : null;
        }
        return null;
    }

    /** The activity's window, then the dialogs shown over it. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** Everything the screen shows, as text: texts, fields, buttons, switches and the map. */
    public String screen() {
        StringBuilder text = new StringBuilder("== " + current.getClass().getSimpleName() + "\n");
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                text.append("  -- dialog\n");
            }
            describe(roots.get(i), text);
        }
        return text.toString();
    }

    public void show() {
        out.print(screen());
    }

    private void describe(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof MapView) {
            Style style = ((MapView) view).getMapboxMap().getStyle();
            text.append(style == null ? "  [map, no style]\n"
                    : "  [map: style loaded, " + style.getStyleSources().size() + " sources, " + style.getStyleLayers().size() + " layers]\n");
        } else if (view instanceof EditText) {
            text.append("  [field ").append(name(view)).append("] ").append(((EditText) view).getText()).append('\n');
        } else if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            text.append("  [").append(button.isChecked() ? "on" : "off").append("] ").append(button.getText()).append('\n');
        } else if (view instanceof Button) {
            text.append("  [button] ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() > 0) {
                text.append("  ").append(shown.toString().replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof ImageButton) {
            CharSequence word = view.getContentDescription();
            android.graphics.drawable.Drawable icon = ((ImageButton) view).getDrawable();
            int art = icon == null ? 0 : org.robolectric.Shadows.shadowOf(icon).getCreatedFromResId();
            text.append("  [button ").append(name(view)).append("]").append(word == null ? "" : " " + word)
                    .append(art > 0 ? " (" + view.getResources().getResourceEntryName(art) + ")" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), text);
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? "?" : view.getResources().getResourceEntryName(view.getId());
    }

    /** The phone's storage: the app's data folder and its external files folder. */
    private static List<File[]> storage(File keep) {
        Context context = app();
        List<File[]> places = new ArrayList<>();
        places.add(new File[]{context.getDataDir(), new File(keep, "data")});
        places.add(new File[]{context.getExternalFilesDir(null), new File(keep, "external")});
        return places;
    }

    /** Keeps the app's storage in the folder, as the phone keeps it between two starts (what the app deleted is gone). */
    public static void saveStorage(File keep) throws IOException {
        for (File[] place : storage(keep)) {
            if (Files.isDirectory(place[1].toPath())) {
                try (Stream<Path> paths = Files.walk(place[1].toPath())) {
                    paths.sorted(java.util.Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            copy(place[0].toPath(), place[1].toPath());
        }
    }

    /** Gives the app back the storage kept in the folder, before the launcher is tapped. */
    public static void restoreStorage(File keep) throws IOException {
        for (File[] place : storage(keep)) {
            copy(place[1].toPath(), place[0].toPath());
        }
        File prefs = new File(new File(keep, "data"), "shared_prefs");
        String[] names = prefs.list();
        for (String name : names == null ? new String[0] : names) {
            // A kept preference file that differs from the one the app has loaded is read again.
            app().getSharedPreferences(name.replaceAll("\\.xml$", ""), Context.MODE_MULTI_PROCESS).getAll();
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
