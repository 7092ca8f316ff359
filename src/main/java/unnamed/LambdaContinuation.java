/*
 * Adds a fixed arity, reported through getArity, to ContinuationBase. When no completion is set,
 * toString renders the object through LambdaRenderer; otherwise it falls back to the base class's
 * toString.
 */
package unnamed;

public abstract class LambdaContinuation extends ContinuationBase implements ArityFunction {
    private final int arity;

    public LambdaContinuation(int i, ContinuationHandle completion) {
        super(completion);
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            KotlinClasses.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
