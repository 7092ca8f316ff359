/*
 * Styling callback applied to a layer builder in one of two modes, fixed by the constructor used.
 * The name, color and zoom constructor sets kind 0 and styles a fill-extrusion layer whose height
 * comes from the named feature property. The color, zoom and halo constructor sets kind 1 and
 * styles a symbol layer with traffic icons and labels. value holds the property name or the halo
 * color to match, and invoke casts it and its argument by kind.
 */
package unnamed;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import kotlin.Unit;

public final class MapStyleLayerConfigurator implements ActionFunction2 {
    public final int kind;
    public final Expression color;
    public final double zoom;
    public final Object value;

    public MapStyleLayerConfigurator(Expression color, double zoom, Expression haloColor) {
        kind = 1;
        this.color = color;
        this.zoom = zoom;
        value = haloColor;
    }

    public MapStyleLayerConfigurator(String name, Expression color, double zoom) {
        kind = 0;
        value = name;
        this.color = color;
        this.zoom = zoom;
    }

    @Override
    public Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                String name = (String) value;
                Expression color = (Expression) this.color;
                double zoom = (double) this.zoom;
                // The argument must be a MapLayer2 here and a SymbolLayerBuilder in the other
                // mode, or the cast throws ClassCastException.
                MapLayer2 layer = (MapLayer2) o;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                // Extrusions rise from ground level to the height read from the feature, at 0.8
                // opacity, and only from the given zoom.
                layer.setProperty(new PropertyEntry("fill-extrusion-base", Double.valueOf(0.0d)));
                Expression height = CameraAnimator.getProperty(name);
                layer.setProperty(new PropertyEntry("fill-extrusion-height", height));
                layer.setProperty(new PropertyEntry("fill-extrusion-opacity", Double.valueOf(0.8d)));
                layer.setProperty(new PropertyEntry("fill-extrusion-color", color));
                layer.setProperty(new PropertyEntry("minzoom", Double.valueOf(zoom)));
                return unit;
            default:
                Expression haloColor = (Expression) value;
                Expression expression = (Expression) this.color;
                double zoom2 = this.zoom;
                SymbolLayerBuilder SymbolLayerBuilder = (SymbolLayerBuilder) o;
                int defaultFlags2 = MainActivity.DEFAULT_FLAGS;
                // The icon follows the feature's active flag: true picks TRAFFIC_ACTIVE_IMAGE, and
                // anything else picks TRAFFIC_INACTIVE_IMAGE.
                SymbolLayerBuilder.iconImage(Intrinsics.switchCase(Intrinsics.eq(Intrinsics.get("active"), new Expression(true)), new Expression("TRAFFIC_ACTIVE_IMAGE"), new Expression("TRAFFIC_INACTIVE_IMAGE")));
                // Bearingless features get a fully transparent icon (0.0); all others stay opaque
                // (1.0).
                SymbolLayerBuilder.setProperty(new PropertyEntry("icon-opacity", Intrinsics.switchCase(Intrinsics.eq(Intrinsics.get("bearingless"), new Expression(true)), new Expression(Double.valueOf(0.0d)), new Expression(Double.valueOf(1.0d)))));
                SymbolLayerBuilder.applyIconDefaults();
                SymbolLayerBuilder.textFont(EmptyObjects.singletonList("Open Sans Bold"));
                SymbolLayerBuilder.textColor(expression);
                // The label text is the feature's cartoLabel property, drawn in the given text
                // color from zoom2 on.
                SymbolLayerBuilder.textField(CameraAnimator.getProperty("cartoLabel"));
                SymbolLayerBuilder.minZoom(zoom2);
                SymbolLayerBuilder.applyTextDefaults();
                SymbolLayerBuilder.setProperty(new PropertyEntry("text-halo-color", haloColor));
                SymbolLayerBuilder.applyHaloDefaults();
                // Builds the test track < 180 from its two operands in order; swapping them would
                // invert the comparison.
                Expression[] comparisonArgs = new Expression[]{Intrinsics.get("track"), new Expression(180L)};
                ExpressionBuilder ExpressionBuilder = new ExpressionBuilder("<");
                for (int i2 = 0; i2 < 2; i2++) {
                    ExpressionBuilder.addArgument(comparisonArgs[i2]);
                }
                // The label shifts by (-1.5, -1.5) ems when track is below 180 and by (1.5, 1.5)
                // otherwise; e.g. track 90 gives (-1.5, -1.5) and track 270 gives (1.5, 1.5).
                SymbolLayerBuilder.setProperty(new PropertyEntry("text-offset", Intrinsics.switchCase(ExpressionBuilder.build(), CameraAnimator.literalList(ListUtils2.listOf(Double.valueOf(-1.5d), Double.valueOf(-1.5d))), CameraAnimator.literalList(ListUtils2.listOf(Double.valueOf(1.5d), Double.valueOf(1.5d)))))
                );
                return unit;
        }
    }
}
