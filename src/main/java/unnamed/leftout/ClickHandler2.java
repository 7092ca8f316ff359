// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.ClickHandler2 that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- ClickHandler2.java, first commit lines 15-16
import com.mapbox.maps.IndoorFloor;
import com.mapbox.maps.IndoorManager;
