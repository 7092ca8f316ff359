/*
 * Reads strings from the "com.google.android.gms.signin" shared preferences, guarding each read
 * with a per-instance lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences {

    public static final ReentrantLock INSTANCE_LOCK = new ReentrantLock();
    public static SignInPreferences instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    public SignInPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public String getString(String key) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Returns null for a missing key. The finally block releases the lock even if the read
            // throws.
            return prefs.getString(key, null);
        } finally {
            reentrantLock.unlock();
        }
    }
}
