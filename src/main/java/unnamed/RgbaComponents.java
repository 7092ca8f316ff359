package unnamed;

import android.graphics.Color;

/**
 * Adds the red, green and blue of an ARGB colour and the given alpha to an "rgba" expression.
 */
public final class RgbaComponents {
    public final int color;
    public final double alpha;

    public RgbaComponents(int color, double alpha) {
        this.color = color;
        this.alpha = alpha;
    }

    public void invoke(ExpressionBuilder builder) {
        builder.addArgument(new Expression((double) Color.red(color)));
        builder.addArgument(new Expression((double) Color.green(color)));
        builder.addArgument(new Expression((double) Color.blue(color)));
        builder.addArgument(new Expression(alpha));
    }
}
