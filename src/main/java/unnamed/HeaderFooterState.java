/*
 * Mutable holder for a header and a footer view group, the height of each, and flags for whether
 * each is present.
 */
package unnamed;

import android.view.ViewGroup;

public final class HeaderFooterState {
    public ViewGroup footer;
    public int footerHeight;
    public ViewGroup header;
    public int headerHeight;
    public boolean hasFooter;
    public boolean hasHeader;
}
