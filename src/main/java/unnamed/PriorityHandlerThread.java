/*
 * HandlerThread that only passes a name and thread priority through.
 */
package unnamed;

import android.os.HandlerThread;

public final class PriorityHandlerThread extends HandlerThread {
    public PriorityHandlerThread(String str, int i2) {
        super(str, i2);
    }
}
