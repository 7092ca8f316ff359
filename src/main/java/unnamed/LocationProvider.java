package unnamed;

/**
 * A GNSS source run by MainService: start() begins handing fixes to the service, stop() ends it.
 */
public interface LocationProvider {
    void start();

    void stop();
}
