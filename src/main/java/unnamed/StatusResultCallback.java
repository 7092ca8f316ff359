/*
 * Status callback that completes a TaskSource with the received Status and a null result. The
 * holder constructor sets kind 0 and reads the holder's taskSource only when the status arrives;
 * the client constructor sets kind 1 and keeps the source itself, ignoring the client.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends BaseStatusCallback {
    public final int kind;
    public final Object value;

    public StatusResultCallback(StatusTaskClient client, TaskSource src) {
        super();
        this.kind = 1;
        this.value = src;
    }

    public StatusResultCallback(StatusTaskHolder holder) {
        super();
        this.kind = 0;
        this.value = holder; // Используем поле value для хранения ссылки
    }

    @Override
    public final void onStatusResult(Status res) {
        switch (this.kind) {
            case 0:
                Object resultObj = null;
                CoroutineUtils.completeTask(res, resultObj, ((StatusTaskHolder)this.value).taskSource);
                return;
            default:
                resultObj = null;
                CoroutineUtils.completeTask(res, resultObj, (TaskSource)this.value);
                return;
        }
    }
}
