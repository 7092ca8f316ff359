/*
 * Holds references to the views of one form row: text inputs, form items, layouts and action
 * buttons. The constructor only passes the root view to the base holder, so every field starts as
 * null until it is assigned.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class FormViewHolder extends ViewHolderBase
{
    public TextInputEditText nameInput;
    public TextInputEditText descriptionInput;
    public FormItem firstItem;
    public FormItem secondItem;
    public LinearLayout startLayout;
    public LinearLayout endLayout;
    public Button cancelButton;
    public Button confirmButton;


    public FormViewHolder(View view)
    {
        super(view);
    }
}
