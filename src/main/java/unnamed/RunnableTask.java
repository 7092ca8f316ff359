/*
 * Wraps a Runnable as a DelayedTask2 with a deadline and a repeating flag; run delegates to the
 * wrapped task. toString prints the task's class name, its hex address, the deadline, and a mode
 * label.
 */
package unnamed;

public final class RunnableTask extends DelayedTask2 {
    public final Runnable task;

    public RunnableTask(Runnable task, long deadline, boolean repeating) {
        super(deadline, repeating);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.task;
        sb.append(runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(MathUtil.hexAddress(runnable));
        sb.append(", ");
        sb.append(this.deadline);
        sb.append(", ");
        // A true repeating flag is printed as "Blocking" and false as "Non-blocking", followed by
        // a closing bracket.
        return FormatHelper.appendWithSuffix(sb, this.repeating ? "Blocking" : "Non-blocking", ']');
    }
}
