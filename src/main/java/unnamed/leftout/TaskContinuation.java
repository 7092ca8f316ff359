// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.TaskContinuation that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- TaskContinuation.java, first commit lines 40-41
            case 3:
                return new TaskContinuation((ConnectionChecker) arg, completion, 3);

    // ---- TaskContinuation.java, first commit lines 129-132
                return unit;
            case 3:
                MathUtil.checkResult(result);
                ((ConnectionChecker) arg).counter.incrementAndGet();
