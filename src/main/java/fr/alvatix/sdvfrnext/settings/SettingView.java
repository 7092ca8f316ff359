/*
 * A settings row, built as a LinearLayout, that is configured from XML attributes and whose
 * integer type chooses how one stored preference is shown and which dialog edits it. The
 * constructor reads the attributes, inflates item_setting into the row and calls setupView.
 * setupView makes the widgets for that type visible and attaches click listeners. handleClick
 * opens the matching dialog, and updateValueView writes the current value back into the row.
 * Values are read through PrefsHelper under the preference key, and their fallback is resolved by
 * reflection from AppConstants.
 */
package fr.alvatix.sdvfrnext.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StringUtils;
import unnamed.PrefsHelper;
import unnamed.SettingRowClickListener;
import unnamed.ListUtils;
import unnamed.ThemeContext;
import unnamed.SettingViewClickListener;
import unnamed.SettingValueCallback;
import unnamed.SettingListener;
import unnamed.SettingListener2;
import unnamed.SeekBarDialog;
import unnamed.ColorDialogShowListener;
import yuku.ambilwarna.AmbilWarnaDialog;
import unnamed.EditDialog;
import unnamed.AppConstants;
import unnamed.MultiChoiceDialog;
import unnamed.FormatHelper;
import unnamed.Intrinsics;
import unnamed.SwitchChangeListener;
import unnamed.ErrorUtils;

public final class SettingView extends LinearLayout {

    public static final int NO_FLAGS = 0;
    /**
     * Type codes as branched on below: 0 single choice, 1 colour, 2 text or number, 3 seek bar, 4
     * switch, 5 open button, 6 multiple choice; 2 when the attribute is absent.
     */
    public final int type;
    public final String text;
    public final int icon;
    /**
     * Holds the name of a static field in AppConstants, not the default itself; getDefaultObject
     * turns it into a value.
     */
    public final String defaultValue;
    public final int min;
    public final int max;
    public final int step;
    /**
     * Replaces the number in the row when a type 3 value equals max; may be null after
     * construction because getString returns null when the attribute is missing.
     */
    public String maxLabel;
    /**
     * Passed to the colour picker for type 1.
     */
    public final boolean transparency;
    public String preference;
    public String selectedValue;
    public SettingListener2 listener;
    /**
     * Display labels that run parallel to values: entries[i] is shown for values[i], so lookups by
     * index assume both arrays line up.
     */
    public CharSequence[] entries;
    public CharSequence[] values;
    /**
     * Only checked by handleClick; setupView still attaches listeners when this is false.
     */
    public boolean enable;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maxLabel = "";
        entries = new CharSequence[0];
        values = new CharSequence[0];
        enable = true;

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SettingView, 0, 0);

        typedArray.getClass();
        type = typedArray.getInteger(R.styleable.SettingView_type, 2);
        // String.valueOf on a missing attribute gives the text "null", so text and defaultValue
        // are never null and the later null checks on them do not fire.
        text = String.valueOf(typedArray.getString(R.styleable.SettingView_text));
        icon = typedArray.getResourceId(R.styleable.SettingView_icon, R.drawable.ic_center);
        // setPreference rejects null, so the same String.valueOf wrapping keeps an absent
        // attribute from throwing here.
        setPreference(String.valueOf(typedArray.getString(R.styleable.SettingView_preference)));
        defaultValue = String.valueOf(typedArray.getString(R.styleable.SettingView_defaultValue));
        min = typedArray.getInteger(R.styleable.SettingView_min, 0);
        max = typedArray.getInteger(R.styleable.SettingView_max, 100);
        step = typedArray.getInteger(R.styleable.SettingView_step, 1);
        // Overwrites the empty-string initialiser, possibly with null.
        maxLabel = typedArray.getString(R.styleable.SettingView_maxLabel);
        transparency = typedArray.getBoolean(R.styleable.SettingView_transparency, false);

        // The empty-array defaults are kept when the attribute is absent, so later loops over
        // entries and values see zero items.
        CharSequence[] tempEntries = typedArray.getTextArray(R.styleable.SettingView_android_entries);
        if (tempEntries != null) {
            this.entries = tempEntries;
        }

        CharSequence[] tempValues = typedArray.getTextArray(R.styleable.SettingView_android_entryValues);
        if (tempValues != null) {
            this.values = tempValues;
        }
        // Every attribute read must come before recycle, since the TypedArray may not be used
        // afterwards.
        typedArray.recycle();

        // Attaches the item_setting children to this row; setupView's findViewById calls depend on
        // them, so inflation must come first.
        View.inflate(getContext(), R.layout.item_setting, this);

        setupView();
    }

    /**
     * Returns at once when the row is disabled; type 4 and any unlisted type fall through every
     * branch and open nothing.
     */
    public static void handleClick(SettingView settingView) {
        if (!settingView.enable) {
            return;
        }

        int viewType = settingView.type;
        int index = 0;
        if (viewType == 0) {
            // Seeds selectedValue with the stored value before the dialog opens; getIndex returns
            // 0 when no value matches, so the first value is used then.
            CharSequence charSequence = settingView.values[settingView.getIndex()];
            charSequence.getClass();
            settingView.selectedValue = (String) charSequence;
            AlertDialog.Builder builder = new AlertDialog.Builder(new ThemeContext(settingView.getContext(), R.style.AlertDialogTheme));
            String title = settingView.text;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }
            builder.setTitle(title);
            builder.setSingleChoiceItems(settingView.entries, settingView.getIndex(), new SettingViewClickListener(settingView, 0));
            builder.setPositiveButton(R.string.ok, new SettingViewClickListener(settingView, 1));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else if (viewType == 1) {
            SettingValueCallback colorCallback = new SettingValueCallback(settingView);
            // Color.parseColor throws IllegalArgumentException if the stored string is not a
            // colour string such as "#FF0000".
            AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(settingView.getContext(), Color.parseColor(settingView.getStringValueWithDefault()), settingView.transparency, colorCallback);
            Context context = settingView.getContext();
            context.getClass();
            ColorDialogShowListener showListener = new ColorDialogShowListener(colorPickerDialog, context);
            AlertDialog dialog = colorPickerDialog.getDialog();
            dialog.setOnShowListener(showListener);
            Window window = dialog.getWindow();
            window.getClass();
            window.setBackgroundDrawableResource(R.color.background);
            String title = settingView.text;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }
            dialog.setTitle(title);
            dialog.show();
        } else if (viewType == 2) {
            // Signed number input for integer settings, text input otherwise
            int inputType = settingView.getDefaultObject() instanceof Integer
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

            Context context = settingView.getContext();
            context.getClass();
            String title = settingView.text;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }
            EditDialog inputDialog = new EditDialog(
                    context,
                    title,
                    inputType,
                    null,
                    new SettingListener(settingView)
            );
            ((AlertDialog) inputDialog.dialog).show();
            ((TextInputEditText) inputDialog.editText).requestFocus();
        } else if (viewType == 3) {
            Context context = settingView.getContext();
            context.getClass();
            String title = settingView.text;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }
            int minValue = settingView.min;
            int maxValue = settingView.max;
            int stepValue = settingView.step;
            int intValue = settingView.getIntValue();
            // A null maxLabel is turned into an empty string before it reaches the dialog.
            String maxText = settingView.maxLabel;
            if (maxText == null) {
                maxText = "";
            }
            new SeekBarDialog(
                    context,
                    title,
                    minValue,
                    maxValue,
                    stepValue,
                    intValue,
                    maxText,
                    new SettingListener(settingView)
            ).dialog.show();
        } else if (viewType == 5) {
            // No dialog is shown for this type; the listener just receives the preference key.
            settingView.notifyListener();
        } else if (viewType == 6) {
            List<String> arrayValue = settingView.getArrayValue();
            CharSequence[] valueArray = settingView.values;
            // One flag per value: with values {a,b,c} and stored "a,c", arrayValue is [a,c] and
            // the flags become {true,false,true}.
            boolean[] checkedItems = new boolean[valueArray.length];
            int length = valueArray.length;
            while (index < length) {
                if (ListUtils.contains(arrayValue, valueArray[index])) {
                    checkedItems[index] = true;
                }
                index++;
            }
            CharSequence[] entryArray = settingView.entries;
            // Labels come from entries while the flags come from values, so the dialog pairs them
            // by position.
            ArrayList<String> entryList = new ArrayList<>(entryArray.length);
            for (CharSequence entry : entryArray) {
                entryList.add(entry.toString());
            }
            List<String> list = entryList;
            Context context = settingView.getContext();
            context.getClass();
            String title = settingView.text;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }
            ArrayList<Boolean> checkedList = new ArrayList<>(checkedItems.length);
            int checkedCount = checkedItems.length;
            int checkedIndex = 0;
            while (checkedIndex < checkedCount) {
                checkedList.add(Boolean.valueOf(checkedItems[checkedIndex]));
                checkedIndex++;
            }
            List<Boolean> booleanList = checkedList;
            ((AlertDialog) new MultiChoiceDialog(context, title, list, booleanList, new SettingValueCallback(settingView)).dialog).show();
        }
    }

    /**
     * Reads a comma-separated stored string; an empty string gives an empty list, and any
     * exception, such as a non-String default, makes it return null.
     */
    private final List<String> getArrayValue() {
        try {
            String preference = getPreference();
            String defaultString = (String) getDefaultObject();
            preference.getClass();
            String storedValue = PrefsHelper.getStringOrDefault(preference, defaultString);
            if (storedValue.length() == 0) {
                return new ArrayList<>();
            }
            List<String> parts = StringUtils.split(storedValue, new String[]{","}, 6);
            return new ArrayList<>(parts);
        } catch (Exception e) {
            ErrorUtils.logError("Missing default string/array constant!");
            return null;
        }
    }

    /**
     * Not guarded: a default field that is not a Boolean, or a missing one, throws straight to the
     * caller.
     */
    private final boolean getBooleanValue() {
        return PrefsHelper.prefs.getBoolean(getPreference(), (Boolean) getDefaultObject());
    }

    /**
     * Linear search comparing stored text with each value's text; when nothing matches it logs and
     * returns 0, so the first entry is shown and preselected.
     */
    private final int getIndex() {
        String str = getStringValueWithDefault();
        int i = 0;
        int length = values.length;
        while (i < length) {
            if (Intrinsics.areEqual(str, values[i].toString())) {
                return i;
            }
            i++;
        }
        ErrorUtils.logError("Value does not exist in values!");
        return 0;
    }

    /**
     * Any failure, such as a default that is not an Integer, is logged and gives 0.
     */
    private final int getIntValue() {
        try {
            return PrefsHelper.prefs.getInt(getPreference(), (Integer) getDefaultObject());
        } catch (Exception e) {
            ErrorUtils.logError("Missing default integer constant!");
            return 0;
        }
    }

    /**
     * If the read fails it retries with just the default object, which throws again if that lookup
     * was the cause.
     */
    private final String getStringValue() {
        try {
            return (String) PrefsHelper.getStringOrDefault(getPreference(), (String) getDefaultObject());
        } catch (Exception e) {
            Log.w("SettingView", "No persisted value found return default");
            return (String) getDefaultObject();
        }
    }

    /**
     * Used by the list and colour types: if the default cannot be resolved, values[0] becomes the
     * fallback instead.
     */
    private final String getStringValueWithDefault() {
        try {
            return (String) PrefsHelper.getStringOrDefault(getPreference(), (String) getDefaultObject());
        } catch (Exception e) {
            Log.w("SettingView", "No default value found");
            String preference = getPreference();
            CharSequence charSequence = values[0];
            charSequence.getClass();
            return (String) PrefsHelper.getStringOrDefault(preference, (String) charSequence);
        }
    }

    /**
     * Reads the static field of AppConstants whose name is in defaultValue; for example, a
     * defaultValue naming an Integer constant returns that boxed Integer, which is how type 2
     * picks number or text input.
     */
    public final Object getDefaultObject() {
        try {
            String fieldName = defaultValue;
            if (fieldName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultValue");
                throw null;
            }
            Class<?> appConstants = AppConstants.class;
            Field declaredField = appConstants.getDeclaredField(fieldName);
            // A null receiver works only for static fields; an instance field would throw
            // NullPointerException.
            Object obj = declaredField.get(null);
            obj.getClass();
            return obj;
        } catch (Throwable throwable) {
            // Reflection errors such as NoSuchFieldException reach callers unwrapped; the getters
            // above catch them as Exception.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Type 0 shows the label of the stored value, 1 paints the colour swatch, 2 shows the number
     * or text, and 3 shows the number or maxLabel; other types keep the row unchanged.
     */
    public final void updateValueView() {
        int viewType = this.type;
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType == 3) {
                        TextView textView = (TextView) findViewById(R.id.optionValue);
                        // With max 100 and a stored 100, a non-null maxLabel is shown instead of
                        // "100"; otherwise the number is formatted.
                        if (getIntValue() == max) {
                            String label = maxLabel;
                            if (label != null) {
                                textView.setText(label);
                                return;
                            }
                        }
                        int intValue = getIntValue();
                        int argCount = 1;
                        Locale locale = Locale.US;
                        Object[] objArr = {intValue};
                        // The value is handed to FormatHelper with the "%d" pattern and Locale.US,
                        // along with the target view.
                        FormatHelper.format(objArr, argCount, locale, "%d", textView);
                        return;
                    }
                    return;
                }
                TextView valueView = (TextView) findViewById(R.id.optionValue);
                Object defaultObject = getDefaultObject();
                if (getDefaultObject() instanceof Integer) {
                    int intValue = getIntValue();
                    int argCount = 1;
                    Locale locale = Locale.US;
                    Object[] objArr = {intValue};
                    FormatHelper.format(objArr, argCount, locale, "%d", valueView);
                    return;
                } else if (defaultObject instanceof String) {
                    valueView.setText(getStringValue());
                    return;
                } else {
                    return;
                }
            }
            View findViewById = findViewById(R.id.optionColor);
            findViewById.setBackgroundColor(Color.parseColor(getStringValueWithDefault()));
            return;
        }
        TextView entryView = (TextView) findViewById(R.id.optionValue);
        // The position found among values selects the label shown from entries.
        entryView.setText(entries[getIndex()]);
    }

    /**
     * Sends the preference key, not the value; without a listener it does nothing.
     */
    public final void notifyListener() {
        SettingListener2 settingListener2 = listener;
        if (settingListener2 != null) {
            settingListener2.onSettingChanged(getPreference());
        }
    }

    /**
     * Runs from the constructor and from refresh, so each call rereads the value and replaces the
     * click listeners.
     */
    public final void setupView() {
        String title = text;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
        setText(title);
        ((ImageView) findViewById(R.id.imgSetting)).setImageDrawable(getContext().getDrawable(icon));
        // In the layout editor only the title and icon are set, which skips the preference reads
        // and reflection.
        if (!isInEditMode()) {
            int viewType = type;
            if (viewType != 0) {
                if (viewType == 1) {
                    findViewById(R.id.optionColor).setVisibility(View.VISIBLE);
                    updateValueView();
                } else if (viewType != 2 && viewType != 3) {
                    if (viewType == 4) {
                        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.optionOnOff);
                        switchCompat.setVisibility(View.VISIBLE);
                        switchCompat.setChecked(getBooleanValue());
                        // The switch shows the stored boolean and reports changes through its own
                        // listener rather than through handleClick.
                        switchCompat.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
                    } else if (viewType == 5) {
                        ImageButton imageButton = (ImageButton) findViewById(R.id.optionOpen);
                        imageButton.setVisibility(View.VISIBLE);
                        imageButton.setOnClickListener(new SettingRowClickListener(this, 0));
                    }
                } else {
                    findViewById(R.id.optionValue).setVisibility(View.VISIBLE);
                    updateValueView();
                }
            } else {
                findViewById(R.id.optionValue).setVisibility(View.VISIBLE);
                updateValueView();
            }
            // Every type gets a row click listener, including 4 and 5, which handleClick ignores
            // or treats as a notify.
            findViewById(R.id.llySetting).setOnClickListener(new SettingRowClickListener(this, 1));
        }
    }

    public final boolean getEnable() {
        return enable;
    }

    public final CharSequence[] getEntries() {
        return entries;
    }

    /**
     * Throws instead of returning null, though the constructor always sets a non-null key.
     */
    public final String getPreference() {
        String str = preference;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preference");
        throw null;
    }

    public final CharSequence[] getValues() {
        return values;
    }

    /**
     * Shows the stored value again, for example after the preference key was changed.
     */
    public final void refresh() {
        setupView();
    }

    public final void setEnable(boolean enabled) {
        enable = enabled;
    }

    /**
     * Does not refresh the row; call refresh or updateValueView to show the new labels.
     */
    public final void setEntries(CharSequence[] arrayValue) {
        arrayValue.getClass();
        entries = arrayValue;
    }

    public final void setListener(SettingListener2 settingListener2) {
        listener = settingListener2;
    }

    /**
     * getClass throws NullPointerException on null, which keeps preference non-null.
     */
    public final void setPreference(String stringValue) {
        stringValue.getClass();
        preference = stringValue;
    }

    /**
     * A null title is ignored and leaves the label unchanged.
     */
    public final void setText(String stringValue) {
        if (stringValue != null) {
            TextView textView = (TextView) findViewById(R.id.lblSetting);
            textView.setText(stringValue);
        }
    }

    /**
     * Like setEntries, it does not redraw, and it should stay aligned with entries by index.
     */
    public final void setValues(CharSequence[] arrayValue) {
        arrayValue.getClass();
        values = arrayValue;
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased, so the original throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) throwable;
    }
}
