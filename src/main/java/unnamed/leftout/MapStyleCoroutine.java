// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.MapStyleCoroutine that are a library's own internals (AndroidX DataStore's version
// check and key migration, lifecycle's coroutine scope registration, kotlinx.coroutines' runBlocking),
// which R8 merged into it. No app code constructs these variants, and they call those libraries'
// non-public internals (DataStore's no registry serves), so they cannot compile here. Kept here as they
// stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- MapStyleCoroutine.java, first commit lines 13-14
import java.util.Iterator;
import java.util.Set;

    // ---- MapStyleCoroutine.java, first commit lines 37-42
    public MapStyleCoroutine(Object captured, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.captured = captured;
    }


    // ---- MapStyleCoroutine.java, first commit lines 52-63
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

    // ---- MapStyleCoroutine.java, first commit lines 66-77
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

    // ---- MapStyleCoroutine.java, first commit lines 89-95
            case 0:
                return ((MapStyleCoroutine) create((VersionedState) obj, (Continuation) obj2)).invokeSuspend(unit);
            case 1:
                {
                    ((MapStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                    return unit;
                }

    // ---- MapStyleCoroutine.java, first commit lines 101-104
            case 3:
                return ((MapStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
            default:
                return ((MapStyleCoroutine) create((PreferencesData) obj, (Continuation) obj2)).invokeSuspend(unit);

    // ---- MapStyleCoroutine.java, first commit lines 116-116
            boolean matches = false;

    // ---- MapStyleCoroutine.java, first commit lines 120-142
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

    // ---- MapStyleCoroutine.java, first commit lines 174-248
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
                        DefaultDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;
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
