/*
 * Accepts file names by suffix, with the suffix test chosen from the integer code given at
 * construction. The directory argument only goes through a null check and is otherwise ignored.
 * Every branch runs the same null checks on both arguments before delegating to
 * CsvSanitizer.endsWith.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter {
    /**
     * Chooses the test: 0 is .sqlite, 1 is .s3db, 2 is .mbtiles, 3 and 4 are .backup, 5 is
     * anything not ending in .backup, 6 to 8 are .pdf, and any other value is .txt.
     */
    public final int filterType;

    public ExtensionFilter(int i) {
        this.filterType = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.filterType) {
            case 0:
                // getClass throws NullPointerException on a null argument before the suffix check
                // runs.
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".sqlite", false);
            case 1:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".s3db", false);
            case 2:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".mbtiles", false);
            case 3:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".backup", false);
            case 4:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".backup", false);
            case 5:
                file.getClass();
                str.getClass();
                // This is the only negated case, so "a.sqlite" passes and "a.backup" is rejected.
                return !CsvSanitizer.endsWith(str, ".backup", false);
            case 6:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".pdf", false);
            case 7:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".pdf", false);
            case 8:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".pdf", false);
            // Any code outside 0 to 8, negatives included, falls back to the .txt test.
            default:
                file.getClass();
                str.getClass();
                return CsvSanitizer.endsWith(str, ".txt", false);
        }
    }
}
