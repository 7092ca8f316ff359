package unnamed;

import java.io.File;

/**
 * One dynamic data feed: its name (the download path segment), the directory and file name it is
 * downloaded to, its refresh period in minutes and the string resource of its label. The name is
 * also the preference key that holds the time of the last download.
 */
public final class DynamicDataSource {
    public final String name;
    public final String prefKey;
    public final File directory;
    public final String fileName;
    public final int periodMinutes;
    public final int titleRes;

    public DynamicDataSource(String name, File directory, String fileName, int periodMinutes, int titleRes) {
        this.name = name;
        this.prefKey = name;
        this.directory = directory;
        this.fileName = fileName;
        this.periodMinutes = periodMinutes;
        this.titleRes = titleRes;
    }

    /**
     * The file readSource parses: the download without its ".gz" extension, which updateSources
     * moves it to once it has been fetched ("XXZ.json.gz" gives "XXZ.json").
     */
    public final File getFile() {
        String name = fileName.endsWith(".gz") ? fileName.substring(0, fileName.length() - 3) : fileName;
        return new File(directory, name);
    }
}
