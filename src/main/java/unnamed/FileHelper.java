package unnamed;

/**
 * Writes a text file, UTF-8, replacing it.
 */
public final class FileHelper {
    public static void writeText(String path, String text) {
        ByteUtils.writeText(path, text);
    }
}
