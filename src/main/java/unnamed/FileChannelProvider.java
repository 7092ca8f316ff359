/*
 * Single-method source of a file channel, opened on request and allowed to fail with an
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface FileChannelProvider {
    FileChannel openChannel() throws IOException;
}
