package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that sets the shared AtomicBoolean to true when run, so other threads holding it can
 * see that it ran; every mode value sets the flag the same way.
 */
public final class SetTrueRunnable implements Runnable {
    public final int mode;
    public final AtomicBoolean flag;

    public SetTrueRunnable(AtomicBoolean flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.flag.set(true);
                break;
            default:
                this.flag.set(true);
                break;
        }
    }
}
