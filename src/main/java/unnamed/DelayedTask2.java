/*
 * Abstract Runnable base holding a public deadline and repeating flag, both set by its constructor
 * but left writable.
 */
package unnamed;

public abstract class DelayedTask2 implements Runnable {
    public long deadline;
    public boolean repeating;

    public DelayedTask2(long deadline, boolean repeating) {
        this.deadline = deadline;
        this.repeating = repeating;
    }
}
