package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;

/**
 * Positive button of a dialog; kind picks the action and the types of target and payload.
 * Kind 4: "now" on the document update prompt, target the documents to download, payload the
 * context. Kind 7: OK of a slider dialog, target its SliderCallback, payload the SeekBarDialog.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public PositiveClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 4: {
                ArrayList updates = (ArrayList) this.target;
                Context context = (Context) this.payload;
                DocumentManager.INSTANCE.startDownload(context.getString(R.string.documents), updates, false);
                return;
            }
            case 7: {
                SliderCallback callback = (SliderCallback) this.target;
                SeekBarDialog seekBarDialog = (SeekBarDialog) this.payload;
                callback.onValueChanged(seekBarDialog.computeValue());
                return;
            }
        }
    }
}
