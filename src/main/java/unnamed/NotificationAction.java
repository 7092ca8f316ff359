/*
 * Holds a notification action: an optional icon from a resource id, a length-limited title, a
 * PendingIntent and an empty extras bundle, enabled and active by default.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final PendingIntent actionIntent;
    public boolean enabled;
    public IconCompat icon;
    public final Bundle extras;
    public int iconResId;

    public final CharSequence title;

    public final boolean active;

    public NotificationAction(int i, PendingIntent pendingIntent, String label) {
        Bundle bundle;
        IconCompat compat;
        // A resource id of 0 means no icon, so none is created.
        if (i == 0) {
            compat = null;
        } else {
            compat = IconCompat.a(i);
        }

        bundle = new Bundle();
        this.enabled = true;
        this.active = true;
        this.icon = compat;
        if (compat != null && compat.c() == 2) {
            this.iconResId = compat.b();
        }

        // The label is stored only after passing through NotificationBuilder.limitLength.
        CharSequence limitedTitle = NotificationBuilder.limitLength(label);
        this.title = limitedTitle;
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        this.enabled = true;
    }
}
