/*
 * Holds the state of one chain of widgets: the owning widget, its first and last members, its
 * visible members, counts, total weight, and the match-constraint, fixed-end and resolved flags.
 * widget, orientation and isVertical are fixed at construction. The other fields start as null,
 * zero or false and can be changed.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainData {
    public ct firstVisible;
    public ct firstWidget;
    public boolean hasFixedFirst;
    public boolean hasFixedLast;
    public boolean isMatchConstraint;
    public final boolean isVertical;
    public ct lastVisible;
    public ct lastWidget;
    public final int orientation;
    public float totalWeight = 0.0F;
    public int totalCount = 0;
    public int visibleCount = 0;
    public boolean isResolved = false;
    public final ct widget;
    public ArrayList widgets;
    public ct chainHead = null;
    public ct chainTail = null;

    public ChainData(ct widget2, int orientation2, boolean isVertical2) {
        this.widget = widget2;
        this.orientation = orientation2;
        this.isVertical = isVertical2;
    }
}
