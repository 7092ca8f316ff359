/*
 * Linked node for a waiting thread. The no-argument constructor records the current thread through
 * AbstractFuture.helper, while EMPTY records none.
 */
package unnamed;

public final class WaiterNode {
    public static final WaiterNode EMPTY = new WaiterNode(0);
    public volatile WaiterNode next;
    public volatile Thread thread;

    public WaiterNode() {
        AbstractFuture.helper.setThread(this, Thread.currentThread());
    }

    public WaiterNode(int i) {
    }
}
