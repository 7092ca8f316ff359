/*
 * Holds up to ten Dimension values in slots picked by the bits of a mask, then hands them to
 * subclass hooks when applyStyles runs. Slots 0 and 1 are merged into one value for setPrimary,
 * with the resolver's defaults filling whichever is empty, and the slots for bits 16, 32 and 64 go
 * to the three change hooks. Values must be stored with setSlot before applyStyles, which does
 * nothing while no slot has ever been set.
 */
package unnamed;

public abstract class EdgeSet {

    public final Resolver mResolver;

    public EdgeSet() {
        this(new Resolver());
    }

    public EdgeSet(Resolver resolver) {
        mResolver = resolver;
    }

    public abstract Resolver createResolver();

    public abstract void setPrimary(Dimension dimension);

    public abstract void setCenter(Dimension dimension);

    public void onTopChanged(Dimension anchor) { }

    public void onLeftChanged(Dimension anchor) { }

    public void onBottomChanged(Dimension anchor) { }

    /**
     * Created on the first setSlot call and null until then; applyStyles checks for null and then
     * does nothing.
     */
    public Dimension[] slots;

    /**
     * Stores the value in the slot of every bit set in the mask.
     */
    public void setSlot(int direction, Dimension value) {
        if (slots == null) {
            slots = new Dimension[10];
        }
        // Visits the ten single-bit values 1, 2, 4 … 512, so bits above 512 are ignored; a mask of
        // 48 (16 | 32) stores the same value in two slots.
        for (int i = 1; i <= 512; i = i << 1) {
            if ((direction & i) != 0) {
                slots[BitUtils.bitIndex(i)] = value;
            }
        }
    }

    /**
     * Combines the first two slots, falling back to the resolver's values, and forwards the
     * other stored values.
     */
    public final void applyStyles() {
        if (slots != null) {
            Dimension paddingStart = slots[0];
            Dimension paddingEnd = slots[1];

            // A slot that was never set falls back to the resolver: dimensionFor(2) for slot 1 and
            // dimensionFor(1) for slot 0; stored values always win.
            if (paddingEnd == null) {
                paddingEnd = mResolver.impl.dimensionFor(2);
            }

            if (paddingStart == null) {
                paddingStart = mResolver.impl.dimensionFor(1);
            }

            setPrimary(
                    Dimension.combine(paddingStart, paddingEnd)
            );

            // The three hooks are called only for slots that hold a value, and their default
            // bodies do nothing.
            Dimension t = slots[BitUtils.bitIndex(16)];
            if (t != null) {
                onTopChanged(t);
            }
            Dimension l = slots[BitUtils.bitIndex(32)];
            if (l != null) {
                onLeftChanged(l);
            }

            Dimension b = slots[BitUtils.bitIndex(64)];
            if (b != null) {
                onBottomChanged(b);
            }
        }
    }
}
