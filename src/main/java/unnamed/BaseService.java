/*
 * Abstract Service base whose only addition is a static flags constant fixed at 0.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int flags;

    public BaseService(){}

    static {
        flags = 0;
    }
}
