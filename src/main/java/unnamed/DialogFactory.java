/*
 * Builds themed alert dialogs and handles the HTTP response carrying the radar frame list. The
 * three show methods differ only in cancelability and buttons, and each delegates to
 * createAlertDialog. That method inflates a title-and-message layout and adds one inflated button
 * per DialogButton. As an OkHttp Callback, a successful response body is parsed with Gson into a
 * RainViewerResponse, stored with a timestamp in RadarData's static fields, and announced through
 * RadarData.onDataUpdated.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.RainViewerResponse;

import java.io.IOException;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The app's alert dialogs, and the HTTP callback of the radar frame list (the same for every kind).
 */
public class DialogFactory implements Callback {
    public static AlertDialog showOkAlert(
            @NonNull Context context,
            int titleResId,
            @NonNull String message
    ) {
        // Cancelable, so the user can also close it without the single OK button, which has no
        // listener.
        return createAlertDialog(context, titleResId, message, true, CollectionsKt.listOf(
                new DialogButton(R.string.ok, null)
        ));
    }

    public static AlertDialog showSingleButtonAlert(
            @NonNull Context context,
            int titleResId,
            @NonNull String message,
            int buttonTextResId,
            DialogInterface.OnClickListener listener
    ) {
        // Not cancelable, so pressing the button is the only way to dismiss the dialog.
        return createAlertDialog(context, titleResId, message, false, CollectionsKt.listOf(
                new DialogButton(buttonTextResId, listener)
        ));
    }

    public static AlertDialog showTwoButtonAlert(
            @NonNull Context context,
            int titleResId,
            @NonNull String message,
            int positiveButtonTextResId,
            int negativeButtonTextResId,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener,
            boolean cancelable
    ) {
        // List order sets layout order, so the positive button is added to the container before
        // the negative one.
        return createAlertDialog(context, titleResId, message, cancelable, ArraysKt.toList(
                new DialogButton[]{
                        new DialogButton(positiveButtonTextResId, positiveListener),
                        new DialogButton(negativeButtonTextResId, negativeListener)
                }
        ));
    }

    public static AlertDialog createAlertDialog(Context context,
                                                int titleResId,
                                                String message,
                                                boolean cancelable,
                                                List<DialogButton> buttons
                                                ) {
        // The context is wrapped before any inflation, so the inflated views and the builder all
        // take AlertDialogTheme.
        context = new ThemeContext(context, R.style.AlertDialogTheme);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);

        ((TextView) dialogView.findViewById(R.id.lblAlertTitle)).setText(titleResId);
        ((TextView) dialogView.findViewById(R.id.lblAlertMessage)).setText(message);

        // The dialog is built before the buttons so that each ClickHandler can be given a
        // reference to it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(cancelable)
                .create();

        LinearLayout buttonsContainer = dialogView.findViewById(R.id.llyAlertButtons);

        for (DialogButton buttonInfo : buttons) {
            // The container is passed so its layout params apply, but attachToRoot is false
            // because inflating with true would return the container rather than the Button, and
            // the cast would fail.
            Button button = (Button) LayoutInflater.from(context).inflate(
                    R.layout.item_alert_button,
                    buttonsContainer,
                    false
            );
            button.setText(buttonInfo.textResId);
            button.setOnClickListener(new ClickHandler(dialog, 4, buttonInfo));
            buttonsContainer.addView(button);
        }

        // create() does not display the dialog; the caller must call show().
        return dialog;
    }

    public final int kind;

    /**
     * Shared instance with kind 2.
     */
    public static final DialogFactory VALUE_2 = new DialogFactory(2);

    public DialogFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // Only logged: RadarData keeps whatever values it already held.
        Log.e("RadarManager", "Failed to get data");
    }

    @Override
    public void onResponse(Call call, Response response) {

        if (response.isSuccessful()) {
            try {
                // string() reads and closes the whole body; a read error goes to the outer catch,
                // which only prints the stack trace.
                String bodyStr = response.body().string();

                try {
                    RainViewerResponse response2 = new Gson().fromJson(bodyStr, RainViewerResponse.class);
                    // The new data and the timestamp are stored before onDataUpdated runs, so
                    // listeners see both. If parsing throws, none of these three steps run.
                    RadarData.response = response2;
                    RadarData.lastUpdate = System.currentTimeMillis();
                    RadarData.onDataUpdated();
                } catch (Exception e) {
                    Log.e("RadarManager", "Failed to read data (2)");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("RadarManager", "Failed to read data (1)");
            // This branch never reads the body, so the response is closed explicitly.
            response.close();
        }
    }
}
