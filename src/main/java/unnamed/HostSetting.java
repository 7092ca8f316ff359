package unnamed;

/**
 * The one setting that points the app's hosts at a server on this machine. With the system
 * property "sdvfr.server" set, for example to "http://127.0.0.1:8085", url("https://host/a/b")
 * gives "http://127.0.0.1:8085/host/a/b", so one server can answer for every host by the first
 * path segment. Unset, every URL stays as the code writes it.
 */
public final class HostSetting {
    public static final String PROPERTY = "sdvfr.server";

    private HostSetting() {
    }

    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Drops the scheme and keeps host, path and query: "https://a.example/x?q=1" gives
        // "a.example/x?q=1".
        int start = url.indexOf("://");
        return server + "/" + url.substring(start + 3);
    }
}
