/*
 * Merges the labels of a list of child EdgeEnd objects into one label for this node. computeLabel
 * needs children to be set first. It builds a fresh two-entry label, then for each of the two
 * indices sets slot 0 from how many children report 1 or 0. When any child label is an area, it
 * also fills slots 1 and 2 through propagateChildState. getLabel returns whatever label is
 * currently stored.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintGroupNode extends EdgeEnd {
    /**
     * Raw list whose elements are cast to EdgeEnd. The constructor does not set it, so calling
     * computeLabel while it is null throws NullPointerException.
     */
    public ArrayList children;

    public ConstraintGroupNode(GraphEdge boundable, GeoPoint p2, GeoPoint p3, AccessibilityInfo label) {
        super(boundable, p2, p3, label);
    }

    /**
     * Rebuilds this.label from scratch on every call, so nothing from an earlier result survives.
     */
    @Override // unnamed.EdgeEnd
    public final void computeLabel(MiscHelpers miscHelpers) {
        ArrayList children = this.children;
        boolean any = false;
        int size = children.size();
        for (int k = 0; k < size; k++) {
            if (((EdgeEnd) children.get(k)).getLabel().isArea()) {
                any = true;
            }
        }
        // Area groups get holders from the no-argument LocationHolder constructor, others from
        // LocationHolder(0). Both paths replace the previous label entirely.
        if (any) {
            AccessibilityInfo info = new AccessibilityInfo(27);
            LocationHolder[] holders = new LocationHolder[2];
            info.holders = holders;
            holders[0] = new LocationHolder();
            holders[1] = new LocationHolder();
            this.label = info;
        } else {
            AccessibilityInfo info = new AccessibilityInfo(27);
            LocationHolder[] holders = new LocationHolder[2];
            info.holders = holders;
            holders[0] = new LocationHolder(0);
            holders[1] = new LocationHolder(0);
            this.label = info;
        }
        for (int i = 0; i < 2; i++) {
            int count = children.size();
            boolean interiorFound = false;
            int boundaryCount = 0;
            for (int k = 0; k < count; k++) {
                int o = ((EdgeEnd) children.get(k)).getLabel().getLocation(i);
                if (o == 1) {
                    boundaryCount++;
                }
                if (o == 0) {
                    interiorFound = true;
                }
            }
            // -1 when no child reports a location for this index
            int location = interiorFound ? 0 : -1;
            // A boundary count overrides the interior result by parity, even when another child
            // reports 0. Three children reporting 1 give 1; two give 0.
            if (boundaryCount > 0) {
                location = miscHelpers.isOdd(boundaryCount) ? 1 : 0;
            }
            ((int[]) ((LocationHolder[]) this.label.holders)[i].locations)[0] = location;
            // Slots 1 and 2 are written only for area groups, and only after slot 0 of the same
            // index is set.
            if (any) {
                propagateChildState(i, 1);
                propagateChildState(i, 2);
            }
        }
    }

    @Override // unnamed.EdgeEnd
    public final AccessibilityInfo getLabel() {
        return this.label;
    }

    public final void propagateChildState(int index, int position) {
        ArrayList children = this.children;
        int size = children.size();
        for (int k = 0; k < size; k++) {
            EdgeEnd edgeEnd = (EdgeEnd) children.get(k);
            if (edgeEnd.getLabel().isArea()) {
                int location = edgeEnd.getLabel().getLocation(index, position);
                // A 0 ends the scan at once, while a 2 is written but the scan continues. Children
                // reporting 2 and then 0 therefore leave 0.
                if (location == 0) {
                    ((int[]) ((LocationHolder[]) this.label.holders)[index].locations)[position] = 0;
                    return;
                } else if (location == 2) {
                    ((int[]) ((LocationHolder[]) this.label.holders)[index].locations)[position] = 2;
                }
            }
        }
    }
}
