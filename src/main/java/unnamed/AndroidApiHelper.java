/*
 * Thin static wrappers that each make one platform call: reading a window's top-left or top-right
 * rounded corner, building a ContentInfo.Builder and setting its flags, link URI or extras, and
 * marking a JobInfo.Builder as expedited.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class AndroidApiHelper {
    public static final RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static final RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    /**
     * Both arguments go straight to the constructor, and the returned builder is the one the three
     * setters below expect.
     */
    public static final ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static final void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static final void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static final void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static final void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
