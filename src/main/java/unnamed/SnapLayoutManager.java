/*
 * LinearLayoutManager whose K0 override passes a SnapScroller aimed at the requested position to
 * L0, and whose N0 override fills both extra-space slots from the owner's containerView.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapLayoutManager extends LinearLayoutManager
{
    public final int orientation;
    public final CalendarFragment owner;

    public SnapLayoutManager(CalendarFragment owner, int layoutOrientation, int orientation)
    {
        super(layoutOrientation);
        this.owner = owner;
        // orientation is kept apart from the layoutOrientation given to the superclass and only
        // chooses which dimension N0 reads; the two can differ.
        this.orientation = orientation;
    }

    @Override
    public final void K0(RecyclerView recyclerView, int position)
    {
        ScrollerBase endScroller = new SnapScroller(recyclerView.getContext());
        endScroller.targetPosition = position;
        this.L0(endScroller);
    }

    // Extra layout space spans the owner's view along the selected axis
    @Override
    public final void N0(ScrollState state, int[] extraSpace)
    {
        CalendarFragment owner = this.owner;
        View view = owner.containerView;
        // Both slots get the same size: with orientation 0 and a containerView 1080 wide,
        // extraSpace becomes [1080, 1080], and any non-zero orientation uses the height instead.
        // containerView must be non-null.
        if (this.orientation == 0)
        {
            extraSpace[0] = view.getWidth();
            extraSpace[1] = owner.containerView.getWidth();
        }
        else
        {
            extraSpace[0] = view.getHeight();
            extraSpace[1] = owner.containerView.getHeight();
        }

    }
}
