package unnamed;

import java.io.File;

import okio.Path;

/**
 * okio Path.get(File) under the short names their callers use.
 */
public final class x50 {
    private x50() {
    }

    public static Path fromFile(File file) {
        return Path.Companion.get(file);
    }
}
