/*
 * Sink with two modes, picked by c. In mode 0 it compresses written bytes with a Deflater into a
 * vm1 that wraps the given buffer. In mode 1 it forwards writes and flushes to the vm1 reached
 * through the en0 while the sink is open; on close it detaches its bf0 timeout and sets the
 * owner's d_2 to 3. In both modes d_2 marks the sink as closed, while e and f hold different types
 * per mode. Checked exceptions leave as unchecked ones through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

public final class m00 implements by1 {
    public boolean d_2;
    public final int c;
    public final Object f;
    public final Object e;

    public m00(en0 owner) {
        c = 1;
        this.f = owner;
        e = new bf0(((vm1) owner.c.f).c.c());
    }

    /**
     * Deflates into the buffer's writable tail until a deflate call produces nothing and the
     * deflater needs input. syncFlush forces out any pending output.
     */
    public void a(boolean syncFlush) {
        try {
            Deflater deflater = (Deflater) this.f;
            vm1 sink = (vm1) this.e;
            lh buffer = sink.d_2;
            while (true) {
                // U(1) gives a segment with room at c. At most 8192 minus limit bytes are written,
                // starting at limit.
                wu1 segment = buffer.U(1);
                byte[] data = segment.a;
                int limit = segment.c;
                int deflated;
                try {
                    if (syncFlush) {
                        // 2 is Deflater.SYNC_FLUSH
                        deflated = deflater.deflate(data, limit, 8192 - limit, 2);
                    } else {
                        deflated = deflater.deflate(data, limit, 8192 - limit);
                    }
                } catch (IllegalStateException e1) {
                    throw new IOException("Deflater already closed", e1);
                } catch (NullPointerException e1) {
                    throw new IOException("Deflater already closed", e1);
                }
                // New bytes extend the segment and the buffer size, sink.a() runs, and the loop
                // repeats because more output may be pending.
                if (deflated > 0) {
                    segment.c += deflated;
                    buffer.d_2 += (long) deflated;
                    sink.a();
                    continue;
                }
                if (deflater.needsInput()) {
                    // A segment from U that is still empty (b equals c) is popped, so its
                    // successor becomes the head, and it is recycled through zu1.a.
                    if (segment.b == segment.c) {
                        buffer.c = segment.a();
                        zu1.a(segment);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final o52 c() {
        switch (c) {
            case 0:
                return ((vm1) e).c.c();
            default:
                return (bf0) e;
        }
    }

    @Override
    public final void close() {
        try {
            int kind = this.c;
            Object target = this.e;
            Object source = this.f;
            switch (kind) {
                case 0:
                    {
                        Deflater deflater = (Deflater) source;
                        // Finishing, the last deflate, end and the sink close each run even if an
                        // earlier step fails. The first failure is rethrown after d_2 is set, so a
                        // second close does nothing.
                        if (!d_2) {
                            Throwable failure;
                            try {
                                deflater.finish();
                                a(false);
                                failure = null;
                            } catch (Throwable e2) {
                                failure = e2;
                            }
                            try {
                                deflater.end();
                            } catch (Throwable e2) {
                                if (failure == null) {
                                    failure = e2;
                                }
                            }
                            try {
                                ((vm1) target).close();
                            } catch (Throwable e2) {
                                if (failure == null) {
                                    failure = e2;
                                }
                            }
                            d_2 = true;
                            if (failure != null) {
                                throw failure;
                            }
                        }
                        return;
                    }
                default:
                    {
                        en0 owner = (en0) source;
                        // The old timeout is replaced with o52.d_2 before a and b run on it. A
                        // second close does nothing.
                        if (!d_2) {
                            d_2 = true;
                            bf0 forwarding = (bf0) target;
                            o52 timeout = forwarding.e;
                            forwarding.e = o52.d_2;
                            timeout.a();
                            timeout.b();
                            owner.d_2 = 3;
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void e(lh source, long byteCount) {
        int kind = this.c;
        Object target = this.f;
        switch (kind) {
            case 0:
                {
                    Deflater deflater = (Deflater) target;
                    nr1.g(source.d_2, 0L, byteCount);
                    long consumed;
                    // Each pass feeds one segment's readable bytes to the deflater and deflates
                    // them. Example: a byteCount of 10000 over segments holding 8192 and 4000
                    // bytes feeds 8192 and pops the first segment. It then feeds 1808 and leaves
                    // 2192 bytes in the second segment.
                    for (; byteCount > 0L; byteCount -= consumed) {
                        wu1 head = source.c;
                        int count = (int) Math.min(byteCount, head.c - head.b);
                        deflater.setInput(head.a, head.b, count);
                        a(false);
                        long size = source.d_2;
                        consumed = count;
                        source.d_2 = size - consumed;
                        if ((head.b += count) == head.c) {
                            source.c = head.a();
                            zu1.a(head);
                        }
                    }
                    // Setting the input to the empty mn2.f leaves the deflater with no reference
                    // to segment arrays that zu1.a may reuse.
                    deflater.setInput(mn2.f, 0, 0);
                    return;
                }
            default:
                // After close, d.j is called with "closed" instead of writing.
                if (!this.d_2) {
                    nk2.a(source.d_2, 0L, byteCount);
                    ((vm1) ((en0) target).c.f).e(source, byteCount);
                } else {
                    d.j("closed");
                }
                return;
        }
    }

    @Override
    public final void flush() {
        switch (c) {
            case 0:
                // A sync flush first pushes all compressed data written so far into vm1, and then
                // vm1 is flushed.
                a(true);
                ((vm1) e).flush();
                return;
            default:
                if (!d_2) {
                    ((vm1) ((en0) f).c.f).flush();
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (c) {
            case 0:
                return "DeflaterSink(" + (vm1) e + ")";
            default:
                return super.toString();
        }
    }

    public m00(lh buffer, Deflater deflater) {
        c = 0;
        vm1 sink = new vm1(buffer);
        e = sink;
        this.f = deflater;
    }

    /**
     * The unchecked generic cast lets checked throwables escape without being declared. It never
     * returns; the return type exists only so callers can write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
