/*
 * Suspension state for owner.execute. On resume it records the result, sets the sign bit of label
 * and re-enters execute with this object.
 */
package unnamed;

public final class ValueContinuationWrapper extends ContinuationBase
{
    public final ValueOwner owner;
    public Object result;
    public int label;


    public ValueContinuationWrapper(ValueOwner owner, cu continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
