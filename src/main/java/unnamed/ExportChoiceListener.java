package unnamed;

import android.content.DialogInterface;

/**
 * The format list of the trace export dialog. Kind 1: the options are all, GPX and KML in that
 * order, and the tapped one becomes the choice's type.
 */
public final class ExportChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ExportChoice choice;
    public final String[] options;

    public ExportChoiceListener(ExportChoice choice, String[] options, int kind) {
        this.kind = kind;
        this.choice = choice;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.choice.type = which == 0 ? "TYPE_ALL" : "TYPE_" + this.options[which];
    }
}
