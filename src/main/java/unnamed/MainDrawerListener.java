package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * Keeps the main screen's drawer flag (elevationLoaded, flipped by the layers button) in step with
 * the drawer, also when it is closed by a tap beside it or by the back key.
 */
public final class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        this.activity.elevationLoaded = true;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        this.activity.elevationLoaded = false;
    }
}
