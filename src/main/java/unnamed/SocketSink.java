/*
 * Writes buffered byte segments to the output stream of the connection's socket. Each blocking
 * step (write, flush, close) runs between enter() and exit() of a SocketTimeout bound to that
 * socket. A timeout that fires during a step becomes a timeout exception, with any IOException as
 * its cause. Close shares an AtomicInteger state with the connection: bit 1 marks this output side
 * as closed, and finding bit 2 already set makes it close the whole socket. Checked exceptions
 * escape the unchecked interface through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements DataSink {
    public final SuspendOwner connection;
    public final OutputStream out;
    public final SocketTimeout timeout;

    public SocketSink(SuspendOwner connection) throws IOException {
        this.connection = connection;
        Socket socket = (Socket) connection.socket;
        OutputStream out = socket.getOutputStream();
        this.out = out;
        // The timeout wraps this socket so that a deadline can act on the socket itself.
        this.timeout = new SocketTimeout(socket);
    }

    @Override
    public final void close() {
        try {
            final OutputStream out = this.out;
            final SuspendOwner connection = this.connection;

            final SocketTimeout timeout = this.timeout;
            timeout.enter();

            // Only a close that shut the socket down itself reports a timeout.
            boolean throwOnTimeout = false;
            try {
                try {
                    AtomicInteger state = (AtomicInteger) connection.state;
                    Socket socket = (Socket) connection.socket;
                    // Compare-and-set loop: a failed CAS means another thread changed the state,
                    // so the read is retried.
                    for (; ; ) {
                        int s = state.get();
                        int exitCode;
                        // Bit 1 already set means the output was closed before, so exitCode 0
                        // makes this call do nothing.
                        if ((s & 1) != 0) {
                            exitCode = 0;
                        } else {
                            exitCode = (s | 1);
                            if (!state.compareAndSet(s, exitCode)) {
                                continue;
                            }
                        }
                        if (exitCode != 0) {
                            // State 0 becomes 1, which shuts down only the output. State 2 becomes
                            // 3, which skips this branch and closes the socket.
                            if (exitCode != 3) {
                                if (!socket.isClosed() && !socket.isOutputShutdown()) {
                                    out.flush();

                                    try {
                                        // Half-closes the socket so reading can go on. Socket
                                        // types without half-close support throw
                                        // UnsupportedOperationException, and closing the stream is
                                        // used instead.
                                        socket.shutdownOutput();
                                    } catch (UnsupportedOperationException e) {
                                        out.close();
                                    }

                                    throwOnTimeout = true;
                                }

                                break;
                            }

                            socket.close();
                            throwOnTimeout = true;
                        }

                        break;
                    }
                } catch (IOException e) {
                    // An IOException raised after the deadline passed is turned into a timeout
                    // exception, with the IOException as its cause.
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable e) {
                // exit() must run on every failure path so the timeout is not left active.
                timeout.exit();
                throw e;
            }
            if (timeout.exit() && throwOnTimeout) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable t) {
            // The throw keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void flush() {
        try {
            ScopedTimeout timeout = this.timeout;
            timeout.enter();

            try {
                try {
                    this.out.flush();
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            // A flush that succeeded but outlasted the deadline still reports a timeout.
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public String toString() {
        return "sink(" + (Socket) this.connection.socket + ')';
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final void write(BufferSink source, long byteCount) {
        try {
            // Rejects a byteCount that is negative or larger than the source holds.
            CameraAnimator.checkOffsetAndCount(source.size, 0L, byteCount);
            long remaining = byteCount;

            while (remaining > 0L) {
                // The deadline is checked before each segment, so a long write stops between
                // chunks.
                this.timeout.throwIfReached();
                Segment head = source.head;
                // Each round copies at most one segment's readable bytes: 10000 bytes over a head
                // holding 8192 take one write of 8192, then one of 1808.
                int toCopy = (int) Math.min(remaining, (long) (head.limit - head.pos));
                SocketTimeout timeout = this.timeout;
                timeout.enter();

                try {
                    try {
                        this.out.write(head.data, head.pos, toCopy);
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }

                // The source is updated only after a successful write, so a failed chunk leaves
                // its bytes unconsumed.
                int newPos = head.pos += toCopy;
                remaining -= toCopy;
                source.size -= toCopy;
                // An emptied head segment is unlinked and returned to the pool, and the next
                // segment becomes the head.
                if (newPos == head.limit) {
                    Segment segment = head.pop();
                    source.head = segment;
                    SegmentPool.recycle(head);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
