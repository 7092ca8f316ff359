package unnamed;

/**
 * The format chosen in the trace export dialog: "TYPE_ALL", "TYPE_GPX" or "TYPE_KML".
 */
public final class ExportChoice {
    public String type;
}
