package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with the given extension, for example ".sqlite".
 */
public final class FileNameFilter implements FilenameFilter {
    public final String extension;

    public FileNameFilter(String extension) {
        this.extension = extension;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(extension);
    }
}
