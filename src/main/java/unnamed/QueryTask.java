/*
 * Scheduled task that runs a Call once and hands the outcome to a ResultCollector.
 */
package unnamed;

public final class QueryTask extends ScheduledTask
{
    public final ResultCollector target;
    public final Call source;

    public QueryTask(String s, Call source, ResultCollector target) {
        super(s, true);
        this.source = source;
        this.target = target;
    }

    @Override
    public final long execute() {
        final Call source = this.source;
        Request request;
        try {
            request = source.attempt();
        }
        catch (Throwable t) {
            // A failed attempt is not thrown; it becomes a Request built from the call, the
            // Throwable and 2.
            request = new Request(source, t, 2);
        }
        final ResultCollector target = this.target;
        // Only report the result while the call is still tracked as pending
        if (target.pendingCalls.contains(source)) {
            target.results.put(request);
        }
        // Returns -1 on every path.
        return -1L;
    }
}
