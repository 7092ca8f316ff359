/*
 * Runnable whose run always throws an AssertionError naming the message's what code. Mode 0
 * reports an unknown handler message, and any other mode reports an unhandled stats message.
 */
package unnamed;

import android.os.Message;

public final class UnhandledMessageRunnable implements Runnable {

    public final int mode;
    public final Message message;

    public UnhandledMessageRunnable(Message message, int mode) {
        this.mode = mode;
        this.message = message;
    }

    @Override
    public void run() {
        Message message = this.message;
        switch (mode) {
            case 0:
                throw new AssertionError("Unknown handler message received: " + message.what);
            default:
                // The stats text has no space before the code, so a what of 5 reads "Unhandled
                // stats message.5".
                throw new AssertionError("Unhandled stats message." + message.what);
        }
    }
}
