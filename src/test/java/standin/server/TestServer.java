package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import unnamed.HostSetting;

/**
 * One server stand-in for the whole test run, over one data folder made on first use. The app builds
 * its API clients once, with the server HostSetting names then, so the tests that go through them
 * share this server.
 */
public final class TestServer {
    private static StandinServer server;
    private static File data;

    private TestServer() {
    }

    /** Starts the server if need be, points HostSetting at it and returns its data folder. */
    public static synchronized File start() throws IOException, InterruptedException {
        if (server == null) {
            Path dir = Files.createTempDirectory("standin");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
            data = StandinServer.makeData(dir.resolve("data").toFile());
            server = StandinServer.start(data, 0);
        }
        System.setProperty(HostSetting.PROPERTY, server.base());
        return data;
    }

    private static void delete(Path dir) {
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            // left for the system's temporary folder cleanup
        }
    }
}
