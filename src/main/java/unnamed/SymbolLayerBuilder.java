/*
 * Builds a symbol layer for a map style by storing named style properties through setProperty
 * inherited from MapLayer2, each wrapped as a PropertyEntry of key and value. The layer id and
 * source id are fixed at construction, and getId and getType report the id and "symbol" as they
 * are. Visibility is read back from the stored properties and turned into an enum. Many short
 * methods only forward to another setter, so several names write the same key.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SymbolLayerBuilder extends MapLayer2 {

    private final String layerId; // Идентификатор слоя

    public SymbolLayerBuilder(String layerId, String value) {
        // Only the source id is null-checked; a null layerId is stored and returned by getId.
        Objects.requireNonNull(value);

        this.layerId = layerId;
        this.sourceId = value;
    }

    @Override
    public String getId() {
        return layerId;
    }

    @Override
    public String getType() {
        return "symbol"; // Указываем тип слоя
    }

    @Override
    public Visibility getVisibility() {
        // Null when no visibility property is stored, which leads to the null result below.
        String visibility = (String)MapLayer2.getPropertyValue(this, "visibility", String.class); // Извлечение параметра видимости

        Visibility result;
        if (visibility != null) {
            Locale locale = Locale.US; // Используем стандартную локаль для преобразования регистра

            String temp = visibility.toUpperCase(locale);
            // Normalizes the text: "visible" becomes "VISIBLE" and "none" becomes "NONE", while a
            // hyphenated value such as "not-set" becomes "NOT_SET" and goes to the error branch.
            String upperVisibility = temp.replace('-', '_');

            // Проверяем возможные варианты видимости
            boolean isVisible = upperVisibility.equals("VISIBLE");
            if (isVisible) {
                result = Visibility.VISIBLE;
            } else {
                boolean isNone = upperVisibility.equals("NONE");
                if (isNone) {
                    result = Visibility.NONE;
                } else {
                    // Сообщаем об ошибке, если невозможно распознать видимость
                    ErrorUtils.reportInvalidArgument(FormatHelper.concat("Visibility.valueOf does not support [", upperVisibility, ']'));
                    // An unrecognized value yields null once the report call returns.
                    result = null;
                }
            }
        } else {
            result = null; // Если параметр не найден, возвращаем null
        }

        return result;
    }

    @Override
    public MapLayer2 setMaxZoom(double maxzoom) {
        // Returns this so calls can be chained; setMinZoom reaches the same kind of entry through
        // applyMinZoom.
        PropertyEntry property = new PropertyEntry("maxzoom", maxzoom);
        setProperty(property);

        return this;
    }

    @Override
    public MapLayer2 setMinZoom(double minzoom) {
        applyMinZoom(minzoom);

        return this;
    }

    @Override
    public MapLayer2 setVisibility(Visibility visibility) {
        PropertyEntry property = new PropertyEntry("visibility", visibility);
        setProperty(property);

        return this;
    }

    public final void allowIconOverlap() {
        Boolean value = true;
        PropertyEntry property = new PropertyEntry("icon-allow-overlap", value);
        setProperty(property);
    }

    public final void setIconImage(Expression property) {
        PropertyEntry expression = new PropertyEntry("icon-image", property);
        setProperty(expression);
    }

    public final void applyMinZoom(double minZoom) {
        PropertyEntry property = new PropertyEntry("minzoom", minZoom);
        setProperty(property); // Применяем минимальный уровень масштабирования
    }

    public final void setSymbolPlacement(SymbolPlacement placement) {
        PropertyEntry expression =  new PropertyEntry("symbol-placement", placement);
        setProperty(expression); // Применяем способ размещения символа
    }

    public final void allowTextOverlap() {
        Boolean value = true;
        PropertyEntry property = new PropertyEntry("text-allow-overlap", value);
        setProperty(property);
    }

    public final void setTextColorRgb(int rgbColor) {
        // Alpha taken from the top byte of the ARGB color
        double alpha = (rgbColor >> 24 & 0xFF) / 255.0;
        // The mask undoes sign extension from the arithmetic shift, so the alpha byte stays within
        // 0–255: 0x80FF0000 gives 128/255 ≈ 0.502 and 0xFFFFFFFF gives 1.0. The components object
        // gets the whole colour and this alpha and fills the rgba builder before build.
        RgbaComponents components = new RgbaComponents(rgbColor, alpha);
        StyleExpressionBuilder builder = new StyleExpressionBuilder("rgba");
        components.invoke(builder);
        StyleExpression expression = builder.build();

        setProperty(new PropertyEntry("text-color", expression));
    }

    public final void setTextColor(Expression property) {
        PropertyEntry expression = new PropertyEntry("text-color", property);
        setProperty(expression);
    }

    public final void setTextField(Expression property) {
        PropertyEntry property2 = new PropertyEntry("text-field", property);
        setProperty(property2);
    }

    public final void setTextFont(List fonts) {
        PropertyEntry property = new PropertyEntry("text-font", fonts);
        setProperty(property); // Добавляем список шрифтов
    }

    public final void setTextHaloColor(String colorRgb) {
        PropertyEntry property = new PropertyEntry("text-halo-color", colorRgb);
        setProperty(property); // Добавляем цвет ореола
    }

    public final void setTextHaloWidth() {
        // Fixed width of 1.5; textHaloWidth takes a caller-chosen width for the same key.
        double width = 1.5;
        PropertyEntry property = new PropertyEntry("text-halo-width", width);
        setProperty(property); // Добавляем ширину ореола
    }

    public final void setTextOffset(List offset) {
        // Only setTextOffset rejects a null list; setTextFont stores whatever it gets.
        Objects.requireNonNull(offset); // Проверяем, что список не null
        PropertyEntry property = new PropertyEntry("text-offset", offset);
        setProperty(property); // Добавляем смещение текста
    }

    public final void setTextSize(double textSize) {
        PropertyEntry property = new PropertyEntry("text-size", textSize);
        setProperty(property); // Устанавливаем размер текста
    }

    public final void iconImage(Expression image) {
        setIconImage(image);
    }

    public final void applyIconDefaults() {
        // Despite the name, sets only icon-allow-overlap.
        allowIconOverlap();
    }

    public final void textSize(double textSize) {
        setTextSize(textSize);
    }

    public final void textFont(List fonts) {
        setTextFont(fonts);
    }

    public final void textColor(Expression color) {
        setTextColor(color);
    }

    public final void textField(Expression field) {
        setTextField(field);
    }

    public final void textAllowOverlap() {
        allowTextOverlap();
    }

    public final void applyTextDefaults() {
        // Same effect as textAllowOverlap: both write text-allow-overlap true.
        allowTextOverlap();
    }

    public final void applyTextPlacement() {
        // Writes text-ignore-placement directly; no other method here sets that key.
        setProperty(new PropertyEntry("text-ignore-placement", true));
    }

    public final void textHaloColor(String color) {
        setTextHaloColor(color);
    }

    public final void textHaloWidth(double width) {
        setProperty(new PropertyEntry("text-halo-width", width));
    }

    public final void applyTextHalo() {
        // applyTextHalo and applyHaloDefaults both write the fixed 1.5 halo width.
        setTextHaloWidth();
    }

    public final void applyHaloDefaults() {
        setTextHaloWidth();
    }

    /** The traffic layer's label size: its caller hands it the traffic font size. */
    public final void minZoom(double textSize) {
        setTextSize(textSize);
    }

    public final void placement(SymbolPlacement placement) {
        setSymbolPlacement(placement);
    }

    public final void withProperties(PropertyEntry property) {
        // Stores a caller-built entry unchanged, for keys with no dedicated setter here.
        setProperty(property);
    }

    public final void textAnchor(TextAnchor anchor) {
        // The anchor enum is stored as given, without conversion to text.
        setProperty(new PropertyEntry("text-anchor", anchor));
    }

    public final void textOffset(List offset) {
        setTextOffset(offset);
    }
}
