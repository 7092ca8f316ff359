/*
 * Flattens a FragmentTransaction into a Parcelable snapshot and rebuilds it from a Parcel. The
 * transaction constructor packs each op into six consecutive ints of opData and fills
 * fragmentNames, enterAnims and exitAnims at the same op index. It then copies the
 * transaction-wide fields. writeToParcel and the Parcel constructor must write and read the fields
 * in exactly the same order, because Parcel data carries no field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackRecordState implements Parcelable
{
    public static final Parcelable.Creator<BackStackRecordState> CREATOR;
    /**
     * Holds six ints per op, with op i starting at i*6: requestCode, hasCallback as 1 or 0,
     * pendingFlags, pendingCount, pendingOffset and pendingLength.
     */
    public final int[] opData;
    public final int transition;
    public final int transitionStyle;
    public final String name;
    public final int id;
    public final ArrayList fragmentNames;
    /**
     * enterAnims[i] holds the ordinal of op i's currentState and exitAnims[i] that of its
     * targetState. Reordering that enum's constants therefore changes how saved data reads back.
     */
    public final int[] enterAnims;
    public final int[] exitAnims;
    public final CharSequence title;
    public final int titleResId;
    public final CharSequence shortTitle;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;
    
    public BackStackRecordState(final FragmentTransaction fragmentTransaction) {
        final int size = fragmentTransaction.ops.size();
        this.opData = new int[size * 6];
        // Only a transaction marked addToBackStack can be captured. Otherwise throwIllegalState is
        // called before any per-op array is filled.
        if (!fragmentTransaction.addToBackStack) {
            CompletionListener.throwIllegalState("Not on back stack");
            throw null;
        }
        this.fragmentNames = new ArrayList(size);
        this.enterAnims = new int[size];
        this.exitAnims = new int[size];
        int index = 0;
        int offset = 0;
        // Each op is packed as six consecutive ints
        while (index < size) {
            final LifecycleState3 op = (LifecycleState3) fragmentTransaction.ops.get(index);
            final int[] opData = this.opData;
            final int[] array = opData;
            final int flagIndex = offset + 1;
            array[offset] = op.requestCode;
            final BaseFragment fragment = op.callback;
            String who;
            if (fragment != null) {
                who = fragment.who;
            }
            else {
                // An op without a callback records a null name, which writeStringList writes as a
                // null entry.
                who = null;
            }
            this.fragmentNames.add(who);
            opData[flagIndex] = (op.hasCallback ? 1 : 0);
            opData[offset + 2] = op.pendingFlags;
            opData[offset + 3] = op.pendingCount;
            opData[offset + 4] = op.pendingOffset;
            // Worked example: with three ops, opData has 18 slots and the op at index 2 writes
            // slots 12 through 17. After that, offset becomes 18 and the loop ends.
            final int nextOffset = offset + 6;
            opData[offset + 5] = op.pendingLength;
            this.enterAnims[index] = op.currentState.ordinal();
            this.exitAnims[index] = op.targetState.ordinal();
            ++index;
            offset = nextOffset;
        }
        this.id = fragmentTransaction.id;
        this.name = fragmentTransaction.name;
        this.transitionStyle = fragmentTransaction.transitionStyle;
        this.transition = fragmentTransaction.transition;
        this.title = fragmentTransaction.title;
        this.titleResId = fragmentTransaction.titleResId;
        this.shortTitle = fragmentTransaction.shortTitle;
        this.sharedElementSourceNames = fragmentTransaction.sharedElementSourceNames;
        this.sharedElementTargetNames = fragmentTransaction.sharedElementTargetNames;
        this.reorderingAllowed = fragmentTransaction.reorderingAllowed;
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeIntArray(this.opData);
        parcel.writeStringList(this.fragmentNames);
        parcel.writeIntArray(this.enterAnims);
        parcel.writeIntArray(this.exitAnims);
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.transitionStyle);
        parcel.writeInt(this.transition);
        // TextUtils.writeToParcel keeps the styling spans of the title, and the Parcel constructor
        // reads it back with CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.title, parcel, 0);
        parcel.writeInt(this.titleResId);
        TextUtils.writeToParcel(this.shortTitle, parcel, 0);
        parcel.writeStringList(this.sharedElementSourceNames);
        parcel.writeStringList(this.sharedElementTargetNames);
        // The boolean travels as an int, 1 or 0, and on reading any nonzero value means true.
        parcel.writeInt((int)(this.reorderingAllowed ? 1 : 0));
    }
    
    public BackStackRecordState(final Parcel parcel) {
        this.opData = parcel.createIntArray();
        this.fragmentNames = parcel.createStringArrayList();
        this.enterAnims = parcel.createIntArray();
        this.exitAnims = parcel.createIntArray();
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.transitionStyle = parcel.readInt();
        this.transition = parcel.readInt();
        final Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.title = creator.createFromParcel(parcel);
        this.titleResId = parcel.readInt();
        this.shortTitle = creator.createFromParcel(parcel);
        this.sharedElementSourceNames = parcel.createStringArrayList();
        this.sharedElementTargetNames = parcel.createStringArrayList();
        this.reorderingAllowed = (parcel.readInt() != 0);
    }
    
    static {
        CREATOR = new ParcelCreatorFactory2(5);
    }
}
