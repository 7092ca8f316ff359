/*
 * Collects StaticLayout settings for one text, paint and width, and a() builds a StaticLayout from
 * the current values. The field defaults give the whole text, normal alignment, no line limit, no
 * extra spacing with a multiplier of 1, included padding and no ellipsis.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class m02 {
    public boolean k;
    public t4 m;
    public CharSequence a;
    public final TextPaint b;
    public final int c;
    public int d;
    public Layout.Alignment e;
    public int f;
    public float g;
    public float h;
    public int i;
    public boolean j;
    public TextUtils.TruncateAt l;

    public m02(CharSequence text, TextPaint paint, int width) {
        this.a = text;
        this.b = paint;
        this.c = width;
        d = text.length();
        e = Layout.Alignment.ALIGN_NORMAL;
        f = Integer.MAX_VALUE;
        g = 0.0F;
        h = 1.0F;
        i = 1;
        j = true;
        l = null;
    }

    public final StaticLayout a() {
        // Null text becomes an empty string, and a negative width is clamped to 0.
        if (this.a == null) {
            this.a = "";
        }
        int width = Math.max(0, c);
        CharSequence text = this.a;
        int maxLines = this.f;
        TextPaint paint = this.b;
        if (maxLines == 1) {
            text = TextUtils.ellipsize(text, paint, width, this.l);
        }
        // d is clamped to the possibly ellipsized text and stored back. For example, a d of 20
        // with text ellipsized to 12 characters becomes 12, for later calls too.
        int end = d = Math.min(text.length(), d);
        // k makes the direction RTL. A single-line RTL layout also stores ALIGN_OPPOSITE in e,
        // where it stays for later builds.
        if (k && this.f == 1) {
            e = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, end, paint, width);
        builder.setAlignment(e);
        builder.setIncludePad(j);
        builder.setTextDirection(k ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.l;
        if (truncateAt != null) {
            builder.setEllipsize(truncateAt);
        }
        builder.setMaxLines(this.f);
        float spacingAdd = this.g;
        // Spacing is set only when it differs from the default add of 0 and multiplier of 1.
        if (spacingAdd != 0.0F || h != 1.0F) {
            builder.setLineSpacing(spacingAdd, h);
        }
        if (this.f > 1) {
            builder.setHyphenationFrequency(this.i);
        }
        t4 configurer = this.m;
        if (configurer != null) {
            // The break strategy is taken from w of the TextInputLayout held in m's field d.
            builder.setBreakStrategy(((TextInputLayout) configurer.d).w.getBreakStrategy());
        }
        return builder.build();
    }
}
