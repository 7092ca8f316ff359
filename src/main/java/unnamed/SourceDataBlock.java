package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Taf;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gives a weather layer's GeoJSON source its data, picked by kind: 0 the wind points of the WINTEM
 * layer shown, 2 the METAR stations, 3 the TAF stations of the dynamic feed. Each station is a
 * point with the record's JSON (its icon among them) as properties.
 */
public final class SourceDataBlock implements Function1<GeoJsonDataSource, Unit> {
    public final Style style;
    public final int kind;

    public SourceDataBlock(Style style, int kind) {
        this.style = style;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(GeoJsonDataSource source) {
        ArrayList<Feature> features = new ArrayList<>();
        switch (this.kind) {
            case 0: {
                FeatureCollection windPoints = WintemRepository.windPoints;
                if (windPoints != null) {
                    source.featureCollection(windPoints, "");
                    return Unit.INSTANCE;
                }
                break;
            }
            case 2:
                for (Metar metar : (List<Metar>) DataManager.metarList) {
                    features.add(Feature.fromGeometry(GeoUtils.firstPoint(metar.getGeom()), metar.toJsonObject()));
                }
                break;
            case 3:
                for (Taf taf : (List<Taf>) DataManager.tafList) {
                    features.add(Feature.fromGeometry(GeoUtils.firstPoint(taf.getGeom()), taf.toJsonObject()));
                }
                break;
            default:
                break;
        }
        source.featureCollection(FeatureCollection.fromFeatures(features), "");
        return Unit.INSTANCE;
    }
}
