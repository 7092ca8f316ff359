// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.StyleLoadedListener2 that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- StyleLoadedListener2.java, first commit lines 18-24
    /**
     * Mode 1 only passes the loaded style to MapboxMap.i.
     */
    public StyleLoadedListener2() {
        mode = 1;
    }


    // ---- StyleLoadedListener2.java, first commit lines 84-86
            default:{
                MapboxMap.i(style);
            }
