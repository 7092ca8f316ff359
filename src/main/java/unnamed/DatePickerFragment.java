/*
 * Dialog fragment that keeps a theme resource and calendar constraints across recreation. onCreate
 * reads them from the saved state, or from the arguments on first creation, and
 * onSaveInstanceState writes them back under the same keys.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * Date picker fragment
 *
 */
public final class DatePickerFragment<S> extends DialogFragmentBase
{
    public int themeResId;
    public ui calendarConstraints;


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A non-null saved state takes priority over the arguments, so values restored after
        // recreation replace the originals.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;
        themeResId = bundle.getInt("THEME_RES_ID_KEY");
        Object parcelable = bundle.getParcelable("DATE_SELECTOR_KEY");
        // Constraints are read only when no date selector is stored; a stored selector goes to
        // AssertionHelper.fail instead.
        if(parcelable == null)
        {
            calendarConstraints = (ui) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
        }
        else
        {
            AssertionHelper.fail();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container)
    {
        Context context = getContext();
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
        layoutInflater.cloneInContext(contextThemeWrapper);
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("THEME_RES_ID_KEY", themeResId);
        // The selector key is saved as null, so the check in onCreate finds nothing on restore.
        outState.putParcelable("DATE_SELECTOR_KEY", null);
        outState.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
    }
}
