/*
 * Adds nothing to ReceiverBase; the host and callback go straight to its constructor.
 */
package unnamed;

public final class ConfigurationReceiver extends ReceiverBase {
    public ConfigurationReceiver(ReceiverHost receiverHost, ReceiverCallback receiverCallback) {
        super(receiverHost, receiverCallback);
    }
}
