/*
 * Base for serializable messages: subclasses report their encoded size for a Schema and write
 * themselves to a ProtoWriter, which may throw IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage {
    protected int memoizedHashCode;

    public abstract int computeSize(final Schema p0);

    public abstract void writeTo(final ProtoWriter p0) throws IOException;
}
