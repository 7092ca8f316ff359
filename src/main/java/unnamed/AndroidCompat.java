/*
 * Static helpers, each making a single platform call on a job builder or a text-params builder.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class AndroidCompat {

    public static void applyNetworkRequest(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        // The built Params object is not returned, so only the build call itself takes place.
        builder.build();
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    /**
     * Does the same as applyNetworkRequest, since both set the required network on the builder.
     */
    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
