/*
 * Releases the ring-buffer slot this object holds, under the buffer's lock. Index 13 in an 8-slot
 * buffer maps to 13 & 7 = 5, so the mask relies on a power-of-two length.
 */
package unnamed;

public final class SlotReleaser implements Releasable {
    public final ReleaseCallback callback;
    public final RingBuffer buffer;
    public final long index;
    public final Object element;

    public SlotReleaser(RingBuffer ringBuffer, long j, Object obj, ReleaseCallback releaseCallback) {
        this.buffer = ringBuffer;
        this.index = j;
        this.element = obj;
        this.callback = releaseCallback;
    }

    @Override
    public final void release() {
        RingBuffer ringBuffer = this.buffer;
        synchronized (ringBuffer) {
            long j = this.index;
            // Indices behind the head are already gone. A slot that no longer holds this releaser
            // has been reused and is left alone.
            if (j < ringBuffer.head()) {
                return;
            }
            Object[] objArr = ringBuffer.slots;
            int i = (int) j & (objArr.length - 1);
            if (objArr[i] == this) {
                NullsafeCompare.set(objArr, j, NullsafeCompare.EMPTY);
                ringBuffer.releaseOne();
            }
        }
    }
}
