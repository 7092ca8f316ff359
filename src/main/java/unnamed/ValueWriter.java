/*
 * Writes an inset by turning the type index and dimension into platform forms and setting them on
 * the inherited builder.
 */
package unnamed;

public final class ValueWriter extends BaseValueWriter {
    public ValueWriter() {
    }

    public ValueWriter(Resolver resolver) {
        super(resolver);
    }

    @Override
    public void writeValue(int i, Dimension dimension) {
        AndroidApiCompat.setInsets(this.builder, InsetTypes.toPlatformType(i), dimension.toPlatform());
    }
}
