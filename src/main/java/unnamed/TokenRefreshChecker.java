package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenRefreshChecker {
    public static TokenRefreshChecker instance;

    /**
     * Matches a whole 39-character string: A followed by 38 letters, digits, underscores or
     * hyphens.
     */
    public static final Pattern tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final TimeSource clock;

    public TokenRefreshChecker(TimeSource clock) {
        this.clock = clock;
    }

    // True when there is no token or it expires within the next hour
    public final boolean needsRefresh(TokenData data) {
        // The comparison is in seconds: now in ms ÷ 1000 plus 3600. For example, issuedAt 0 with
        // lifetime 7200 needs a refresh once now passes 3600.
        return TextUtils.isEmpty(data.token) || (data.issuedAt + data.lifetime) < (System.currentTimeMillis() / 1000L + 60 * 60);
    }
}
