package unnamed

import android.content.DialogInterface
import fr.alvatix.sdvfrnext.models.Trace
import kotlinx.coroutines.launch

/**
 * The OK button of the trace export dialog. Kind 2: asks the server for the trace in the chosen
 * format (API trace/export), in the fragment view's scope.
 */
class ExportConfirmListener(
    val fragment: TracesFragment,
    val choice: ExportChoice,
    val trace: Trace,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        CoroutineUtils.scopeOf(fragment.viewLifecycleOwner).launch {
            SuspendTask.runExportTraces(trace, choice.type, fragment)
        }
    }
}
