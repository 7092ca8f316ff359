/*
 * Runs one of two jobs on whatever thread executes it, chosen by the kind code. One parses a text
 * asset of comma-separated signed integers straight into the shared PrecomputedTable.table array,
 * and sets PrecomputedTable.ready only after the whole parse succeeds, so readers can test that
 * flag before using the table. The other hands ProfileManager.dynamicContextData to the main
 * activity's profile view and redraws it. It does nothing when no main activity is registered.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.ProfileData;
import fr.alvatix.sdvfrnext.ui.ProfileView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

// Runnable whose task is chosen by 'kind':
// 2: loads the "EGM9615" asset into PrecomputedTable.table
// other: hands the profile data to the profile view of the main activity
//
public final class BackgroundTask implements Runnable {

    // Attributes
    // -------------------------------------------------------------------------

    public final int kind;


    // Init
    // -------------------------------------------------------------------------

    public BackgroundTask(int kind) {
        this.kind = kind;
    }


    // Implement Runnable
    // -------------------------------------------------------------------------

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 were library bodies and are not here.
            case 2: {
                // Fills the existing shared array in place. It must have a slot for every number
                // in the asset, or the out-of-bounds exception ends the load and ready stays
                // false.
                short[] table = PrecomputedTable.table;
                try {
                    long startTime = System.currentTimeMillis();
                    BufferedReader bufferedReader;
                    Context context = App.instance;
                    Objects.requireNonNull(context);
                    InputStream inputStream = context.getAssets().open("EGM9615");
                    Objects.requireNonNull(inputStream);
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    char[] arr = new char[512];

                    // comma separated integers, '-' marks a negative one
                    int n = 0;
                    int value = 0;
                    int position = 0;
                    boolean minus = false;
                    // Reads in 512-char chunks. value, minus and position carry over between
                    // reads, so a number split across two chunks is still assembled whole.
                    while ((n = bufferedReader.read(arr)) != -1) {
                        for (int i = 0; i < n; i++) {
                            switch (arr[i]) {
                                case ',': {
                                    int pos = position;
                                    position = pos + 1;
                                    // Example: the characters '-', '1', '2', ',' build value 12
                                    // with minus set, so -12 is stored at the current position and
                                    // position advances by one. The cast keeps only the low 16
                                    // bits.
                                    table[pos] = (short) (minus ? -value : value);
                                    value = 0;
                                    minus = false;
                                    break;
                                }
                                case '-': {
                                    minus = true;
                                    break;
                                }
                                default: {
                                    // Every character except ',' and '-' is taken as a decimal
                                    // digit, so the asset must contain only digits, commas and
                                    // minus signs.
                                    value = value * 10 + (arr[i] - '0');
                                }
                            }
                        }
                    }
                    // last number without an ending comma
                    if (value != 0) {
                        table[position] = (short) (minus ? -value : value);
                    }
                    inputStream.close();
                    bufferedReader.close();
                    Log.d("Egm", "Loaded in " + (System.currentTimeMillis() - startTime) + " ms");
                    PrecomputedTable.ready = true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e("Egm", "Fail to load");
                }
                return;
            }
            default: {
                MainActivity mainActivity = ProfileManager.mainActivity;
                if (mainActivity != null) {
                    ProfileData profileData = ProfileManager.dynamicContextData;
                    Objects.requireNonNull(profileData);
                    ProfileView profileView = mainActivity.profileView;
                    // The branch ends in throw null, so it can never fall through to the call
                    // below with a null view.
                    if (profileView == null) {
                        Coroutines.throwUninitialized("profileView");
                        throw null;
                    }

                    profileView.setProfileData(profileData);
                    // The field is read again and checked again before the second use.
                    ProfileView profileView2 = mainActivity.profileView;
                    if (profileView2 == null) {
                        Coroutines.throwUninitialized("profileView");
                        throw null;
                    }
                    profileView2.invalidate();
                }
            }
        }
    }
}
