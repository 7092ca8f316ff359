/*
 * Map layer of type hillshade bound to a source id. Its zoom and visibility setters store
 * properties and return the layer for chaining. getVisibility reads the stored string back into an
 * enum value.
 */
package unnamed;

import java.util.Locale;

public final class HillshadeLayer extends MapLayer2 {
  public final String sourceId;

  @Override
  public final String getSourceId() {
    return this.sourceId;
  }

  @Override
  public final String getLayerType() {
    return "hillshade";
  }

  @Override
  public final Visibility getVisibility() {
    String value = (String)MapLayer2.getProperty(this, "visibility", String.class);
    if (value != null) {
      // Normalizes the stored text, so "visible" becomes VISIBLE and hyphens become underscores.
      // Any value other than VISIBLE or NONE goes to Failures.fail.
      String name = value.toUpperCase(Locale.US).replace('-', '_');
      if (name.equals("VISIBLE")) {
        return Visibility.VISIBLE;
      }
      if (name.equals("NONE")) {
        return Visibility.NONE;
      }
      Failures.fail(StringJoin.concat("Visibility.valueOf does not support [", name, ']'));
    }
    // Null means the visibility property was never set.
    return null;
  }

  @Override
  public final MapLayer2 setMaxZoom(double maxZoom) {
    this.setProperty(new PropertyEntry("maxzoom", maxZoom));
    return this;
  }

  @Override
  public final MapLayer2 setMinZoom(double minZoom) {
    this.setProperty(new PropertyEntry("minzoom", minZoom));
    return this;
  }

  @Override
  public final MapLayer2 setVisibility(final Visibility visibility) {
    this.setProperty(new PropertyEntry("visibility", visibility));
    return this;
  }

  public HillshadeLayer(String layerId, String sourceId) {
    super();
    // Only layerId is null-checked; sourceId is stored as given.
    layerId.getClass();
    this.sourceId = sourceId;
    this.layerId = layerId;
  }
}
