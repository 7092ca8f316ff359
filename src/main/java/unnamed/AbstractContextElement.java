/*
 * Abstract context element that stores its key and answers getKey itself, while fold, get,
 * minusKey and plus each pass this element and their arguments to static helpers on mn2.
 */
package unnamed;

public abstract class AbstractContextElement implements av {
    private final bv key;

    public AbstractContextElement(bv key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R r, oh0 operation) {
        return (R) mn2.p(this, r, operation);
    }

    @Override
    public av get(bv key) {
        return mn2.s(this, key);
    }

    @Override
    public bv getKey() {
        return this.key;
    }

    @Override
    public cv minusKey(bv key) {
        return mn2.D(this, key);
    }

    @Override
    public cv plus(cv context) {
        return mn2.F(this, context);
    }
}
