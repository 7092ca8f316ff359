package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity result contract picked by kind. Kind 2 (the only one used) asks for one runtime
 * permission, named by the launch input, and answers whether it was granted.
 */
public final class ContractOptions extends ActivityResultContract<Object, Object> {
    public final int kind;
    public final ActivityResultContracts.RequestPermission permission = new ActivityResultContracts.RequestPermission();

    public ContractOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        return this.permission.createIntent(context, (String) input);
    }

    @Override
    public final SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        SynchronousResult<Boolean> result = this.permission.getSynchronousResult(context, (String) input);
        return result == null ? null : new SynchronousResult<>(result.getValue());
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return this.permission.parseResult(resultCode, intent);
    }
}
