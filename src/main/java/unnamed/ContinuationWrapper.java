/*
 * Couples a coroutine job with a ChannelBase. Send, receive, iteration and select calls go
 * straight to the wrapped channel, while the job's lifecycle decides how the channel ends. Normal
 * completion finishes the channel with a null cause. Cancellation closes the channel and then
 * cancels the coroutine. A failure the channel refuses on close, and that nobody handled, goes to
 * the uncaught-error logger with the job's context.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ContinuationWrapper extends CoroutineBase implements LocationConsumer, ChannelCancellation {
    public final ChannelBase channel;

    public ContinuationWrapper(ExecutionContext parentContext, ChannelBase channel) {
        super(parentContext, true);
        this.channel = channel;
    }

    @Override
    public final boolean close(Throwable cause) {
        return this.channel.close(cause, false);
    }

    @Override
    public final void onCancelled(Throwable cause, boolean handled) {
        // A cause the channel accepts on close counts as reported. The logger is reached only when
        // the close is refused and handled is false.
        if (this.channel.close(cause, false) || handled) {
            return;
        }
        DataCodec.logUncaught(this.context, cause);
    }

    @Override
    public final Object sendSelect(ContinuationHandle pwl, Object block) {
        return this.channel.sendSelect(pwl, block);
    }

    @Override
    public final Object receive() {
        return this.channel.receive();
    }

    @Override
    public final Object trySend(Object value) {
        return this.channel.trySend(value);
    }

    @Override
    public final ChannelIteratorImpl iterator() {
        ChannelBase channelBase = this.channel;
        return new ChannelIteratorImpl(channelBase);
    }

    @Override
    public final Object select(CombineFlow block) {
        ChannelBase channelBase = this.channel;
        return ChannelBase.selectOn(channelBase, block);
    }

    @Override
    public final void cancel(CancellationException cause) {
        if (isCancelled()) {
            return;
        }
        // A null cause is replaced by a JobCancelledException built from this job's description,
        // so this path always hands cancelInternal a non-null cause.
        if (cause == null) {
            cause = new JobCancelledException(describeCancellation(), null, this);
        }
        cancelInternal(cause);
    }

    @Override
    public final void onSuccess(Object value) {
        this.channel.finish(null);
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The channel is closed with the second argument true, unlike close and onCancelled, and
        // only then is the coroutine itself cancelled.
        this.channel.close(cause, true);
        cancelCoroutine(cause);
    }
}
