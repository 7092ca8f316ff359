/*
 * List adapter with two modes, fixed by which constructor is used; the Object fields change
 * meaning with the mode. Mode 0 shows a mixed list of data items, each row with an icon, title,
 * subtitle and two buttons, and keeps a selection list. Clicking a NavigationPoint toggles it in
 * that list, and selected rows swap their content for the swipe layout. Mode 1 shows airspace
 * intersections and draws a colored preview bitmap per row with two shared Paints. Item counting,
 * holder creation and binding all switch on mode, so a new mode needs a case in each.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.AirspaceIntersection;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ItemListAdapter extends AdapterBase implements ItemClickListener {
    /**
     * 0 or 1, set only by the constructors; every switch treats any non-zero value as mode 1.
     */
    public final int mode;
    /**
     * Mode 0: a Context used for string lookups. Mode 1: the List of AirspaceIntersection rows,
     * whose size is the item count.
     */
    public final Object source;
    /**
     * Mode 0: the ArrayList of displayed rows, read by position. Mode 1: the DataSource2 given to
     * the constructor.
     */
    public final Object items;
    /**
     * Mode 0: the TypedHolder from the constructor. Mode 1: the Paint drawn first on each airspace
     * preview.
     */
    public final Object auxPaint;
    /**
     * Mode 0: the ArrayList of selected rows, starting empty. Mode 1: the Paint drawn second, over
     * auxPaint.
     */
    public final Object selectionOrPaint;

    public ItemListAdapter(List list, DataSource2 dataModelList) {
        super();
        this.mode = 1;
        this.source = list;
        this.items = dataModelList;
        this.selectionOrPaint = new Paint();
        this.auxPaint = new Paint();
    }

    @Override // unnamed.ItemClickListener
    public final void onItemClick(int i2) {
        // Assumes mode 0, where this field holds the selection list and items holds the rows. Only
        // NavigationPoint rows toggle: a first click adds the object and a second removes it,
        // matched by equals. Every click rebinds the row so onBindViewHolder can switch between
        // the normal and swipe layouts.
        ArrayList arrayList = (ArrayList) this.selectionOrPaint;
        Object obj = ((ArrayList) this.items).get(i2);
        if (!(obj instanceof NavigationPoint)) {
            notifyItemChanged(i2);
        } else if (arrayList.contains(obj)) {
            arrayList.remove(obj);
            notifyItemChanged(i2);
        } else {
            arrayList.add(obj);
            notifyItemChanged(i2);
        }
    }

    @Override // unnamed.AdapterBase
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                // Mode 1 counts the airspace list held in source, not items.
                return ((List) this.source).size();
        }
    }

    @Override // unnamed.AdapterBase
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i2) {
        int i3 = this.mode;
        Object obj = this.source;
        Object obj2 = this.selectionOrPaint;
        switch (i3) {
            case 0:
                // A holder of any other type is left untouched.
                if (viewHolderBase instanceof ItemViewHolder2) {
                    Object obj3 = ((ArrayList) this.items).get(i2);
                    // Each row type fills title and subtitle differently: DataModel shows code and
                    // label, NavigationPoint a fixed localized title plus its name, UserWaypoint
                    // its name and description, and anything else its toString in both fields.
                    if (obj3 instanceof DataModel) {
                        ItemViewHolder2 itemViewHolder2 = (ItemViewHolder2) viewHolderBase;
                        TextView textView = itemViewHolder2.titleText;
                        DataModel dataModel = (DataModel) obj3;
                        textView.setText(dataModel.getCode());
                        itemViewHolder2.subtitleText.setText(dataModel.getLabel());
                    } else if (obj3 instanceof NavigationPoint) {
                        ItemViewHolder2 itemViewHolder22 = (ItemViewHolder2) viewHolderBase;
                        itemViewHolder22.titleText.setText(((Context) obj).getString(R.string.navigationPoint));
                        itemViewHolder22.subtitleText.setText(((NavigationPoint) obj3).getName());
                    } else if (obj3 instanceof UserWaypoint) {
                        ItemViewHolder2 itemViewHolder23 = (ItemViewHolder2) viewHolderBase;
                        TextView textView2 = itemViewHolder23.titleText;
                        UserWaypoint userWaypoint = (UserWaypoint) obj3;
                        textView2.setText(userWaypoint.getName());
                        itemViewHolder23.subtitleText.setText(userWaypoint.getDescription());
                    } else {
                        ItemViewHolder2 itemViewHolder24 = (ItemViewHolder2) viewHolderBase;
                        itemViewHolder24.titleText.setText(obj3.toString());
                        itemViewHolder24.subtitleText.setText(obj3.toString());
                    }
                    ItemViewHolder2 itemViewHolder25 = (ItemViewHolder2) viewHolderBase;
                    View view = itemViewHolder25.detailsLayout;
                    View view2 = itemViewHolder25.container;
                    CameraAnimator.bindIcon(obj3, itemViewHolder25.icon);
                    // Listeners are set again on every bind so the handlers refer to the object
                    // now shown; both buttons capture the object and the bind-time position, and
                    // the last argument tells them apart.
                    view2.setOnClickListener(new ClickHandler2(this, 11, obj3));
                    itemViewHolder25.actionButton.setOnClickListener(new ItemRemoveClickListener(this, obj3, i2, 0));
                    itemViewHolder25.secondaryButton.setOnClickListener(new ItemRemoveClickListener(this, obj3, i2, 1));
                    // Selected items show the swipe actions instead of the item row
                    if (((ArrayList) obj2).contains(obj3)) {
                        view2.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Both visibilities are set on each bind so the row never keeps the layout
                    // from an earlier bind.
                    view.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                Paint paint = (Paint) obj2;
                Paint paint2 = (Paint) this.auxPaint;
                if (viewHolderBase instanceof AirspaceViewHolder) {
                    AirspaceIntersection airspaceIntersection = (AirspaceIntersection) ((List) obj).get(i2);
                    AirspaceViewHolder airspaceViewHolder = (AirspaceViewHolder) viewHolderBase;
                    View view3 = airspaceViewHolder.container;
                    view3.setOnClickListener(new ClickHandler2(this, 17, airspaceIntersection));
                    Context context = view3.getContext();
                    // Preview size comes from dimension resources, truncated to whole pixels; a
                    // fresh ARGB_8888 bitmap of that size is created on every bind.
                    int dimension = (int) context.getResources().getDimension(R.dimen.airspace_preview_width);
                    int dimension2 = (int) context.getResources().getDimension(R.dimen.airspace_preview_height);
                    Bitmap createBitmap = Bitmap.createBitmap(dimension, dimension2, Bitmap.Config.ARGB_8888);
                    createBitmap.getClass();
                    Canvas canvas = new Canvas(createBitmap);
                    SortComparator sortComparator = ProfileManager.airspaceComparator;
                    // Both shared Paints are reconfigured from this airspace's type, class and
                    // active flag before drawing, so their state reflects the row being bound.
                    // paint2 fills the full rectangle first, then paint draws over it with the
                    // same bounds.
                    ProfileManager.setAirspacePaints(paint2, paint, airspaceIntersection.getAirspace().getType(), airspaceIntersection.getAirspace().getClazz(), airspaceIntersection.getAirspace().isActive());
                    Rect rect = new Rect(0, 0, dimension, dimension2);
                    canvas.drawRect(rect, paint2);
                    canvas.drawRect(rect, paint);
                    airspaceViewHolder.preview.setImageBitmap(createBitmap);
                    airspaceViewHolder.label.setText(airspaceIntersection.getAirspace().toString());
                    return;
                }
                return;
        }
    }

    @Override // unnamed.AdapterBase
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i2) {
        switch (this.mode) {
            case 0:
                // Inflated with attachToRoot false, so the parent only supplies layout parameters
                // and the view comes back unattached.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_onetouch, viewGroup, false);
                ItemViewHolder2 itemViewHolder2 = new ItemViewHolder2(Objects.requireNonNull(inflate));
                View findViewById = inflate.findViewById(R.id.llyOneTouch);
                // Each getClass() call works as a null check: a layout missing one of these ids
                // fails here with NullPointerException rather than at bind time.
                findViewById.getClass();
                itemViewHolder2.container = (LinearLayout) findViewById;
                View findViewById2 = inflate.findViewById(R.id.imgFeature);
                findViewById2.getClass();
                itemViewHolder2.icon = (ImageView) findViewById2;
                View findViewById3 = inflate.findViewById(R.id.lblFeatureTitle);
                findViewById3.getClass();
                itemViewHolder2.titleText = (TextView) findViewById3;
                View findViewById4 = inflate.findViewById(R.id.lblFeatureDescription);
                findViewById4.getClass();
                itemViewHolder2.subtitleText = (TextView) findViewById4;
                View findViewById5 = inflate.findViewById(R.id.llySwipe);
                findViewById5.getClass();
                itemViewHolder2.detailsLayout = (LinearLayout) findViewById5;
                View findViewById6 = inflate.findViewById(R.id.btnCancel);
                findViewById6.getClass();
                // btnCancel and btnDelete become actionButton and secondaryButton, which bind
                // gives ItemRemoveClickListener variants 0 and 1.
                Button button = (Button) findViewById6;
                itemViewHolder2.actionButton = button;
                View findViewById7 = inflate.findViewById(R.id.btnDelete);
                findViewById7.getClass();
                Button button2 = (Button) findViewById7;
                itemViewHolder2.secondaryButton = button2;
                return itemViewHolder2;
            default:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile_airspace, viewGroup, false);
                AirspaceViewHolder airspaceViewHolder = new AirspaceViewHolder(Objects.requireNonNull(inflate2));
                View findViewById8 = inflate2.findViewById(R.id.llyProfileAirspace);
                findViewById8.getClass();
                airspaceViewHolder.container = (LinearLayout) findViewById8;
                View findViewById9 = inflate2.findViewById(R.id.imgProfileAirspace);
                findViewById9.getClass();
                airspaceViewHolder.preview = (ImageView) findViewById9;
                View findViewById10 = inflate2.findViewById(R.id.lblProfileAirspace);
                findViewById10.getClass();
                airspaceViewHolder.label = (TextView) findViewById10;
                return airspaceViewHolder;
        }
    }

    /**
     * Mode 0 constructor; the selection starts empty, so every row first shows its normal layout.
     */
    public ItemListAdapter(Context context, ArrayList arrayList, TypedHolder typedHolder) {
        super();
        this.mode = 0;
        this.source = context;
        this.items = arrayList;
        this.auxPaint = typedHolder;
        this.selectionOrPaint = new ArrayList();
    }
}
