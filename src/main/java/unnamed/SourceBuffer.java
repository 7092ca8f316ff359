/*
 * Holds a Database together with a fresh BufferSegment built at construction.
 */
package unnamed;

public final class SourceBuffer {
    public final BufferSegment buffer;

    public final Database source;

    public SourceBuffer(Database source) {
        this.source = source;
        this.buffer = new BufferSegment(8);
    }
}
