package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * androidx AppCompatActivity under the name the app's activities extend.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
