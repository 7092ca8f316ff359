/*
 * Plain mutable holder of route display options; with no constructor logic, all fields start at
 * Java defaults.
 */
package unnamed;

public final class RouteDisplaySettings {
    public String label;
    public String subtitle;
    public boolean showLabels;
    public boolean pinned;
    public int lineWidth;
    public int lineHeight;
    public String title;
    public int colorIndex;
    public float opacity;
    public boolean dimmed;
    public DisplaySource source;
    public boolean autoRefresh;
}
