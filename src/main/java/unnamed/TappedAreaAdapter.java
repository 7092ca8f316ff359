/*
 * Binds a list of TappedArea records to rows inflated from item_tapped_area. onCreateViewHolder
 * looks up each row view once and stores it on an ItemViewHolder. onBindViewHolder fills those
 * views for a position, hiding rows whose text is empty and rendering NOTAM descriptions as HTML
 * with clickable links. Each row's two buttons pass the area to ClickHandler2: the display button
 * shows only when displayEnabled is set, and the document button only when the area has a
 * document.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TappedArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TappedAreaAdapter extends AdapterBase {
    /**
     * Fixed at construction; shows or hides the display button on every row.
     */
    public final boolean displayEnabled;
    /**
     * The caller's list is kept by reference, not copied.
     */
    public final List areas;
    public final AreaListener listener;

    public TappedAreaAdapter(ArrayList<TappedArea> tappedAreas, AreaListener listener,
                             boolean displayEnabled){
        this.areas = tappedAreas;
        this.listener = listener;
        this.displayEnabled = displayEnabled;
    }

    @Override
    public final int getItemCount() {
        return areas.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        // Holders of any other type are left as they are.
        if(holder instanceof ItemViewHolder){
            TappedArea a = (TappedArea)this.areas.get(position);
            ItemViewHolder vHolder = (ItemViewHolder) holder;
            TextView descText = vHolder.descText;
            TextView freqText = vHolder.freqText;
            ImageButton btnDoc = vHolder.btnDoc;
            ImageButton btnBase = vHolder.btnBase;
            vHolder.labelText.setText(a.getLabel());
            vHolder.upperText.setText(a.getUpper());
            vHolder.lowerText.setText(a.getLower());
            vHolder.classText.setText(a.getClazz());
            // An empty field hides its row or title rather than showing a blank label. Each getter
            // must return a non-null string.
            vHolder.upperContainer.setVisibility(a.getUpper().length() == 0 ? View.GONE : View.VISIBLE);
            vHolder.lowerContainer.setVisibility(a.getLower().length() == 0 ? View.GONE : View.VISIBLE);
            vHolder.classContainer.setVisibility(a.getClazz().length() == 0 ? View.GONE : View.VISIBLE);
            vHolder.freqTitle.setVisibility(a.getFrequencies().length() == 0 ? View.GONE : View.VISIBLE);
            freqText.setVisibility(a.getFrequencies().length() == 0 ? View.GONE : View.VISIBLE);
            freqText.setText(a.getFrequencies());
            vHolder.descTitle.setVisibility(a.getDescription().length() == 0 ? View.GONE : View.VISIBLE);
            descText.setVisibility(a.getDescription().length() == 0 ? View.GONE : View.VISIBLE);
            // Only areas whose type equals NOTAM get HTML parsing and link handling; all others
            // get plain text.
            if (RuntimeChecks.areEqual(a.getType(), "NOTAM")) {
                descText.setText(Html.fromHtml(a.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                descText.setMovementMethod(new SafeLinkMovementMethod(Objects.requireNonNull(descText.getContext())));
            } else {
                descText.setText(a.getDescription());
                // Clearing the movement method matters when a view is reused: a row that last
                // showed a NOTAM would otherwise keep its link handling.
                descText.setMovementMethod(null);
            }

            btnBase.setVisibility(displayEnabled ? View.VISIBLE : View.GONE);
            // Codes 19 and 20 select the behavior inside ClickHandler2; the display button
            // receives the adapter and the document button the holder.
            btnBase.setOnClickListener(new ClickHandler2(this, 19, a));
            btnDoc.setVisibility(a.getDocument() != null ? View.VISIBLE : View.GONE);
            btnDoc.setOnClickListener(new ClickHandler2(holder, 20, a));
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent supplies layout parameters but the row is not added
        // to it here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tapped_area, parent, false);

        // requireNonNull throws NullPointerException if inflation returns null.
        ItemViewHolder holder = new ItemViewHolder(Objects.requireNonNull(inflate));
        // Each lookup is cast to the view type the layout must hold here, so a missing or
        // mismatched view fails when the row is created rather than when it is bound.
        View findViewById = inflate.findViewById(R.id.lblTALabel);
        holder.labelText = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.llyTAUpper);
        holder.upperContainer = (LinearLayout)findViewById;
        findViewById = inflate.findViewById(R.id.lblTAUpper);
        holder.upperText = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.llyTALower);
        holder.lowerContainer = (LinearLayout)findViewById;
        findViewById = inflate.findViewById(R.id.lblTALower);
        holder.lowerText = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.llyTAClass);
        holder.classContainer = (LinearLayout)findViewById;
        findViewById = inflate.findViewById(R.id.lblTAClass);
        holder.classText = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.lblTAFrequenciesTitle);
        holder.freqTitle = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.lblTAFrequencies);
        holder.freqText = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.lblTADescriptionTitle);
        holder.descTitle = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.lblTADescription);
        holder.descText = (TextView)findViewById;
        findViewById = inflate.findViewById(R.id.btnTADisplay);
        holder.btnBase = (ImageButton)findViewById;
        findViewById = inflate.findViewById(R.id.btnTADocument);
        holder.btnDoc = (ImageButton)findViewById;
        return holder;
    }
}
