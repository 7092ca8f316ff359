// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.StyleLoadedListener that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- StyleLoadedListener.java, first commit lines 7-7
import com.mapbox.maps.MapController;

    // ---- StyleLoadedListener.java, first commit lines 151-158
            case 1:
                MapController.e((MapController) target, style);
                break;
            case 2:
                ((MapInteractionHandler) target).invoke(style);
                break;
            default:
                MapboxMap.c((MapboxMap) target, style);
