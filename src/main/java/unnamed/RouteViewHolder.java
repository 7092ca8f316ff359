package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * A row of a route list: the airport, its place along the route, its latest METAR and TAF, its
 * NOTAM count and the add and remove buttons.
 */
public final class RouteViewHolder extends ViewHolderBase {
    public TextView codeView;
    public TextView positionView;
    public TextView metarView;
    public TextView tafView;
    public TextView notamView;
    public ImageButton addButton;
    public ImageButton removeButton;

    public RouteViewHolder(View itemView) {
        super(itemView);
    }
}
