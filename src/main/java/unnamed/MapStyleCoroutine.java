/*
 * Replaces the features of the map style's "dynamic_tempo_airspace" GeoJSON source with a captured
 * list, as a coroutine body. create copies the activity and the list into a new instance bound to
 * the given continuation. invoke builds that copy, runs its invokeSuspend once with Unit and
 * returns Unit. invokeSuspend reads the activity's map view and its current style, and changes
 * nothing when no style is loaded or the source is absent.
 */
package unnamed;

import android.os.HandlerThread;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one of five two-argument coroutine bodies, chosen by variant, so a single class covers
 * several suspend lambdas. Variants 0, 1, 3 and 4 were library bodies and are not here.
 */
public final class MapStyleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which coroutine body this instance runs.
    public final int variant;
    /**
     * Holds the MainActivity whose map view is read; create passes it on to the copy.
     */
    public Object L$0;
    /**
     * The features to publish, passed to FeatureCollection.fromFeatures as a list.
     */
    public final Object captured;

    /**
     * The 2 given to the superclass is the lambda's arity, matching Function2; variant is always 2
     * here.
     */
    public MapStyleCoroutine(MainActivity mainActivity, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.variant = 2;
        this.L$0 = mainActivity;
        this.captured = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int variant = this.variant;
        Object captured = this.captured;
        switch (variant) {
            case 2:
            default:
                // Every case yields a variant-2 copy with the same activity and list; the receiver
                // argument obj is not kept.
                return new MapStyleCoroutine((MainActivity) this.L$0, (ArrayList) captured, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            // The copy, not this instance, runs the body, so each invocation starts from fresh
            // coroutine state.
            case 2:
            default:
                {
                    ((MapStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int variant = this.variant;
            Unit unit = Unit.INSTANCE;
            Object value = null;
            Object captured = this.captured;
            switch (variant) {
                case 2:
                default:
                    {
                        // Rethrows if the resumed result carries a failure, before any map access.
                        ResultKt.throwOnFailure(result);
                        MapView view = ((MainActivity) this.L$0).mapView;
                        if (view == null) {
                            KotlinSupport.throwUninitializedProperty("mapView");
                            // Control never falls through: if the helper returns, throw null
                            // raises a NullPointerException.
                            throw null;
                        }
                        // getStyle gives null until a style has loaded, which the check below
                        // treats as nothing to update.
                        Style style = view.getMapboxMap().getStyle();
                        if (style != null && style.styleSourceExists("dynamic_tempo_airspace")) {
                            StyleSource source = StyleSources.getSource(style, "dynamic_tempo_airspace");
                            // On a source of another type a warning is logged and value stays
                            // null.
                            if (!(source instanceof GeoJsonStyleSource)) {
                                MapboxLogger.logW("StyleSourcePlugin",
                                        "Given sourceId = dynamic_tempo_airspace is not requested type in getSourceAs.");
                            } else {
                                value = source;
                            }
                            GeoJsonStyleSource geoJsonSource = (GeoJsonStyleSource) value;
                            // Wraps the captured list so the source receives all features in one
                            // collection.
                            FeatureCollection collection = FeatureCollection.fromFeatures((ArrayList) captured);
                            HandlerThread workerThread = GeoJsonStyleSource.workerThread;
                            geoJsonSource.setFeatureCollection(collection, "");
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Any failure reaches the caller as the same throwable object, not wrapped in another
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
