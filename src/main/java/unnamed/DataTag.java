/*
 * Holds one shared log tag, made by WorkLogger.tagFor from "Data".
 */
package unnamed;

public abstract class DataTag {
    public static final String dataTag = WorkLogger.tagFor("Data");
}
