package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * androidx AppCompatActivity under the name the app's activities extend; each screen names itself.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The screen's name, the activity's class name.
     */
    public abstract String getScreenName();
}
