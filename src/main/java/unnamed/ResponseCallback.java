package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of an HTTP call, picked by kind. Kind 22: a place search of the direct-to dialog; the
 * features found are handed to the result function, an empty list when the search failed. A call
 * cancelled by a newer search hands nothing, the newer one answers instead.
 */
public final class ResponseCallback implements Callback {
    public final int kind;
    public final ActionFunction2 result;

    public ResponseCallback(int kind, ActionFunction2 result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        if (call.isCanceled()) {
            return;
        }
        Log.e("GeocodingManager", "Search failed");
        this.result.invoke(new ArrayList());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = null;
        if (response.isSuccessful() && response.body() != null) {
            body = response.body().string();
        } else {
            Log.e("GeocodingManager", "Search answered " + response.code());
        }
        response.close();
        // parseFeatures gives an empty list for no body.
        this.result.invoke(GeocodingManager.parseFeatures(body));
    }
}
