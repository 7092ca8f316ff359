/*
 * Hands message creation to the first listed factory that claims the class, and reports an error
 * and returns null when none does. isSupported is true if any delegate supports the class, so it
 * agrees with whether createFor finds a factory.
 */
package unnamed;

public final class CompositeMessageFactory implements MessageFactory {
    public MessageFactory[] factories;

    @Override
    public final Message createFor(Class cls) {
        for (MessageFactory messageFactory : this.factories) {
            if (messageFactory.isSupported(cls)) {
                return messageFactory.createFor(cls);
            }
        }
        ErrorUtils.reportError("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public final boolean isSupported(Class cls) {
        for (MessageFactory messageFactory : this.factories) {
            if (messageFactory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
