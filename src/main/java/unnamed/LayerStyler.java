/*
 * Applies one of four fixed map layer styles to the builder passed to invoke, with the choice set
 * by the construction-time code. Codes 0 to 2 are line styles with different opacity, offset,
 * width and dash settings. Any other code produces text labels drawn along lines. Zoom-dependent
 * values are built as linear interpolations between two zoom stops. The base expression supplies
 * the colour in every variant.
 */
package unnamed;

import kotlin.Unit;

public final class LayerStyler implements ActionFunction2 {
    /**
     * Codes 0, 1 and 2 cast the argument to LineLayerBuilder, and any other value casts it to
     * SymbolLayerBuilder. Passing the wrong builder type throws ClassCastException.
     */
    public final int styleType;
    /**
     * Colour expression, used as the line colour in the line cases and as the text colour in the
     * symbol case.
     */
    public final Expression base;

    public LayerStyler(Expression expression, int i) {
        this.styleType = i;
        this.base = expression;
    }

    @Override // unnamed.ActionFunction2
    public Object invoke(Object obj) {
        switch (this.styleType) {
            case 0:
                LineLayerBuilder lineLayerBuilder = (LineLayerBuilder) obj;
                // getClass throws NullPointerException on a null builder before any property is
                // set.
                lineLayerBuilder.getClass();
                lineLayerBuilder.setLineColor(this.base);
                lineLayerBuilder.setLineOpacity(0.4d);
                // Offset rises linearly with zoom from 1 at zoom 8 to 6 at zoom 12, so at zoom 10
                // it is 1 + (2/4)·5 = 3.5.
                InterpolationBuilder interpolationBuilder = new InterpolationBuilder("interpolate");
                interpolationBuilder.linear();
                interpolationBuilder.zoom();
                interpolationBuilder.addValue(Double.valueOf(8.0d));
                interpolationBuilder.addValue(Double.valueOf(1.0d));
                interpolationBuilder.addValue(Double.valueOf(12.0d));
                interpolationBuilder.addValue(Double.valueOf(6.0d));
                lineLayerBuilder.addProperty(new PropertyEntry("line-offset", interpolationBuilder.build()));
                // Width goes from 2 at zoom 8 to 12 at zoom 12, which is 7 at zoom 10. This makes
                // it the widest of the three line styles at high zoom.
                InterpolationBuilder interpolationBuilder2 = new InterpolationBuilder("interpolate");
                interpolationBuilder2.linear();
                interpolationBuilder2.zoom();
                interpolationBuilder2.addValue(Double.valueOf(8.0d));
                interpolationBuilder2.addValue(Double.valueOf(2.0d));
                interpolationBuilder2.addValue(Double.valueOf(12.0d));
                interpolationBuilder2.addValue(Double.valueOf(12.0d));
                lineLayerBuilder.addProperty(new PropertyEntry("line-width", interpolationBuilder2.build()));
                return Unit.INSTANCE;
            case 1:
                LineLayerBuilder lineLayerBuilder2 = (LineLayerBuilder) obj;
                lineLayerBuilder2.getClass();
                lineLayerBuilder2.setLineColor(this.base);
                lineLayerBuilder2.setLineOpacity(0.35d);
                // Draw order comes from each feature's lineSort property, read with a get
                // expression.
                OperatorBuilder sortKeyBuilder = new OperatorBuilder("get");
                sortKeyBuilder.addArgument(new Expression("lineSort"));
                lineLayerBuilder2.addProperty(new PropertyEntry("line-sort-key", sortKeyBuilder.build()));
                // The ramps are smaller than in case 0: between zoom 8 and 12 the offset goes from
                // 1 to 4 and the width from 2 to 8.
                InterpolationBuilder interpolationBuilder3 = new InterpolationBuilder("interpolate");
                interpolationBuilder3.linear();
                interpolationBuilder3.zoom();
                interpolationBuilder3.addValue(Double.valueOf(8.0d));
                interpolationBuilder3.addValue(Double.valueOf(1.0d));
                interpolationBuilder3.addValue(Double.valueOf(12.0d));
                interpolationBuilder3.addValue(Double.valueOf(4.0d));
                lineLayerBuilder2.addProperty(new PropertyEntry("line-offset", interpolationBuilder3.build()));
                InterpolationBuilder interpolationBuilder4 = new InterpolationBuilder("interpolate");
                interpolationBuilder4.linear();
                interpolationBuilder4.zoom();
                interpolationBuilder4.addValue(Double.valueOf(8.0d));
                interpolationBuilder4.addValue(Double.valueOf(2.0d));
                interpolationBuilder4.addValue(Double.valueOf(12.0d));
                interpolationBuilder4.addValue(Double.valueOf(8.0d));
                lineLayerBuilder2.addProperty(new PropertyEntry("line-width", interpolationBuilder4.build()));
                return Unit.INSTANCE;
            // This style sets no opacity and no offset. Its width ramp starts earlier, at 1.5 at
            // zoom 6, and reaches only 3 at zoom 12.
            case 2:
                LineLayerBuilder lineLayerBuilder3 = (LineLayerBuilder) obj;
                lineLayerBuilder3.getClass();
                lineLayerBuilder3.setLineColor(this.base);
                OperatorBuilder sortKeyBuilder2 = new OperatorBuilder("get");
                sortKeyBuilder2.addArgument(new Expression("lineSort"));
                lineLayerBuilder3.addProperty(new PropertyEntry("line-sort-key", sortKeyBuilder2.build()));
                InterpolationBuilder interpolationBuilder5 = new InterpolationBuilder("interpolate");
                interpolationBuilder5.linear();
                interpolationBuilder5.zoom();
                interpolationBuilder5.addValue(Double.valueOf(6.0d));
                interpolationBuilder5.addValue(Double.valueOf(1.5d));
                interpolationBuilder5.addValue(Double.valueOf(12.0d));
                interpolationBuilder5.addValue(Double.valueOf(3.0d));
                lineLayerBuilder3.addProperty(new PropertyEntry("line-width", interpolationBuilder5.build()));
                Double valueOf = Double.valueOf(2.0d);
                // Dash pattern 5, 2, 2, 2 gives a long dash, gap, short dash, gap. One Double
                // object is reused for all three 2s.
                lineLayerBuilder3.setLineDasharray(ListUtils2.asList(new Double[]{Double.valueOf(5.0d), valueOf, valueOf, valueOf}));
                return Unit.INSTANCE;
            default:
                SymbolLayerBuilder symbolLayerBuilder = (SymbolLayerBuilder) obj;
                symbolLayerBuilder.getClass();
                // Labels are placed along the line geometry rather than at a single point.
                symbolLayerBuilder.setSymbolPlacement(SymbolPlacement.LINE);
                OperatorBuilder sortKeyBuilder3 = new OperatorBuilder("get");
                sortKeyBuilder3.addArgument(new Expression("textSort"));
                // Label priority is read from each feature's textSort property, in the same way
                // line order uses lineSort.
                symbolLayerBuilder.addProperty(new PropertyEntry("symbol-sort-key", sortKeyBuilder3.build()));
                symbolLayerBuilder.setTextOffset(ListUtils2.asList(new Double[]{Double.valueOf(0.0d), Double.valueOf(0.75d)}));
                symbolLayerBuilder.setTextSize(Double.valueOf(13.0d));
                symbolLayerBuilder.setTextFont(EmptyObjects.singletonList("Open Sans Bold"));
                symbolLayerBuilder.setTextColor(this.base);
                // Label text comes from each feature's code property. It gets a white halo and
                // appears only from zoom 8 upward.
                symbolLayerBuilder.setTextField(CameraAnimator.getProperty("code"));
                symbolLayerBuilder.applyTextHalo();
                symbolLayerBuilder.setTextHaloColor("#FFFFFF");
                symbolLayerBuilder.applyMinZoom(Double.valueOf(8.0d));
                // Each branch returns Unit.INSTANCE because all of its work is done by changing
                // the builder in place.
                return Unit.INSTANCE;
        }
    }
}
