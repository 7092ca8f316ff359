package unnamed;

import android.view.View;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.activities.LoginActivity;

import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Click listener whose action is picked by kind. Kind 1: the login button, which signs in with the
 * email and password typed in the two fields.
 */
public final class TypeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public TypeClickListener(LoginActivity activity, TextView emailView, TextView passwordView, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.first = emailView;
        this.second = passwordView;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = (LoginActivity) this.owner;
        // As for the stored login, the email is lowercased with Locale.ROOT.
        String email = ((TextView) this.first).getText().toString().toLowerCase(Locale.ROOT);
        String password = ((TextView) this.second).getText().toString();
        activity.showLoading();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SuspendTask(email, password, activity, null));
    }
}
