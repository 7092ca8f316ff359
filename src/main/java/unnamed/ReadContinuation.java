/*
 * Continuation state for ReadOwner.read: it holds the owner, an input stream, a pending value and
 * the last result it was resumed with.
 */
package unnamed;

import java.io.FileInputStream;

public final class ReadContinuation extends ContinuationBase {

    public Object pending;
    public int state;
    public final ReadOwner owner;
    public Object result;
    public FileInputStream inputStream;

	public ReadContinuation(ReadOwner owner, ContinuationBase completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public Object invokeSuspend(Object object) {
		this.result = object;
		// Sets the top bit of state and keeps the lower bits, then re-enters ReadOwner.read with
		// this object.
		this.state |= Integer.MIN_VALUE;
		Object outcome = ReadOwner.read(this.owner, this);
		return outcome;
	}
}
