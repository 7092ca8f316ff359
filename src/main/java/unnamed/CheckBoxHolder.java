/*
 * Pairs a Material checkbox with a mutable CheckState, which stays null until assigned.
 */
package unnamed;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxHolder {
    public final MaterialCheckBox checkBox;
    public CheckState state;

    public CheckBoxHolder(MaterialCheckBox materialCheckBox) {
        this.checkBox = materialCheckBox;
    }
}
