/*
 * ViewHolderBase subclass exposing three public TextView fields that its constructor leaves null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends ViewHolderBase {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
