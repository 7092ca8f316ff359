/*
 * Passes a system back event to one stored target, choosing the target's method by the kind code
 * fixed at construction. Each branch casts the target to the expected type, so a target that does
 * not match its kind throws ClassCastException when back is invoked.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

// OnBackInvokedCallback passing the back event on to the target chosen by 'kind':
//  0: Dismissible.dismiss(),
//  1: BackHandler.handle(),
//  2: Function0.invoke(),
//  other: Task.run()
public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final Object target;
    public final int kind;
    public BackInvokedCallback(int num, Object target) {
        this.kind = num;
        this.target = target;
    }

    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:{
                ((Dismissible)this.target).dismiss();
                return;
            }
            case 1:{
                ((BackHandler)this.target).handle();
                return;
            }
            case 2:{
                ((Function0)this.target).invoke();
                return;
            }
            // Every kind other than 0, 1 or 2, including negative codes, lands here.
            default:{
                ((Task)this.target).run();
                return;
            }
        }
    }
}
