/*
 * Holds two shared static helper instances, created once at class load.
 */
package unnamed;

public final class Schedulers {
    public static final MiscHelpers mainExecutor = new MiscHelpers(22);
    public static final LoaderType ioExecutor = new LoaderType(22);
}
