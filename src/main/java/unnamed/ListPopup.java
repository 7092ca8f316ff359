package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * Operations of a popup that lists items from a ListAdapter, positioned relative to an anchor by
 * the offsets.
 */
public interface ListPopup {
    /**
     * Dismiss the popup window.
     */
    public void dismiss();

    /**
     * The argument is the adapter that supplies the popup's items.
     */
    public void setAdapter(ListAdapter mPopup);

    /**
     * Set the background drawable for the popup window.
     *
     * @param d Background drawable for the popup window.
     */
    public void setBackgroundDrawable(Drawable d);

    public void setWidth(int width);

    /**
     * Set the vertical offset of this popup from its anchor.
     *
     * @param offset the vertical offset of the popup from its anchor
     */
    public void setVerticalOffset(int offset);

    /**
     * Set the horizontal offset of this popup from its anchor view in pixels.
     *
     * @param offset the horizontal offset of the popup from its anchor in pixels
     */
    public void setHorizontalOffset(int offset);

    /**
     * @return the background drawable for the popup window
     */
    public Drawable getBackground();

    /**
     * Sets width and height in one call.
     */
    public void setSize(int width, int height);

    public void setPrompt(CharSequence title);

    public int getSelectedItemPosition();

    public int getWidth();

    public boolean isShowing();

    public CharSequence getTitle();
}
