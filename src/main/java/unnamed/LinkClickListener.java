/*
 * Opens a website page through CoroutineUtils.openPage, choosing the path from kind alone.
 */
package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.activities.LoginActivity;

/**
 * The login screen's links to the website: kind 0 the forgotten-password page, kind 1 the sign-up
 * page.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LinkClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so every other kind, not just 1, opens the sign-up page.
        switch (this.kind) {
            case 0:
                CoroutineUtils.openPage(this.activity, "pages/forgot-password");
                return;
            default:
                CoroutineUtils.openPage(this.activity, "pages/sign-up");
                return;
        }
    }
}
