// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.FragmentInvalidateContinuation that are a library's own internals (kotlinx.coroutines
// flow collectors), which R8 merged into it. No app code constructs these kinds, and they call that library's
// non-public internals, so they cannot compile against the served library. Kept here as they stood in the
// first commit, in file order.
// (Not a compilable class.)

    // ---- FragmentInvalidateContinuation.java, first commit lines 20-20
        Object done = kotlin.Unit.INSTANCE;

    // ---- FragmentInvalidateContinuation.java, first commit lines 29-44
            case 1:
                kotlin.Unit emitted = (kotlin.Unit) obj;
                BufferedCollector collector = (BufferedCollector) o;
                // Returns Unit at once when the state is already PendingState. Otherwise it
                // returns COROUTINE_SUSPENDED only if the await suspended.
                if (!(collector.state.getValue() instanceof PendingState)) {
                    Object result = BufferedCollector.awaitCompletion(collector, true, continuation);
                    if (result == SuspendState.COROUTINE_SUSPENDED) {
                        done = result;
                    }
                }
                return done;
            case 2:
                ((ValueRef) o).value = obj;
                // Stores the value and then throws to end collection, so only one value is taken.
                throw new FlowAbortException(this);
