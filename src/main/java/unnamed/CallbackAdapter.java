package unnamed;

import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.maps.AsyncOperationResultCallback;

import fr.alvatix.sdvfrnext.R;

/**
 * Callback whose action is picked by kind. Kind 1: the tab choice of AirportDialog, which creates
 * the tab's page on its first choice, shows it again later and hides the page shown before. Kind
 * 9: the answer to GnssSourceDialog's permission request, which refreshes its Bluetooth part.
 * Kind 28: the tab choice of UserWaypointDialog, the same way for its information and coordinates
 * pages. Kind 29: the outcome of clearing the map's cached data after a data update, which is logged.
 */
public final class CallbackAdapter implements AsyncOperationResultCallback, NavigationBarView.OnItemSelectedListener, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run(Expected<String, None> result) {
        Log.d("UpdateActivity", "Cache cleared = " + result.isValue());
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if (this.kind == 28) {
            UserWaypointDialog dialog = (UserWaypointDialog) this.target;
            FragmentTransaction transaction = dialog.getChildFragmentManager().beginTransaction();
            if (dialog.exporter != null) {
                transaction.hide(dialog.exporter);
            }
            if (dialog.helper != null) {
                transaction.hide(dialog.helper);
            }
            if (item.getItemId() == R.id.menuUwCoordinates) {
                if (dialog.helper == null) {
                    dialog.helper = new UwCoordinatesPage();
                    transaction.add(R.id.frameUwDialog, dialog.helper, "uwCoordinates");
                } else {
                    transaction.show(dialog.helper);
                }
            } else {
                if (dialog.exporter == null) {
                    dialog.exporter = new UwInfosPage();
                    transaction.add(R.id.frameUwDialog, dialog.exporter, "uwInfos");
                } else {
                    transaction.show(dialog.exporter);
                }
            }
            transaction.commit();
            return true;
        }
        if (this.kind != 1) {
            return false;
        }
        AirportDialog dialog = (AirportDialog) this.target;
        if (dialog.currentFragment != null) {
            dialog.getChildFragmentManager().beginTransaction().hide(dialog.currentFragment).commit();
        }
        if (item.getItemId() == R.id.menuAirportNotams) {
            if (dialog.notamsFragment == null) {
                dialog.notamsFragment = new AirportNotamsFragment();
                dialog.showFragment(dialog.notamsFragment, "airportNotams");
            } else {
                dialog.replaceFragment(dialog.notamsFragment);
            }
        } else {
            if (dialog.infoFragment == null) {
                dialog.infoFragment = new AirportInfoFragment();
                dialog.showFragment(dialog.infoFragment, "airportInfos");
            } else {
                dialog.replaceFragment(dialog.infoFragment);
            }
        }
        return true;
    }

    @Override
    public final void onActivityResult(Object granted) {
        ((GnssSourceDialog) this.target).updateBluetoothUi();
    }
}
