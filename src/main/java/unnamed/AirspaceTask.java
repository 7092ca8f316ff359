package unnamed;

import com.mapbox.geojson.Feature;

import fr.alvatix.sdvfrnext.models.Airspace;

import org.locationtech.jts.geom.Envelope;

import java.util.ArrayList;
import java.util.List;

/**
 * Background work on a list of airspaces, picked by kind. Kind 1: one polygon feature per airspace
 * (its JSON, "active" among it, as properties) and the box around them all, for the manual tempo
 * airspace source.
 */
public final class AirspaceTask implements Invokable {
    public final List airspaces;
    public final int kind;

    public AirspaceTask(List airspaces, int kind) {
        this.airspaces = airspaces;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 1) {
            throw new IllegalArgumentException("AirspaceTask kind " + this.kind);
        }
        ArrayList<Feature> features = new ArrayList<>();
        Envelope box = new Envelope();
        for (Object item : this.airspaces) {
            Airspace airspace = (Airspace) item;
            features.add(Feature.fromGeometry(GeoJsonCodec.geometryToPolygon(airspace.getGeom()), airspace.toJsonObject()));
            box.expandToInclude(airspace.getGeom().getEnvelopeInternal());
        }
        return new MapSurface(features, GeoJsonCodec.geometryToPolygon(GeoUtils.wgs84Crs.toGeometry(box)));
    }
}
