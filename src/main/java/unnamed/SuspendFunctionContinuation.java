/*
 * Continuation for a suspending DataLoader.b call that holds its saved locals and step label
 * across suspensions.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendFunctionContinuation extends eu {

    public Object result;

    public int label;

    public DataLoaderState savedState;

    public Serializable savedValue;

    public int savedIndex;

    public final DataLoader owner;

    public SuspendFunctionContinuation(DataLoader dataLoader, cu completion) {
        super(completion);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets the top bit of label, and calls owner.b again with a null
        // first argument and this continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
