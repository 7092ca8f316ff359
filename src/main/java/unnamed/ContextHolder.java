/*
 * Declares attach, which hands over an Android Context, and getContext, which reads one back.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder {

    void attach(Context context);

    Context getContext();
}
