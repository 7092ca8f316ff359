/*
 * Creates saved-state objects from a Parcel for many types through one class, picking the type by
 * kind. Both createFromParcel overloads and newArray map each kind to the same type, so a new kind
 * must be added to all three switches. Kinds 1 to 12 each name a type; any other value except 0,
 * negatives included, falls to ButtonSavedState. Kind 0 reads a nested parcelable that must be
 * null and returns the shared EmptyState.EMPTY.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    // selects which saved-state type this creator builds
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        // The caller's loader is passed to every state constructor, and to readParcelable for kind
        // 0.
        switch (this.kind) {
            case 0: {
                EmptySavedState state;
                // A non-null nested state is reported through CompletionListener.fail; if that
                // call returns, the result is null.
                if (source.readParcelable(loader) == null) {
                    state = EmptyState.EMPTY;
                } else {
                    CompletionListener.fail("superState must be null");
                    state = null;
                }
                return state;
            }
            case 1:
                return new ViewSavedState(source, loader);
            case 2:
                return new LayoutSavedState(source, loader);
            case 3:
                return new SparseParcelableState(source, loader);
            case 4:
                return new PanelSavedState(source, loader);
            case 5:
                return new ListSavedState(source, loader);
            case 6:
                return new PagerSavedState(source, loader);
            case 7:
                return new BehaviorSavedState(source, loader);
            case 8:
                return new ToolbarSavedState(source, loader);
            case 9:
                return new MenuSavedState(source, loader);
            case 10:
                return new DrawerSavedState(source, loader);
            case 11:
                return new SearchSavedState(source, loader);
            case 12:
                return new TextInputSavedState(source, loader);
            default:
                return new ButtonSavedState(source, loader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcel uses this to build typed arrays when reading parcelable arrays; the new array has
        // size slots, all null.
        switch (this.kind) {
            case 0: {
                return new EmptyState[size];
            }
            case 1: {
                return new ViewSavedState[size];
            }
            case 2: {
                return new LayoutSavedState[size];
            }
            case 3: {
                return new SparseParcelableState[size];
            }
            case 4: {
                return new PanelSavedState[size];
            }
            case 5: {
                return new ListSavedState[size];
            }
            case 6: {
                return new PagerSavedState[size];
            }
            case 7: {
                return new BehaviorSavedState[size];
            }
            case 8: {
                return new ToolbarSavedState[size];
            }
            case 9: {
                return new MenuSavedState[size];
            }
            case 10: {
                return new DrawerSavedState[size];
            }
            case 11: {
                return new SearchSavedState[size];
            }
            case 12: {
                return new TextInputSavedState[size];
            }
            default: {
                return new ButtonSavedState[size];
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Starts as null, so kind 0 returns null when fail returns after a non-null nested state.
        EmptySavedState state = null;
        switch (this.kind) {
            case 0:
                if (source.readParcelable(null) == null) {
                    state = EmptyState.EMPTY;
                } else {
                    CompletionListener.fail("superState must be null");
                }
                return state;
            case 1:
                return new ViewSavedState(source, null);
            case 2:
                return new LayoutSavedState(source, null);
            case 3:
                return new SparseParcelableState(source, null);
            case 4:
                return new PanelSavedState(source, null);
            case 5:
                return new ListSavedState(source, null);
            case 6:
                return new PagerSavedState(source, null);
            case 7:
                return new BehaviorSavedState(source, null);
            case 8:
                return new ToolbarSavedState(source, null);
            case 9:
                return new MenuSavedState(source, null);
            case 10:
                return new DrawerSavedState(source, null);
            case 11:
                return new SearchSavedState(source, null);
            case 12:
                return new TextInputSavedState(source, null);
            default:
                return new ButtonSavedState(source, null);
        }
    }
}
