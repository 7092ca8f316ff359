/*
 * Adds setters for an item's expanded state and for showing it only when expanded.
 */
package unnamed;

public interface Expandable extends CollapsibleItem {
    void setExpanded(boolean z);

    void setOnlyShowWhenExpanded(boolean z);
}
