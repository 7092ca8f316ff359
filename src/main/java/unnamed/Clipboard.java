package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import fr.alvatix.sdvfrnext.App;

/**
 * The device clipboard, as the open screen uses it to hand over a copied text.
 */
public final class Clipboard {
    private Clipboard() {
    }

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
