package unnamed;

import fr.alvatix.sdvfrnext.models.Frequency;

/**
 * A frequency offered for a nav point, with the label of the airspace or airport it comes from.
 */
public final class FrequencyEntry {
    public final Frequency frequency;
    public final String name;

    public FrequencyEntry(Frequency frequency, String name) {
        this.frequency = frequency;
        this.name = name;
    }
}
