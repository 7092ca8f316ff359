package unnamed;

import fr.alvatix.sdvfrnext.App;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Styles the user-waypoint symbol layer: each point shows the image of its shape and colour at
 * iconSize dp, and its label (labelSize) below it in the waypoint's colour on a white halo.
 */
public final class UserWaypointLayerStyle implements ActionFunction2 {
    public final double labelSize;
    public final double iconSize;

    public UserWaypointLayerStyle(double labelSize, double iconSize) {
        this.labelSize = labelSize;
        this.iconSize = iconSize;
    }

    @Override
    public final Object invoke(Object obj) {
        SymbolLayerBuilder layer = (SymbolLayerBuilder) obj;
        // The image id is "<shape>_<color>", as FilterCache.iconId builds it.
        ExpressionBuilder imageId = new ExpressionBuilder("concat");
        imageId.addArgument(Expressions.get("shape"));
        imageId.addArgument(new Expression("_"));
        imageId.addArgument(Expressions.get("color"));
        layer.iconImage(imageId.build());
        float density = App.instance.getResources().getDisplayMetrics().density;
        layer.setProperty(new PropertyEntry("icon-size", this.iconSize * density / FilterCache.ICON_PX));
        layer.applyIconDefaults();
        layer.textField(Expressions.get("label"));
        layer.textSize(this.labelSize);
        layer.textFont(Arrays.asList("Open Sans Bold"));
        layer.textColor(Expressions.get("colorHex"));
        layer.textHaloColor("#FFFFFF");
        layer.textHaloWidth(1.5);
        layer.textAnchor(LabelAnchor.TOP);
        layer.textOffset(Arrays.asList(0.0, 0.8));
        layer.textAllowOverlap();
        return Unit.INSTANCE;
    }
}
