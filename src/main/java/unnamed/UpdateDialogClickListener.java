/*
 * Dialog click handler for the update screen whose behavior is fixed by the action passed at
 * construction; the clicked button index is ignored. Action 0 leaves the update screen, either by
 * restarting MainActivity or by opening the spatial databases first. Any other action starts
 * background work in a coroutine without waiting for it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.UpdateActivity;

import java.util.LinkedHashMap;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final UpdateActivity activity;

    public UpdateDialogClickListener(UpdateActivity updateActivity, int i) {
        this.action = i;
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        UpdateActivity updateActivity = this.activity;
        switch (action) {
            case 0:
                String mode = updateActivity.mode;
                // mode must be set before any click; an unset value raises
                // UninitializedPropertyAccessException.
                if (mode == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mode");
                    throw null;
                }
                if (mode.equals("INIT_MODE")) {
                    Intent intent = new Intent(updateActivity, MainActivity.class);
                    // MainActivity starts a fresh task, and the update screen is not left on the
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    updateActivity.startActivity(intent);
                    updateActivity.finish();
                } else {
                    // Outside INIT_MODE, the spatial databases are opened by a direct call on the
                    // click thread before the activity finishes.
                    LinkedHashMap databases = DatabaseManager.spatialDatabases;
                    DatabaseManager.openSpatialDatabases();
                    updateActivity.finish();
                }
                break;
            default:
                int resultCode = UpdateActivity.DEFAULT_RESULT_CODE;
                CoroutineDispatcher applicationScope = DefaultDispatchers.a;
                // Launches SuspendTaskRunner for this activity in a new scope built from
                // IoDispatchers.a; onClick returns at once, and the activity is not finished here.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(IoDispatchers.a), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(updateActivity, null, 16));
                break;
        }
    }
}
