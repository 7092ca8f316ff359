/*
 * The static initializer fixes frameOffset at 0, builds a placeholder stack frame named after
 * DatabaseChanges, and resolves the canonical names of BaseContinuation and this class.
 */
package unnamed;

public abstract class StackTraceRecoveryHelper {
    public static final int frameOffset;

    static {
        frameOffset = 0;
        Throwable sample = new Exception();
        String className = DatabaseChanges.class.getSimpleName();
        StackTraceElement stacktraceElement = sample.getStackTrace()[0];
        // The frame uses class "_COROUTINE." plus that simple name, method "_", and the file and
        // line of the first frame of the freshly created exception.
        new StackTraceElement("_COROUTINE.".concat(className), "_", stacktraceElement.getFileName(), stacktraceElement.getLineNumber());
        // Falls back to the known class names when the canonical name can't be read.
        Object baseContinuationName;
        try {
            baseContinuationName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable th) {
            baseContinuationName = new Failure(th);
        }
        // A non-null failureOf result means the lookup threw, so the fixed name replaces it.
        String str = (String) (ResultHelper.failureOf(baseContinuationName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseContinuationName);
        Object recoveryName;
        try {
            recoveryName = StackTraceRecoveryHelper.class.getCanonicalName();
        } catch (Throwable th2) {
            recoveryName = new Failure(th2);
        }
        String str2 = (String) (ResultHelper.failureOf(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryName);
    }

}
