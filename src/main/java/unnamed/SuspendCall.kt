/*
 * Delays wb.call with the stored mode and function until invoked.
 */
package unnamed

class SuspendCall(
    private val wb: DelegateWrapper,
    private val mode: CallMode,
    private val fn: suspend (Any?) -> Any?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return wb.call(mode, fn)
    }
}
