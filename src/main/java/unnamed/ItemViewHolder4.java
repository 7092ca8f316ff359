/*
 * Holds public references to one list item's views (two side containers, an icon, a title, a
 * subtitle and two buttons) for BaseViewHolder.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder4 extends BaseViewHolder {
  public LinearLayout leftContainer;
  public LinearLayout rightContainer;
  public ImageView iconView;
  public TextView titleView;
  public TextView subtitleView;
  public Button secondaryButton;
  public Button actionButton;

  public ItemViewHolder4(View view) {
    super(view);
  }
}
