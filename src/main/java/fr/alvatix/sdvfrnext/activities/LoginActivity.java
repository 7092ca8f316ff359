/*
 * Runs the login screen. onCreate first tries to open the database, then wires the login button
 * and the two links, and then takes one start path: an automatic login from a stored token, a
 * warning when CredentialsManager reports a failure, or the terms dialog. showLoading swaps the
 * login button for a progress bar and locks the inputs while a login task runs on a coroutine
 * scope built from IoDispatchers.dispatcher. proceedAfterLogin either launches follow-up work when
 * setup is already done or sends the user to RegionActivity in INIT_MODE.
 */
package fr.alvatix.sdvfrnext.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;

import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.CredentialsManager;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.DefaultDispatchers;
import unnamed.DialogFactory;
import unnamed.IoDispatchers;
import unnamed.LinkClickListener;
import unnamed.LoaderType;
import unnamed.LoginDialogClickListener;
import unnamed.MathUtil;
import unnamed.PrefsHelper;
import unnamed.SuspendTask;
import unnamed.SuspendTaskRunner;
import unnamed.TermsDialogFragment;
import unnamed.TypeClickListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginActivity extends BaseActivity {
    public static final void proceedAfterLogin(LoginActivity activity) {
        // PREF_INITIALIZED defaults to false when it was never written, so a first run always
        // takes the region path below.
        if (PrefsHelper.prefs.getBoolean("PREF_INITIALIZED", false)) {
            activity.showLoading();
            CoroutineDispatcher defaultDispatcher = DefaultDispatchers.INSTANCE;
            // showLoading runs first, so the inputs are already locked when SuspendTaskRunner is
            // launched on a fresh scope.
            BuildersKt.launch(MathUtil.createScope(IoDispatchers.dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(activity, null, 7));
            return;
        }
        // First start: the region has to be chosen before going on
        Intent intent = new Intent(activity, RegionActivity.class);
        intent.putExtra("MODE_KEY", "INIT_MODE");
        activity.startActivity(intent);
        // finish() takes the login screen off the back stack, so leaving the region screen does
        // not return here.
        activity.finish();
    }

    @Override
    public final String getScreenName() {
        return "LoginActivity";
    }

    /**
     * The inputs are disabled so they cannot change while a login is running.
     */
    public final void showLoading() {
        // GONE, unlike INVISIBLE, also frees the button's layout space.
        findViewById(R.id.btnLogin).setVisibility(View.GONE);
        findViewById(R.id.pgbLogin).setVisibility(View.VISIBLE);
        findViewById(R.id.edtEmail).setEnabled(false);
        findViewById(R.id.edtPassword).setEnabled(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        try {
            // The database is opened before anything else. Any Throwable, not only an Exception,
            // leads to the error dialog.
            LoaderType.TYPE_7.getDatabase();
        } catch (Throwable unused) {
            int i = R.string.error;
            String string = getResources().getString(R.string.roomMigrationError);
            string.getClass();
            DialogFactory.showSingleButtonAlert(this, i, string, R.string.ok, new LoginDialogClickListener(this, 0)).show();
            // Returning here leaves the login button and links without click listeners, so the
            // dialog is the only thing the user can act on.
            return;
        }
        TextView editText = (TextInputEditText) findViewById(R.id.edtEmail);
        TextView editText2 = (TextInputEditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new TypeClickListener(this, editText, editText2, 1));
        findViewById(R.id.lblForgotPassword).setOnClickListener(new LinkClickListener(this, 0));
        findViewById(R.id.lblSignUp).setOnClickListener(new LinkClickListener(this, 1));
        // A stored token takes precedence over the other paths. The failure warning shows only
        // without a token, and the terms dialog only when neither applies.
        if (CredentialsManager.hasToken) {
            editText.setText(CredentialsManager.credentials.getEmail());
            // The password box gets the app name string as filler text. The real stored password
            // is passed only to the login task.
            editText2.setText(getResources().getString(R.string.app_name));
            String email = CredentialsManager.credentials.getEmail();
            Locale locale = Locale.ROOT;
            String lowerCase = email.toLowerCase(locale);
            lowerCase.getClass();
            String password = CredentialsManager.credentials.getPassword();
            showLoading();
            CoroutineDispatcher defaultDispatcher = DefaultDispatchers.INSTANCE;
            BuildersKt.launch(MathUtil.createScope(IoDispatchers.dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(lowerCase, password, this, null));
            return;
        } else if (CredentialsManager.failed) {
            String str3 = CredentialsManager.errorMessage;
            if (str3 == null) {
                // Falls back to the keyStoreUnavailable text when no error message was stored.
                str3 = getResources().getString(R.string.keyStoreUnavailable);
                str3.getClass();
            }
            DialogFactory.showOkAlert(this, R.string.warning, str3).show();
            return;
        } else if (!PrefsHelper.prefs.getBoolean("PREF_TERMS_READ", false)) {
            TermsDialogFragment termsDialogFragment = new TermsDialogFragment();
            termsDialogFragment.show(getSupportFragmentManager(), "TermsDialog");
            return;
        } else {
            return;
        }
    }

    public static final int INITIAL_VALUE = 0;
}
