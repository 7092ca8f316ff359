/*
 * Holds the state of an alert dialog. The constructor reads layout ids and the title flag from the
 * AppCompat AlertDialog style of the context, then requests window feature 1 on the dialog's
 * delegate. setButton records button texts and wraps each listener in a message from a handler
 * that refers to the dialog only weakly. Fields for buttons, icon, title, message and list views
 * hold views bound later. resolveContainer is a static helper that picks a container view from two
 * candidates.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class DialogController
{
    public final Context context;
    public final DialogHost dialog;
    public final Window window;

    public final int layoutId;
    public final int listLayoutId;
    public final int singleChoiceLayoutId;
    public final int listItemLayoutId;
    public final boolean showTitle;

    public CharSequence title;
    public CharSequence message;

    public View customView;

    public NestedScrollView scrollView;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Drawable icon;

    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;

    public AlertController.RecycleListView listView;
    public ListAdapter listAdapter;

    public int checkedItem = -1;

    public final DialogHandler dialogHandler;
    public final ButtonHandler buttonHandler = new ButtonHandler(1, this);

    public DialogController(Context context, DialogHost dialog, Window window)
    {
        this.context = context;
        this.dialog = dialog;
        this.window = window;

        dialogHandler = new DialogHandler();
        // A weak reference means a pending message alone does not keep the dialog reachable.
        dialogHandler.dialog = new WeakReference<>(dialog);

        // Attributes are resolved from the alertDialogStyle theme attribute, with no attribute set
        // and no default style resource; any id the style leaves unset reads as 0.
        TypedArray a = context.obtainStyledAttributes(
                null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);

        layoutId = a.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        a.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        listLayoutId = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        a.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        singleChoiceLayoutId = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        listItemLayoutId = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        // The title is shown unless the style sets this flag to false.
        showTitle = a.getBoolean(R.styleable.AlertDialog_showTitle, true);
        a.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);

        // The TypedArray is returned to the pool after the last read and must not be touched
        // afterwards.
        a.recycle();

        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * Returns the first view as container (inflating it if it is a stub) and detaches the second one;
     * without a first view the second one is used instead.
     */
    public static ViewGroup resolveContainer(View a, View b)
    {
        // When both views exist, b is removed from its parent and a becomes the container.
        // Inflating a stub replaces it in its parent with the inflated layout. With both views
        // null the result is null.
        if(null != a)
        {
            if(null != b)
            {
                ViewParent parent = b.getParent();
                if(parent instanceof ViewGroup) ((ViewGroup) parent).removeView(b);
            }
            return (ViewGroup) (a instanceof ViewStub ? ((ViewStub) a).inflate() : a);
        }
        else return (ViewGroup) (b instanceof ViewStub ? ((ViewStub) b).inflate() : b);
    }

    /**
     * Sets the text of a button and the listener to be notified when it is clicked.
     *
     * @param whichButton Which button, can be one of
     *                    {@link DialogInterface#BUTTON_POSITIVE},
     *                    {@link DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in the button.
     * @param listener    The {@link DialogInterface.OnClickListener} to use, or null.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener)
    {
        Message m = null;
        // Without a listener the message stays null, so the chosen button keeps its text but no
        // click message. The button id and the listener travel in the message.
        if(null != listener) m = dialogHandler.obtainMessage(whichButton, listener);
        switch(whichButton)
        {
            case DialogInterface.BUTTON_POSITIVE:
            {
                positiveText = text;
                positiveMessage = m;
            }
            break;

            case DialogInterface.BUTTON_NEGATIVE:
            {
                negativeText = text;
                negativeMessage = m;
            }
            break;

            case DialogInterface.BUTTON_NEUTRAL:
            {
                neutralText = text;
                neutralMessage = m;
            }
            break;

            // Any other id changes none of the button fields and passes an error text to
            // CompletionListener.reportError.
            default: CompletionListener.reportError("Button does not exist");
        }
    }
}
