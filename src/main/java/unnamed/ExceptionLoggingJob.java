/*
 * Coroutine job that logs any exception through DataCodec together with its context, and reports
 * the exception as handled by returning true.
 */
package unnamed;

public class ExceptionLoggingJob extends CoroutineBase {

    @Override
    public final boolean handleException(Throwable cause) {
        DataCodec.log(this.context, cause);
        return true;
    }

    public ExceptionLoggingJob(CoroutineEnvironment context, boolean active) {
        super(context, active);
    }
}
