package unnamed;

import android.util.Log;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.maps.AsyncOperationResultCallback;

import fr.alvatix.sdvfrnext.activities.UpdateActivity;

/**
 * Callback whose action is picked by kind. Kind 29: the outcome of clearing the map's cached data
 * after a data update, which is logged.
 */
public final class CallbackAdapter implements AsyncOperationResultCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, UpdateActivity activity) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run(Expected<String, None> result) {
        Log.d("UpdateActivity", "Cache cleared = " + result.isValue());
    }
}
