package unnamed;

import android.widget.TextView;

public final class ProductViewHolder extends ViewHolderBase {
    public final TextView label;

    public ProductViewHolder(TextView label) {
        super(label);
        this.label = label;
    }
}
