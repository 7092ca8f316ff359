package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * Single-choice listener of the navigation export dialog: keeps the picked format in the shared
 * holder. The first choice (the localized "all") is kept as "TYPE_ALL", the others as "TYPE_" and
 * their label, e.g. "TYPE_GPX".
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final Ref.ObjectRef selected;
    public final String[] choices;
    public final int kind;

    public ChoiceClickListener(Ref.ObjectRef selected, String[] choices, int kind) {
        this.selected = selected;
        this.choices = choices;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.selected.element = which == 0 ? "TYPE_ALL" : "TYPE_" + this.choices[which];
    }
}
