/*
 * Singleton encoder; loading the class calls FieldKey.of once, and encode rejects every value.
 */
package unnamed;

public final class MessagingEventExtension implements ValueEncoder {
    public static final MessagingEventExtension INSTANCE = new MessagingEventExtension();

    static {
        FieldKey.of("messagingClientEventExtension");
    }

    // Encoding this type is unsupported and always fails
    @Override
    public final void encode(Object value, Object context) {
        // A null value fails here with NullPointerException, before the ClassCastException is
        // reached.
        value.getClass();
        throw new ClassCastException();
    }
}
