/*
 * View holder whose TextView field the constructor leaves null for callers to set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder2 extends ViewHolderBase {
    public TextView textView;

    public TextViewHolder2(View view) {
        super(view);
    }
}
