package unnamed;

import java.nio.ByteBuffer;

// Accessor for one entry of the root table's buffer data, read through a
// thread-local TableState.
public final class TableAccessor {

    // Attributes
    // -------------------------------------------------------------------------

    public final SuspendOwner table;
    public final int index;

    // TableState reused per thread by getAccessor()
    public static final ThreadLocal bufferCache = new ThreadLocal();

    public volatile int cacheIndex = 0;


    // Construct
    // -------------------------------------------------------------------------

    public TableAccessor(SuspendOwner table, int index) {
        this.table = table;
        this.index = index;
    }


    // Functions
    // -------------------------------------------------------------------------

    // Returns the i-th codepoint of this entry, or 0 when it has no codepoints.
    public final int getCodepoint(int i) {
        // Repositions the thread's shared state on every call, so nothing is kept between calls.
        IteratorBase it = getAccessor();
        // Slot 16 holds the codepoints vector; an offset of 0 means the field is absent.
        int codePointsOffset = it.offset(16);
        if (codePointsOffset != 0) {
            int vectorPosition = codePointsOffset + it.pos;
            // start of the codepoints, after the 4-byte vector length
            int codePointsArrayPosition = vectorPosition + ((ByteBuffer) it.buffer).getInt(vectorPosition) + 4;
            return ((ByteBuffer) it.buffer).getInt(codePointsArrayPosition + i * 4);
        } else
        {
            return 0;
        }
    }

    /** Positions the thread's TableState on this entry of the root table. */
    public final TableState getAccessor() {
        // One state per thread, shared by every accessor on it. A returned state is overwritten by
        // the next getAccessor() call on the same thread.
        TableState state = (TableState)bufferCache.get();
        if (state == null) {
            state = new TableState();
            bufferCache.set(state);
        }

        RootTable rootTable = (RootTable)this.table.root;
        int tablesOffset = rootTable.offset(6);
        // Without an entry vector the state is returned with whatever position it last had.
        if (tablesOffset != 0) {
            int tablesPosition = tablesOffset + rootTable.pos;
            // start of the vector of entries, after its 4-byte length
            int startOfArrayPosition = tablesPosition + ((ByteBuffer) rootTable.buffer).getInt(tablesPosition) + 4;
            // each entry is a 4-byte relative offset
            int objectFirstOffsetPosition = startOfArrayPosition + 4 * this.index;
            // Each slot stores an offset relative to the slot itself.
            int objectPosition = objectFirstOffsetPosition + ((ByteBuffer) rootTable.buffer).getInt(objectFirstOffsetPosition);
            state.buffer = (ByteBuffer) rootTable.buffer;
            if (state.buffer != null) {
                state.pos = objectPosition;
                // The object's first int is an offset back to its vtable, and the vtable's first
                // short is its length.
                state.vtablePos = objectPosition - ((ByteBuffer) state.buffer).getInt(objectPosition);
                state.vtableLength = ((ByteBuffer) state.buffer).getShort(state.vtablePos);
            } else {
                state.pos = 0;
                state.vtablePos = 0;
                state.vtableLength = 0;
            }
        }
        return state;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        TableState idState = getAccessor();
        // Slot 4 holds the id, printed in hex, or 0 when absent.
        int idOffset = idState.offset(4);

        builder.append(Integer.toHexString(idOffset != 0 ? ((ByteBuffer) idState.buffer).getInt(idOffset + idState.pos) : 0));
        builder.append(", codepoints:");
        int codePointCount = 0;
        TableState codepointState = getAccessor();
        int codePointOffset = codepointState.offset(16);
        if (codePointOffset != 0)
        {
            // Reads the length word of the codepoints vector: the slot position plus its stored
            // offset.
            codePointCount = ((ByteBuffer) codepointState.buffer).getInt(((codepointState.pos + codePointOffset)
                                            + ((ByteBuffer) codepointState.buffer).getInt(codepointState.pos + codePointOffset))
            );
        }
        for(int i = 0; i < codePointCount; ++i) {
            // Each getCodepoint call repositions the same thread-local state.
            builder.append(Integer.toHexString(getCodepoint(i)));
            builder.append(" ");
        }

        return builder.toString();
    }

}
