package unnamed;

import java.util.List;

/**
 * Value holder for a segmented bar layout: a unit distance, a unit bar width, a rectangle count,
 * label texts and label margins with anchor, giving value equality, a matching hash and a readable
 * toString.
 */
public final class SegmentsConfiguration {
    public float unitDistance;
    public float unitBarWidth;
    public int rectCount;
    public List labelTexts;
    public List labelMarginsAndAnchor;

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; otherwise all five fields must match. Floats
        // are compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. Both lists
        // must be non-null.
        if (this != obj) {
            if (obj instanceof SegmentsConfiguration) {
                SegmentsConfiguration config = (SegmentsConfiguration) obj;
                return Float.compare(this.unitDistance, config.unitDistance) == 0 &&
                        Float.compare(this.unitBarWidth, config.unitBarWidth) == 0 &&
                        this.rectCount == config.rectCount &&
                        this.labelTexts.equals(config.labelTexts) &&
                        this.labelMarginsAndAnchor.equals(config.labelMarginsAndAnchor);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. It agrees with equals because
        // it uses the same fields and Float.hashCode matches Float.compare equality.
        return this.labelMarginsAndAnchor.hashCode() +
                ((this.labelTexts.hashCode() +
                        (((Integer.hashCode(this.rectCount) +
                                ((Float.hashCode(this.unitBarWidth) + (Float.hashCode(this.unitDistance) * 31)) * 31)) * 31)) * 31));
    }

    @Override
    public final String toString() {
        return "SegmentsConfiguration(unitDistance=" + this.unitDistance +
                ", unitBarWidth=" + this.unitBarWidth +
                ", rectCount=" + this.rectCount +
                ", labelTexts=" + this.labelTexts +
                ", labelMarginsAndAnchor=" + this.labelMarginsAndAnchor + ")";
    }
}
