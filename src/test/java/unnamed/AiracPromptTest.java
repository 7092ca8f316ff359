package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.activities.UpdateActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * After login on an installed device whose data are of an older AIRAC cycle than the
 * server's, the app asks whether to update; yes opens the update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AiracPromptTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
    }

    @Test
    public void olderLocalCycleAsksForTheUpdate() throws Exception {
        ServerSession.login();
        // the form is shown (no stored session to resume), on an installed device of cycle 1901
        CredentialsManager.hasToken = false;
        PrefsHelper.getEditor().putBoolean("PREF_TERMS_READ", true).putBoolean("PREF_INITIALIZED", true)
                .putString("PREF_CYCLE", "{\"cycle\":\"1901\"}").commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        LoginActivity.proceedAfterLogin(activity);
        ServerSession.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.askForUpdate), ((TextView) dialog.findViewById(R.id.lblAlertMessage)).getText().toString());
        ((ViewGroup) dialog.findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INIT_MODE", next.getStringExtra("MODE_KEY"));
    }
}
