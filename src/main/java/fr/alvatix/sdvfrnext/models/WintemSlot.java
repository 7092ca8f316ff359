/*
 * A selectable time slot with a label and a timestamp. The label defaults to "AUTOMATIC" and the
 * timestamp to 0 until they are set, and toString returns only the label, so a list shows the
 * label text.
 */
package fr.alvatix.sdvfrnext.models;

public final class WintemSlot {
    private String label = "AUTOMATIC";
    private long timestamp = 0;

    public final String getLabel() {
        return this.label;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setLabel(String label) {
        label.getClass();
        this.label = label;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return this.label;
    }
}
