/*
 * Resumption state for a suspending export: invokeSuspend stores the delivered result and calls
 * exporter.export again, with a null first argument and this object as its continuation, so the
 * label and result reach the export code.
 */
package unnamed;

import java.io.FileOutputStream;

public final class FileExportContinuation extends ContinuationBase {
    public FileOutputStream zipStream;
    public FileOutputStream kmlStream;
    public Object result;
    public int label;
    public final FileExporter exporter;

    public FileExportContinuation(FileExporter exporter, ContinuationBase cont) {
        super(cont);
        this.exporter = exporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.exporter.export((Object) null, this);
    }
}
