/*
 * Defines the shared ClientNotification API key, built once in the static initializer from a
 * RetryPolicy and MiscHelpers, and a client that hands every constructor argument unchanged to
 * BaseClient.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class ClientNotificationClient extends BaseClient implements ClientNotifier {
    public static final ApiKey API;

    static {
        MiscHelpers helpers = new MiscHelpers(8);
        RetryPolicy retryPolicy = new RetryPolicy(2);
        API = new ApiKey("ClientNotification.API", retryPolicy, helpers);
    }

    public ClientNotificationClient(final Context context, final Activity activity, final ApiKey apiKey, final Key key, final ClientOptions clientOptions) {
        super(context, activity, apiKey, key, clientOptions);
    }
}
