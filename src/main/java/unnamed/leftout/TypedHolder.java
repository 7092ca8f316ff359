// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.TypedHolder that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- TypedHolder.java, first commit lines 3-3
import android.app.Activity;

    // ---- TypedHolder.java, first commit lines 5-5
import android.content.SharedPreferences;

    // ---- TypedHolder.java, first commit lines 8-9
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

    // ---- TypedHolder.java, first commit lines 11-13
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

    // ---- TypedHolder.java, first commit lines 21-21
import com.google.android.material.bottomnavigation.BottomNavigationView;

    // ---- TypedHolder.java, first commit lines 44-46
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;

    // ---- TypedHolder.java, first commit lines 48-48
import java.util.Arrays;

    // ---- TypedHolder.java, first commit lines 51-55
import java.util.MissingFormatArgumentException;
import java.util.Optional;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

    // ---- TypedHolder.java, first commit lines 73-199
    public static boolean isEmergency(Bundle bundle) {
        // Only the exact string "1" marks a message as emergency, under either the short or the
        // legacy prefix.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public boolean getBoolean(String key) {
        String value = getValue(key);
        // Accepts "1" or "true" in any case. A missing value reads as false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Returns null for a missing, empty or non-integer value; only the non-integer case is logged.
     */
    public Integer getInt(String key) {
        String value = getValue(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int");
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default");
            return null;
        }
    }

    public static String stripPrefix(String key) {
        return !key.startsWith("gcm.n.") ? key : key.substring("gcm.n.".length());
    }

    /**
     * A literal value wins over the localized key. Returns null, meaning the caller's default
     * applies, when the key is missing, the resource is not found, or the arguments do not fill
     * the format.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String text = getValue(key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        String locKey = getValue(key + "_loc_key");
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        // An identifier of 0 means no string resource with that name exists in the package.
        if (identifier == 0) {
            Log.w("NotificationParams", stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        // Missing or malformed arguments leave formatArgs null, so the resource text is returned
        // unformatted.
        JSONArray jsonArray = getJsonArray(key + "_loc_args");
        String[] formatArgs = null;
        if (jsonArray != null) {
            int length = jsonArray.length();
            formatArgs = new String[length];
            for (int i = 0; i < length; i++) {
                formatArgs[i] = jsonArray.optString(i);
            }
        }
        if (formatArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, (Object[]) formatArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Falls back to the legacy "gcm.notification." key only when the "gcm.n." key is absent and
     * the legacy key exists. Returns null when neither is present.
     */
    public String getValue(String key) {
        Bundle bundle = (Bundle) this.value;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String legacyKey;
            if (!key.startsWith("gcm.n.")) {
                legacyKey = key;
            } else {
                legacyKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(legacyKey)) {
                key = legacyKey;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Keeps only "google.c.a." keys and "from". Keys are removed from the copy while the loop
     * reads the original, so the map being iterated is never changed.
     */
    public Bundle stripNonGoogleExtras() {
        Bundle bundle = (Bundle) this.value;
        Bundle filtered = new Bundle(bundle);
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                filtered.remove(key);
            }
        }
        return filtered;
    }

    public TypedHolder(Bundle bundle) {
        this.type = 8;
        // Copies the bundle, so later changes to the caller's bundle are not seen here.
        this.value = new Bundle(bundle);
    }


    // ---- TypedHolder.java, first commit lines 924-933
        return false;
    }

    @Override
    public void onNavigationItemReselected(MenuPresenter menuPresenter) {
    }

    @Override
    public void onCancel() {
        ((Cancelable) value).cancel();

    // ---- TypedHolder.java, first commit lines 998-1020
    @Override
    public String toString() {
        switch (this.type) {
            case 20:
                // Type 20 wraps the string in angle brackets.
                return MathUtil.wrap(new StringBuilder("<"), (String) this.value, '>');
            case 23:
                StringBuffer stringBuffer = new StringBuffer();
                // With more than one slot it prints slot 1, slot 0, then slot 2, so {5, 7, 9}
                // prints the text of 7, 5, 9. A single slot prints slot 0 only.
                if (((int[]) this.value).length > 1) {
                    stringBuffer.append(StringUtils.toText(((int[]) this.value)[1]));
                }
                stringBuffer.append(StringUtils.toText(((int[]) this.value)[0]));
                if (((int[]) this.value).length > 1) {
                    stringBuffer.append(StringUtils.toText(((int[]) this.value)[2]));
                }
                return stringBuffer.toString();
            default:
                return super.toString();
        }
    }


    // ---- TypedHolder.java, first commit lines 1065-1065
        StringBuilder sharedBuilder = StringBuilderHolder.builder;

    // ---- TypedHolder.java, first commit lines 1089-1160
    public TypedHolder(LifecycleOwner owner) {
        this.type = 27;
        // A weak reference, so this holder does not keep the owner alive.
        this.value = new WeakReference<>(owner);
    }

    public TypedHolder(ThreadFactory2 threadFactory) {
        this.type = 21;
        // With no core threads and a SynchronousQueue, each task goes straight to an idle thread
        // or a new one. Threads idle for 60 seconds end, so the pool shrinks to zero when unused.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
    }

    public TypedHolder() {
        this.type = 23;
        this.value = new int[3];
        int i = 0;
        int[] slots;
        while (true) {
            slots = (int[]) this.value;
            if (i >= slots.length) {
                break;
            }
            slots[i] = -1;
            i++;
        }
        slots[0] = -1;
        slots[1] = -1;
        slots[2] = -1;
    }

    public TypedHolder(TypedHolder other) {
        this.type = 23;
        // The copy keeps the source length and ends holding the source values.
        this.value = new int[((int[]) other.value).length];
        int i = 0;
        int i2 = 0;
        while (true) {
            int[] slots = (int[]) this.value;
            if (i2 >= slots.length) {
                break;
            }
            slots[i2] = -1;
            i2++;
        }
        while (true) {
            int[] slots = (int[]) this.value;
            if (i < slots.length) {
                slots[i] = ((int[]) other.value)[i];
                i++;
            } else {
                return;
            }
        }
    }

    public TypedHolder(int i) {
        this.type = 23;
        // A single slot, set to -1.
        this.value = new int[1];
        int i2 = 0;
        while (true) {
            int[] slots = (int[]) this.value;
            if (i2 >= slots.length) {
                slots[0] = -1;
                return;
            }
            slots[i2] = -1;
            i2++;
        }
    }


    // ---- TypedHolder.java, first commit lines 1165-1175

    public TypedHolder(int i, byte b) {
        // value stays null with this constructor.
        this.type = i;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
