package unnamed;

/**
 * One GDL90 message: the id byte that starts the frame, and the decoding of the bytes that follow
 * it (without the id and the two CRC bytes).
 */
public abstract class GdlMessage {
    public final int id;

    public GdlMessage(int id) {
        this.id = id;
    }

    public abstract void decode(byte[] data);
}
