/*
 * Styles a LineLayerBuilder. The line color is black or white depending on how bright colorHex is,
 * the lineWidth field sets the opacity, the textSize field sets the width, and the caps are round.
 * The constructor takes the int before the double, so its second argument becomes textSize.
 */
package unnamed;

import android.graphics.Color;

import kotlin.Unit;

public final class LuminanceTextColorizer implements ActionFunction2 {
    public final String colorHex;
    public final double lineWidth;
    public final int textSize;

    public LuminanceTextColorizer(String str, int i, double d) {
        this.colorHex = str;
        this.lineWidth = d;
        this.textSize = i;
    }

    @Override
    public final Object invoke(Object obj) {
        LineLayerBuilder lineLayerBuilder = (LineLayerBuilder) obj;
        int[] iArr = new int[3];
        int color = Color.parseColor(this.colorHex);
        iArr[0] = Color.red(color);
        iArr[1] = Color.green(color);
        iArr[2] = Color.blue(color);
        int red = iArr[0];
        int green = iArr[1];
        int blue = iArr[2];
        // Perceived brightness of the color picks dark or light text
        String str = (int) Math.sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)) >= 180 ? "#000000" : "#FFFFFF";
        // Example: #FFFF00 gives sqrt(65025*0.241 + 65025*0.691), about 246, which is at least
        // 180, so black; #0000FF gives about 66, so white.
        lineLayerBuilder.setLineColorString(str);
        lineLayerBuilder.setLineOpacity(this.lineWidth);
        lineLayerBuilder.setLineCapRound();
        lineLayerBuilder.setLineWidth(this.textSize);
        return Unit.INSTANCE;
    }
}
