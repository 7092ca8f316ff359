package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.mapbox.maps.CustomLayerHost;
import com.mapbox.maps.CustomLayerRenderParameters;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.RainViewerResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * One class serves many unrelated callbacks. Only toString varies with kind. The remaining
 * overrides behave the same for every instance.
 */
public class DialogFactory implements ProfileInstallCallback, ByteArrayCopier, MenuCallback, ComponentCreator,
        RemoteTaskCall, InputHandler, CustomLayerHost, ContextLossListener, Initializable, TaskContinuation,
        ValueMapper, HttpCallback {
    public static AlertDialog showOkAlert(
            @NonNull Context context,
            int titleResId,
            @NonNull String message
    ) {
        // Cancelable, with a single OK button that has no listener, so tapping it runs no callback
        // of its own.
        return createAlertDialog(context, titleResId, message, true, CoroutineCore.listOf(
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
        // Not cancelable, so the only way out is the given button.
        return createAlertDialog(context, titleResId, message, false, CoroutineCore.listOf(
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
        return createAlertDialog(context, titleResId, message, cancelable, Preconditions.toList(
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
        // Wrapping the context makes every inflation below use the alert dialog theme.
        context = new ThemeContext(context, R.style.AlertDialogTheme);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);

        ((TextView) dialogView.findViewById(R.id.lblAlertTitle)).setText(titleResId);
        ((TextView) dialogView.findViewById(R.id.lblAlertMessage)).setText(message);

        // The dialog must exist before the buttons are built, because each click handler holds a
        // reference to it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(cancelable)
                .create();

        LinearLayout buttonsContainer = dialogView.findViewById(R.id.llyAlertButtons);

        for (DialogButton buttonInfo : buttons) {
            // The container is passed as parent so the button gets its layout params, but
            // attachToRoot is false because addView attaches it below. Buttons appear in list
            // order; an empty list leaves the container empty.
            Button button = (Button) LayoutInflater.from(context).inflate(
                    R.layout.item_alert_button,
                    buttonsContainer,
                    false
            );
            button.setText(buttonInfo.textResId);
            button.setOnClickListener(new ClickHandler(dialog, 4, buttonInfo));
            buttonsContainer.addView(button);
        }

        return dialog;
    }

    public static FilePath fromFile(File file) {
        String path = file.toString();
        return fromPath(path);
    }

    public static FilePath fromPath(String str) {
        TextBuffer buffer = new TextBuffer();
        buffer.writeUtf8(str);
        return PathParser.toPath(buffer, false);
    }

    public final int kind;

    public static final DialogFactory VALUE_2 = new DialogFactory(2);

    public DialogFactory(int kind) {
        this.kind = kind;
    }

    public static final DialogFactory VALUE_3 = new DialogFactory(3);

    public static final DialogFactory VALUE_4 = new DialogFactory(4);

    public static final DialogFactory VALUE_5 = new DialogFactory(5);

    public static final DialogFactory VALUE_7 = new DialogFactory(7);

    public static final DialogFactory VALUE_27 = new DialogFactory(27);

    public static final DialogFactory VALUE_28 = new DialogFactory(28);

    public static final DialogFactory VALUE_29 = new DialogFactory(29);

    public static DialogFactory instance;

    public DialogFactory(View view) {
        this(22);
    }

    @Override
    public byte[] copy(byte[] bytes, int offset, int length) {
        // The end index is exclusive, so this returns length bytes starting at offset. If offset +
        // length runs past the array, Arrays.copyOfRange pads the result with zeros. An offset
        // beyond the array length throws.
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        TaskSource taskSource = (TaskSource) obj2;
        // The callback binder is the only payload. A oneway transaction reads no reply, so the
        // outcome reaches taskSource only through the callback.
        BaseProxy proxy = (ServiceProxy) ((RemoteClient) obj).getService();
        StatusCallback callback = new StatusCallback(null, taskSource);
        Parcel binderParcel = proxy.newRequestParcel();
        binderParcel.writeStrongBinder(callback);
        proxy.transactOneway(binderParcel, 67);
    }

    @Override
    public Object create(DependencyContainer container) {
        Object executor = container.get(new QualifiedType(BackgroundQualifier.class, Executor.class));
        return CoroutineUtils.fromExecutor((Executor) executor);
    }

    @Override
    public void contextLost() {
    }

    @Override
    public PendingTask then(Object obj) {
        return TaskResults.forResult(null);
    }

    @Override
    public void deinitialize() {
    }

    @Override
    public Object handle(HandlerInput input) {
        return null;
    }

    @Override
    public Object map(Object obj) {
        // Throws ClassCastException for anything that is not a ResultValue; null passes through.
        return (ResultValue) obj;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, with obj cast to Throwable. Every other
        // code, including unknown ones that map to an empty message, is logged at debug level.
        boolean z = i == 6 || i == 7 || i == 8;
        String str2 = "ProfileInstaller";
        if (z) {
            Log.e(str2, str, (Throwable) obj);
        } else {
            Log.d(str2, str);
        }
    }

    public void logInfo(String str) {
        AppLog.instance.log(str, 4, null);
    }

    @NonNull
    @Override
    public String toString() {
        switch (this.kind) {
            case 21:
                int hashCode = hashCode();
                FileDownloader.checkRadix(16);
                String str2 = Integer.toString(hashCode, 16);
                // Builds "CreationExtras.Key@" plus the hex hash code. For example, a hash of 255
                // gives "ff", and a negative hash keeps its minus sign, since Integer.toString is
                // signed.
                return "CreationExtras.Key@" + str2 + "<" + ClassReflection.classOf(ExtrasValue.class).getSimpleName() + ">";
            default:
                return super.toString();
        }
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        return false;
    }

    @Override
    public void onFailure(HttpCall call, IOException exception) {
        Log.e("RadarManager", "Failed to get data");
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {

        if (response.isSuccessful) {
            try {
                // The outer catch covers failures while reading the body. The inner one covers
                // JSON parsing and the update listeners.
                String bodyStr = response.body.string();

                try {
                    RainViewerResponse response2 = new Gson().fromJson(bodyStr, RainViewerResponse.class);
                    // The data is stored before the timestamp and notification, so listeners run
                    // only after both fields hold the new response.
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
            // A response that is not successful leaves the previous data and timestamp unchanged.
            Log.e("RadarManager", "Failed to read data (1)");
        }
    }

    /**
     * Deletes around a collapsed cursor only when the range touches a GlyphSpan, widening the
     * range to cover whole spans. It returns false, and leaves the text unchanged, for null text,
     * negative counts, a missing or non-empty selection, broken surrogates, or when no span is
     * found.
     */
    public static boolean deleteSpansInRange(@NonNull BatchEditConnection connection, @Nullable Editable text, int keyboardDeleteBeforeCursor, int keyboardDeleteAfterCursor, boolean isCodePointSensitive) {
        // Ensure proper input values.
        if (text == null || keyboardDeleteBeforeCursor < 0 || keyboardDeleteAfterCursor < 0) {
            return false;
        }
        int cursorStart = Selection.getSelectionStart(text);
        int cursorEnd = Selection.getSelectionEnd(text);
        // Ensure valid selection range, or no close spans.
        if (cursorStart == -1 || cursorEnd == -1 || cursorStart != cursorEnd) {
            return false;
        }
        int keyboardDeleteSpanStart;
        int keyboardDeleteSpanEnd;
        if (isCodePointSensitive) {
            // Find the deletable span boundaries by deleting by code points;
            // -1 marks a broken surrogate pair.
            keyboardDeleteSpanStart = -1;
            // Walks backwards counting code points. Example: in "a😀b" with the cursor at 3, one
            // deletion first sees the low surrogate at 2, then the high surrogate at 1, giving a
            // start of 1.
            int remaining = Math.max(keyboardDeleteBeforeCursor, 0);
            if (cursorStart >= 0 && text.length() >= cursorStart && remaining >= 0) {
                int offset = cursorStart;
                boolean expectHighSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        keyboardDeleteSpanStart = offset;
                        break;
                    }
                    offset--;
                    if (offset < 0) {
                        // Reaching the start of the text in the middle of a pair leaves the value
                        // at -1.
                        if (!expectHighSurrogate) {
                            keyboardDeleteSpanStart = 0;
                        }
                        break;
                    }
                    char c = text.charAt(offset);
                    if (expectHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        expectHighSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        // A high surrogate with no low surrogate after it counts as corruption.
                        break;
                    } else {
                        expectHighSurrogate = true;
                    }
                }
            }
            keyboardDeleteSpanEnd = -1;
            remaining = Math.max(keyboardDeleteAfterCursor, 0);
            int length = text.length();
            if (cursorEnd >= 0 && length >= cursorEnd && remaining >= 0) {
                // Mirrors the backward walk. A pair advances the offset twice but counts as one
                // deletion.
                int offset = cursorEnd;
                boolean expectLowSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        keyboardDeleteSpanEnd = offset;
                        break;
                    }
                    if (offset >= length) {
                        if (!expectLowSurrogate) {
                            keyboardDeleteSpanEnd = length;
                        }
                        break;
                    }
                    char c = text.charAt(offset);
                    if (expectLowSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        offset++;
                        expectLowSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        offset++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        offset++;
                        expectLowSurrogate = true;
                    }
                }
            }
            // Give up if surrogate char corruption was encountered.
            if (keyboardDeleteSpanStart == -1 || keyboardDeleteSpanEnd == -1) {
                return false;
            }
        } else {
            // Find the deletable span boundaries by deleting by chars.
            keyboardDeleteSpanStart = Math.max(cursorStart - keyboardDeleteBeforeCursor, 0);
            keyboardDeleteSpanEnd = Math.min(cursorEnd + keyboardDeleteAfterCursor, text.length());
        }
        // Include chars that could be a part of a span.
        GlyphSpan[] closeSpans = text.getSpans(keyboardDeleteSpanStart, keyboardDeleteSpanEnd, GlyphSpan.class);
        if (closeSpans != null && closeSpans.length > 0) {
            // Adjust the deletable span boundaries according to the span boundaries.
            for (GlyphSpan existingSpan : closeSpans) {
                int spanStart = text.getSpanStart(existingSpan);
                int spanEnd = text.getSpanEnd(existingSpan);
                keyboardDeleteSpanStart = Math.min(spanStart, keyboardDeleteSpanStart);
                keyboardDeleteSpanEnd = Math.max(spanEnd, keyboardDeleteSpanEnd);
            }
            // Clamping keeps the widened range inside the text even if a span reports bounds
            // outside it.
            keyboardDeleteSpanStart = Math.max(keyboardDeleteSpanStart, 0);
            keyboardDeleteSpanEnd = Math.min(keyboardDeleteSpanEnd, text.length());
            // Apply the removal in one batch edit.
            connection.beginBatchEdit();
            text.delete(keyboardDeleteSpanStart, keyboardDeleteSpanEnd);
            connection.endBatchEdit();
            return true;
        }
        return false;
    }

    public static PropertyBag parsePreferences(FileInputStream stream) {
        PreferenceMapProto proto;
        try {
            proto = PreferenceMapProto.parseFrom(stream);
        } catch (ProtoParseException e) {
            // Any proto parse failure is reported as corrupt preferences rather than as the raw
            // parse error.
            throw new CorruptPreferencesException("Unable to parse preferences proto.", e);
        }
        PreferencePair[] pairs = new PreferencePair[0];
        PropertyBag mutablePreferences = new PropertyBag(false);
        PreferencePair[] initialPairs = Arrays.copyOf(pairs, pairs.length);
        mutablePreferences.checkMutable();
        // No initial pairs are ever added here.
        if (initialPairs.length > 0) {
            throw null;
        }
        Map preferencesMap = proto.getPreferences();
        for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
            String name = (String) entry.getKey();
            PreferenceValueProto value = (PreferenceValueProto) entry.getValue();
            int valueCase = value.getValueCase();
            // A value case of 0 maps straight to -1 and is rejected as corrupt. Other cases are
            // translated through the index table before the switch.
            int PROTO_VALUE_CASE_FIELD_NUMBER = valueCase == 0 ? -1 : ValueCaseMappings.indices[Util.decrement(valueCase)];
            switch (PROTO_VALUE_CASE_FIELD_NUMBER) {
                case -1:
                    throw new CorruptPreferencesException("Value case is null.", null);
                case 1:
                    mutablePreferences.put(new PreferenceKey(name), Boolean.valueOf(value.getBoolean()));
                    break;
                case 2:
                    mutablePreferences.put(new PreferenceKey(name), Float.valueOf(value.getFloat()));
                    break;
                case 3:
                    mutablePreferences.put(new PreferenceKey(name), Double.valueOf(value.getDouble()));
                    break;
                case 4:
                    mutablePreferences.put(new PreferenceKey(name), Integer.valueOf(value.getInteger()));
                    break;
                case 5:
                    mutablePreferences.put(new PreferenceKey(name), Long.valueOf(value.getLong()));
                    break;
                case 6:
                    mutablePreferences.put(new PreferenceKey(name), value.getString());
                    break;
                case 7:
                    mutablePreferences.put(new PreferenceKey(name), CollectionConversions.toSet(value.getStringSet().getStrings()));
                    break;
                case 8: {
                    PreferenceKey key = new PreferenceKey(name);
                    ProtoBytes bytes = value.getBytes();
                    int size = bytes.size();
                    byte[] data;
                    // Empty byte values share one empty array instead of each getting a new one.
                    if (size == 0) {
                        data = ProtoInternal.EMPTY_BYTES;
                    } else {
                        data = new byte[size];
                        bytes.copyTo(size, data);
                    }
                    mutablePreferences.put(key, data);
                    break;
                }
                case 9:
                    // A value with no field set is treated as corruption, the same as a missing
                    // case.
                    throw new CorruptPreferencesException("Value not set.", null);
                default:
                    ErrorUtils.noWhenBranchMatched();
                    return null;
            }
        }
        // Copying into a LinkedHashMap keeps the entries in the order the proto map returned them.
        return new PropertyBag(new LinkedHashMap<>(mutablePreferences.asMap()), true);
    }

    @Override
    public void render(CustomLayerRenderParameters customLayerRenderParameters) {
        // The only effect is a NullPointerException when the parameters are null.
        customLayerRenderParameters.getClass();
    }

    public static void writePreferences(Object obj, ProtoSink sink) throws IOException {
        PropertyBag propertyBag = (PropertyBag) obj;
        Map preferences = propertyBag.asMap();
        ProtoBuilder mapBuilder = PreferenceMapProto.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) preferences.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            PreferenceValueProto protoBuilder;
            // Exactly one branch matches per value. Float and Double are separate boxed types, so
            // neither shadows the other.
            if (value instanceof Boolean) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                boolean booleanValue = ((Boolean) value).booleanValue();
                // The builder must be made mutable before its message is written to, here and in
                // each branch below.
                builder.ensureMutable();
                PreferenceValueProto.setBoolean((PreferenceValueProto) builder.message, booleanValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Float) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) value).floatValue();
                builder.ensureMutable();
                PreferenceValueProto.setFloat((PreferenceValueProto) builder.message, floatValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Double) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                builder.ensureMutable();
                PreferenceValueProto.setDouble((PreferenceValueProto) builder.message, doubleValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Integer) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                int intValue = ((Number) value).intValue();
                builder.ensureMutable();
                PreferenceValueProto.setInteger((PreferenceValueProto) builder.message, intValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Long) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                long longValue = ((Number) value).longValue();
                builder.ensureMutable();
                PreferenceValueProto.setLong((PreferenceValueProto) builder.message, longValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof String) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                String stringValue = (String) value;
                builder.ensureMutable();
                PreferenceValueProto.setString((PreferenceValueProto) builder.message, stringValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Set) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                ProtoBuilder setBuilder = StringSetProto.newBuilder();
                setBuilder.ensureMutable();
                StringSetProto.addAllStrings((StringSetProto) setBuilder.message, (Set) value);
                builder.ensureMutable();
                PreferenceValueProto.setStringSet((PreferenceValueProto) builder.message, (StringSetProto) setBuilder.build());
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof byte[]) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                byte[] bytes = (byte[]) value;
                // The bytes are copied into the proto value, so later changes to the array do not
                // alter what gets written.
                ProtoBytes byteString = ProtoBytes.copyFrom(bytes, 0, bytes.length);
                builder.ensureMutable();
                PreferenceValueProto.setBytes((PreferenceValueProto) builder.message, byteString);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else {
                // An unsupported value type stops the whole write, and nothing is written to the
                // sink.
                Errors.fail("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                return;
            }
            mapBuilder.ensureMutable();
            PreferenceMapProto.mutablePreferences((PreferenceMapProto) mapBuilder.message).put(name, protoBuilder);
        }
        ProtoMessage protoBuilder2 = (PreferenceMapProto) mapBuilder.build();
        int PROTO_VALUE_CASE_FIELD_NUMBER = protoBuilder2.computeSerializedSize(null);
        // The serialized size caps the writer buffer at 4096 bytes. For example, 100 bytes of
        // output gets a 100-byte buffer, and 10000 bytes gets 4096.
        ProtoWriter writer = new ProtoWriter(sink, PROTO_VALUE_CASE_FIELD_NUMBER > 4096 ? 4096 : PROTO_VALUE_CASE_FIELD_NUMBER);
        protoBuilder2.writeTo(writer);
        // Flushing only when bytes remain buffered avoids an empty flush.
        if (writer.position > 0) {
            writer.flush();
        }
    }
}
