package unnamed;

import android.os.HandlerThread;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Runs one of five two-argument coroutine bodies, chosen by variant, so a single class covers
 * several suspend lambdas.
 */
public final class MapStyleCoroutine extends LambdaContinuation implements SuspendFunction2 {
    // Selects which coroutine body this instance runs.
    public final int variant;
    /**
     * Holds the first invoke argument for variants 0, 1, 3 and 4, but the MainActivity for variant
     * 2.
     */
    public Object L$0;
    public final Object captured;

    public MapStyleCoroutine(MainActivity mainActivity, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.variant = 2;
        this.L$0 = mainActivity;
        this.captured = arrayList;
    }

    public MapStyleCoroutine(Object captured, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.captured = captured;
    }

    /**
     * Each call returns a fresh instance carrying the same captured value, so concurrent
     * invocations never share L$0. Variant 2 ignores obj and keeps the activity.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int variant = this.variant;
        Object captured = this.captured;
        switch (variant) {
            case 0:
                {
                    MapStyleCoroutine coroutine = new MapStyleCoroutine((VersionedState) captured, continuation, 0);
                    coroutine.L$0 = obj;
                    return coroutine;
                }
            case 1:
                {
                    MapStyleCoroutine coroutine = new MapStyleCoroutine((LifecycleScope) captured, continuation, 1);
                    coroutine.L$0 = obj;
                    return coroutine;
                }
            case 2:
                return new MapStyleCoroutine((MainActivity) this.L$0, (ArrayList) captured, continuation);
            case 3:
                {
                    MapStyleCoroutine coroutine = new MapStyleCoroutine((SuspendFunction2) captured, continuation, 3);
                    coroutine.L$0 = obj;
                    return coroutine;
                }
            default:
                {
                    MapStyleCoroutine coroutine = new MapStyleCoroutine((Set) captured, continuation, 4);
                    coroutine.L$0 = obj;
                    return coroutine;
                }
        }
    }

    /**
     * Variants 1 and 2 always return Unit; the others return whatever invokeSuspend produces.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                return ((MapStyleCoroutine) create((VersionedState) obj, (Continuation) obj2)).invokeSuspend(unit);
            case 1:
                {
                    ((MapStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ((MapStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                    return unit;
                }
            case 3:
                return ((MapStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
            default:
                return ((MapStyleCoroutine) create((PreferencesData) obj, (Continuation) obj2)).invokeSuspend(unit);
        }
    }

    /**
     * Any throwable, checked ones included, leaves this method unchanged through sneakyThrow.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int variant = this.variant;
            Unit unit = Unit.INSTANCE;
            boolean matches = false;
            Object value = null;
            Object captured = this.captured;
            switch (variant) {
                case 0:
                    {
                        ResultChecks.throwOnFailure(result);
                        VersionedState state = (VersionedState) this.L$0;
                        // True only for a DataState whose version is not newer than the captured
                        // state's version.
                        return state instanceof DataState && state.version <= ((VersionedState) captured).version ? true : matches;
                    }
                case 1:
                    {
                        ResultChecks.throwOnFailure(result);
                        CoroutineScope scope = (CoroutineScope) this.L$0;
                        LifecycleScope lifecycleScope = (LifecycleScope) captured;
                        LifecycleStateHolder lifecycle = lifecycleScope.lifecycle;
                        // The scope is observed only once the lifecycle has reached INITIALIZED;
                        // below that, its coroutine context is cancelled.
                        if (lifecycle.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
                            lifecycle.addObserver(lifecycleScope);
                        } else {
                            KotlinSupport.cancel(scope.getCoroutineContext(), null);
                        }
                        return unit;
                    }
                case 2:
                    {
                        ResultChecks.throwOnFailure(result);
                        MapView view = ((MainActivity) this.L$0).mapView;
                        if (view == null) {
                            // A mapView that was never assigned raises an uninitialized-property
                            // error, so the throw after it is never reached.
                            KotlinSupport.throwUninitializedProperty("mapView");
                            throw null;
                        }
                        Style style = view.getMapboxMap().getStyle();
                        // Does nothing when no style is loaded yet or the style has no
                        // dynamic_tempo_airspace source.
                        if (style != null && style.styleSourceExists("dynamic_tempo_airspace")) {
                            StyleSource source = StyleSources.getSource(style, "dynamic_tempo_airspace");
                            // When the source has another type, a warning is logged and value
                            // stays null.
                            if (!(source instanceof GeoJsonStyleSource)) {
                                MapboxLogger.logW("StyleSourcePlugin",
                                        "Given sourceId = dynamic_tempo_airspace is not requested type in getSourceAs.");
                            } else {
                                value = source;
                            }
                            GeoJsonStyleSource geoJsonSource = (GeoJsonStyleSource) value;
                            FeatureCollection collection = FeatureCollection.fromFeatures((ArrayList) captured);
                            HandlerThread workerThread = GeoJsonStyleSource.workerThread;
                            // Replaces every feature of the source with the captured list.
                            geoJsonSource.setFeatureCollection(collection, "");
                        }
                        return unit;
                    }
                case 3:
                    {
                        ResultChecks.throwOnFailure(result);
                        CoroutineContext context = ((CoroutineScope) this.L$0).getCoroutineContext();
                        InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                        ContextElement element = context.get(interceptorKey);
                        Dispatcher dispatcher = (Dispatcher) element;
                        JobHandle job = Jobs.newJob();
                        SuspendBlock block = new SuspendBlock(job, (SuspendFunction2) captured, null, 13);
                        CoroutineContext combined = ContextMerger.combine(DetachedScope.INSTANCE, dispatcher, true);
                        CoroutineDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;
                        // The default dispatcher is added only when the merged context has no
                        // interceptor of its own.
                        CoroutineContext launchContext = combined != defaultDispatcher && combined.get(interceptorKey) == null
                                ? combined.plus(defaultDispatcher)
                                : combined;
                        BaseCoroutine coroutine = new LaunchedCoroutine(launchContext, true);
                        // UNDISPATCHED runs the block on the current thread until its first
                        // suspension.
                        coroutine.start(StartMode.UNDISPATCHED, coroutine, block);
                        // Blocks until the job completes, retrying when interrupted.
                        while (job.getState() instanceof IncompleteState) {
                            try {
                                if (false) {
                                    throw (InterruptedException) null;
                                }
                                value = KotlinSupport.runBlocking(dispatcher, new JoinBlock(job, null, 12));
                            } catch (InterruptedException interrupted) {
                                // An interrupt retries the wait instead of ending it.
                                continue;
                            }
                            // Returns after the first wait that is not interrupted.
                            return value;
                        }
                        // Reached only when the job had already finished before the loop; an error
                        // rethrows its cause, otherwise the stored result is unboxed.
                        Object state = job.getState();
                        if (!(state instanceof IncompleteState)) {
                            if (state instanceof CompletedWithError) {
                                throw ((CompletedWithError) state).cause;
                            }
                            value = JobStates.unboxState(state);
                        } else {
                            Checks.illegalState("This job has not completed yet");
                        }
                        return value;
                    }
                default:
                    {
                        ResultChecks.throwOnFailure(result);
                        Iterable keys = ((PreferencesData) this.L$0).asMap().keySet();
                        ArrayList names = new ArrayList<>(CollectionSizes.sizeHint(keys));
                        for (PreferenceKey key : (Iterable<PreferenceKey>) keys) {
                            names.add(key.name);
                        }
                        Set set = (Set) captured;
                        // True when any of the requested keys is not stored yet.
                        if (set != MigrationKeySets.MIGRATE_ALL) {
                            // An empty set yields false.
                            if (set == null || !set.isEmpty()) {
                                Iterator iterator = set.iterator();
                                // Stops at the first requested key missing from names and returns
                                // true; returns false once every key is found.
                                do {
                                    if (!iterator.hasNext()) {
                                        return matches;
                                    }
                                } while (names.contains((String) iterator.next()));
                                matches = true;
                            }
                        } else {
                            matches = true;
                        }
                        return matches;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
