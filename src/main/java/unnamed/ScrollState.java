/*
 * Mutable holder of an enabled flag, position, offsets and RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public boolean enabled;
    public int position;
    public int offset;
    public int pendingOffset;
    public RecyclerView recyclerView;
}
