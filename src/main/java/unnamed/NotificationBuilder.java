/*
 * Callers set the fields directly, then build copies them into a NotificationCompat.Builder. Flags
 * are gathered on a bare Notification through setFlag and merged into the built one. truncate and
 * limitLength are the same static cut.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Collects the parts of a notification in fields (icon and flags in notification, the rest as
 * named) and builds it with AndroidX's NotificationCompat.Builder.
 */
public final class NotificationBuilder {
    /** Texts longer than this are cut, as the platform does. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    /**
     * build reads only the icon and flags of this Notification; it is a holder, not the object
     * build returns.
     */
    public final Notification notification = new Notification();
    public int color;
    public CharSequence title;
    public CharSequence text;
    public int priority;
    public String category;
    public int visibility;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Null passes through unchanged; for example, a 6000-character text comes back as its first
     * 5120 characters. build does not call this.
     */
    public static CharSequence truncate(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public static CharSequence limitLength(CharSequence text) {
        return truncate(text);
    }

    public void setFlag(int flag, boolean value) {
        if (value) {
            notification.flags |= flag;
        } else {
            // Clears only the bits of flag, leaving all others as they were.
            notification.flags &= ~flag;
        }
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(priority)
                .setCategory(category)
                .setVisibility(visibility)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Notification built = builder.build();
        // OR keeps what the builder set and adds each collected flag, including ones it has no
        // setter for; a flag the builder set itself stays set even if it was cleared here.
        built.flags |= notification.flags;
        return built;
    }
}
