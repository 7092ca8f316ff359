/*
 * Function that configures a SymbolLayerBuilder for one VectorDataLayer's labels from values
 * captured at construction, then returns Unit.INSTANCE.
 */
package unnamed;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.VectorDataLayer;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class TextLayerStyler implements Function1 {
    public final VectorDataLayer layer;
    public final String textColor;
    public final String textField;
    public final double textSize;
    public final String textAnchor;
    public final Ref.ObjectRef textExpression;
    public final double textMaxWidth;

    public TextLayerStyler(VectorDataLayer layer, String textColor, String textField, double textSize, String textAnchor, Ref.ObjectRef textExpression, double textMaxWidth) {
        this.layer = layer;
        this.textColor = textColor;
        this.textField = textField;
        this.textSize = textSize;
        this.textAnchor = textAnchor;
        this.textExpression = textExpression;
        this.textMaxWidth = textMaxWidth;
    }

    @Override
    public final Object invoke(Object obj) {
        SymbolLayerBuilder symbolLayerBuilder = (SymbolLayerBuilder) obj;
        int flags = MainActivity.DEFAULT_FLAGS;
        // null checks
        symbolLayerBuilder.getClass();
        String id = this.layer.getId();
        // getClass throws NullPointerException if the layer has no id, before any property is set.
        id.getClass();
        // The layer id is used as the source-layer name.
        symbolLayerBuilder.setProperty(new StyleProperty("source-layer", id));
        // The font list is fixed and does not come from any captured value.
        symbolLayerBuilder.setTextFont(CollectionsKt.listOf("Open Sans Bold"));
        symbolLayerBuilder.setProperty(new StyleProperty("text-color", this.textColor));
        symbolLayerBuilder.setTextField(ExpressionDsl.get(this.textField));
        symbolLayerBuilder.setTextSize(this.textSize);
        symbolLayerBuilder.allowTextOverlap();
        symbolLayerBuilder.setTextHaloWidth();
        // The halo color is set from the value held in textAnchor.
        symbolLayerBuilder.setTextHaloColor(this.textAnchor);
        // textExpression.element must hold a List, or the cast throws.
        symbolLayerBuilder.setTextOffset((List) this.textExpression.element);
        // textMaxWidth is the value given to applyMinZoom.
        symbolLayerBuilder.applyMinZoom(this.textMaxWidth);
        return Unit.INSTANCE;
    }
}
