// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.ClickHandler3 that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- ClickHandler3.java, first commit lines 8-8
import android.text.Editable;

    // ---- ClickHandler3.java, first commit lines 10-10
import android.text.method.PasswordTransformationMethod;

    // ---- ClickHandler3.java, first commit lines 13-13
import android.widget.EditText;

    // ---- ClickHandler3.java, first commit lines 32-32
import java.util.Iterator;

    // ---- ClickHandler3.java, first commit lines 56-58
            case 0:
                ((ClosablePanel) this.target).close(null, false);
                return;

    // ---- ClickHandler3.java, first commit lines 97-147
            case 3:
                SearchInputHolder searchInputHolder = (SearchInputHolder) this.target;
                EditText editText = searchInputHolder.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // If the clear button held focus, focus returns to the field before its text
                    // is wiped.
                    if (view.hasFocus()) {
                        searchInputHolder.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // afterClear runs whenever the field exists, even when its text was null.
                    searchInputHolder.afterClear();
                    return;
                }
                return;
            case 4:
                CompassController compassController = ((MapControls) this.target).compass;
                if (compassController != null) {
                    boolean z3 = compassController.settings.enabled;
                    // The camera is reset only while the compass is enabled.
                    if (z3) {
                        CameraController cameraController = compassController.animator;
                        // Bearing 0 turns the map north-up. It animates over 300 ms when an
                        // animator exists, otherwise it jumps straight there.
                        if (cameraController != null) {
                            CameraOptions build = new CameraOptions.Builder().bearing(Double.valueOf(0.0d)).build();
                            build.getClass();
                            ((AnimatedCameraController) cameraController).animateCamera(build, new AnimationKey("Maps-Compass", 300L, null), null);
                        } else {
                            CameraManager cameraManager = compassController.cameraManager;
                            if (cameraManager != null) {
                                CameraOptions build2 = new CameraOptions.Builder().bearing(Double.valueOf(0.0d)).build();
                                build2.getClass();
                                cameraManager.setCamera(build2);
                            } else {
                                LateinitChecks.throwUninitialized("mapCameraManager");
                                throw null;
                            }
                        }
                        Iterator listenerIterator = compassController.listeners.iterator();
                        if (listenerIterator.hasNext()) {
                            throw FormatHelper.exceptionFor(listenerIterator);
                        }
                        return;
                    }
                    return;
                }
                return;

    // ---- ClickHandler3.java, first commit lines 246-248
            case 11:
                ((ImportFragment) this.target).startImport();
                throw null;
