/*
 * A compound view that inflates a coordinate keypad with a latitude field, a longitude field and
 * N, S, E, W, digit, dot, minus, delete and space keys, all wired to one shared ClickHandler3.
 * Typing goes through appendText, which adds text to whichever field focusedInput points at,
 * reports the parsed value through callback and gives a short vibration. refreshDisplay runs the
 * other way, writing the latitude and longitude doubles into the two fields. While focusedInput is
 * null, keys add nothing and parsing yields null.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.alvatix.sdvfrnext.R;

import java.util.Arrays;

import unnamed.EndIconClickListener;
import unnamed.GeoUtils;
import unnamed.ClickHandler3;
import unnamed.KeyboardCallback;
import unnamed.MiscHelpers;

public final class CoordKeyboardView extends LinearLayout {
    /**
     * Model values that only refreshDisplay reads here; typed text is parsed for the callback but
     * never written back into these fields by this class.
     */
    public double latitude;
    public double longitude;
    public final TextInputEditText latInput;
    public final TextInputEditText lonInput;
    /**
     * Target of appendText and parseCoordinate; null means no field is selected, and both methods
     * then return without effect.
     */
    public TextInputEditText focusedInput;
    public final Button northButton;
    public final Button southButton;
    public final Button eastButton;
    public final Button westButton;
    /**
     * Told what the edited field reads as after each key that changes it.
     */
    public KeyboardCallback callback;

    public CoordKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which is why the findViewById calls below on this view find them.
        inflater.inflate(R.layout.coord_keyboard_view, this, true);
        View inflatedView = findViewById(R.id.edtKeyboardLat);
        latInput = (TextInputEditText) inflatedView;
        View inflatedView2 = findViewById(R.id.edtKeyboardLon);
        lonInput = (TextInputEditText) inflatedView2;
        View inflatedView3 = findViewById(R.id.btnCoordKeyN);
        northButton = (Button) inflatedView3;
        View inflatedView4 = findViewById(R.id.btnCoordKeyS);
        southButton = (Button) inflatedView4;
        View inflatedView5 = findViewById(R.id.btnCoordKeyE);
        eastButton = (Button) inflatedView5;
        View inflatedView6 = findViewById(R.id.btnCoordKeyW);
        westButton = (Button) inflatedView6;
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.edlKeyboardLat);
        textInputLayout.setEndIconOnClickListener(new EndIconClickListener(this, textInputLayout, 0));
        TextInputLayout textInputLayout2 = (TextInputLayout) findViewById(R.id.edlKeyboardLon);
        textInputLayout2.setEndIconOnClickListener(new EndIconClickListener(this, textInputLayout2, 1));
        // One handler instance is registered on every key below, so it can only tell keys apart by
        // the View passed to its onClick.
        ClickHandler3 clickHandler = new ClickHandler3(5, this);
        ((Button) findViewById(R.id.btnCoordKeyN)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeyS)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeyE)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeyW)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey1)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey2)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey3)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey4)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey5)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey6)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey7)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey8)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey9)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeyDot)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKey0)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeyMinus)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeyDel)).setOnClickListener(clickHandler);
        ((Button) findViewById(R.id.btnCoordKeySpace)).setOnClickListener(clickHandler);
    }

    public final void appendText(String str) {
        TextInputEditText textInputEditText = focusedInput;
        if (textInputEditText == null) {
            return;
        }
        // Concatenates the current text and the new string, then replaces the whole field text;
        // for example "48.5" plus "2" becomes "48.52".
        textInputEditText.setText(String.format("%s%s", Arrays.copyOf(new Object[]{textInputEditText.getText(), str}, 2)));
        if (callback != null) {
            // Runs after setText, so the parsed value already includes the new key; the flag is
            // true only when the edited field is latInput.
            callback.onCoordinateTyped(textInputEditText.equals(latInput), parseCoordinate());
        }
        // The pulse comes after the text change and the callback, so it fires even if no callback
        // is set.
        vibrate();
    }

    // Parses the focused field; the flag tells whether it is the latitude field.
    public final Double parseCoordinate() {
        TextInputEditText textInputEditText = focusedInput;
        if (textInputEditText == null) {
            return null;
        }
        TextInputEditText latInput2 = latInput;
        // The field text as a String and the latitude flag go to GeoUtils.parseCoordinate, whose
        // result is returned as is.
        return GeoUtils.parseCoordinate(String.valueOf(focusedInput != null ? focusedInput.getText() : null), textInputEditText.equals(latInput2));
    }

    /**
     * Overwrites both fields from the doubles, discarding any typed text; the second argument is
     * true for latitude and false for longitude.
     */
    public final void refreshDisplay() {
        TextInputEditText textInputEditText = latInput;
        textInputEditText.setText(MiscHelpers.formatCoordinate(latitude, true, null));
        TextInputEditText textInputEditText2 = lonInput;
        textInputEditText2.setText(MiscHelpers.formatCoordinate(longitude, false, null));
    }

    public final void vibrate() {
        // From API 31 the default vibrator comes from the VibratorManager service; older releases
        // use the legacy vibrator service, both looked up by their Context service name strings.
        Vibrator vibrator = Build.VERSION.SDK_INT >= 31 ? ((VibratorManager) getContext().getSystemService("vibrator_manager")).getDefaultVibrator() : (Vibrator) getContext().getSystemService("vibrator");
        // Devices without vibration hardware skip the pulse.
        if (vibrator.hasVibrator()) {
            // A 50 ms pulse. VibrationEffect needs API 26 or later.
            vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public final KeyboardCallback getCallback() {
        return callback;
    }

    /**
     * The new listener is used from the next key on; null turns notifications off, since
     * appendText checks it before each call.
     */
    public final void setCallback(KeyboardCallback keyboardCallback) {
        callback = keyboardCallback;
    }

    public static final int DEFAULT_VALUE = 0;
}
