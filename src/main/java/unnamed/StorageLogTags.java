/*
 * Holds one log tag built by UriUtil.tagWithPrefix.
 */
package unnamed;

public abstract class StorageLogTags {
    public static final String TAG = UriUtil.tagWithPrefix("StorageNotLowTracker");
}
