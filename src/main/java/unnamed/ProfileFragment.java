/*
 * Profile screen fragment: onCreateView inflates the fragment_profile layout, onViewCreated looks
 * up the nav view and recycler view and registers itself as the nav view's callback, and onResume
 * asks the nav view to refresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.ui.ProfileNavView;

public final class ProfileFragment extends BaseFragment implements ProfileNavCallback {
    public RecyclerView navProfileRecyclerView;
    public ProfileNavView profileNavView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Objects.requireNonNull(inflater);
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        Objects.requireNonNull(view);
        return view;
    }

    @Override
    public final void onViewCreated(View view) {
        Objects.requireNonNull(view);
        View found = view.findViewById(R.id.profileNavView);
        // A missing view id makes findViewById return null, so this fails fast with
        // NullPointerException.
        Objects.requireNonNull(found);
        this.profileNavView = (ProfileNavView) found;
        this.profileNavView.setCallback(this);
        found = view.findViewById(R.id.navProfileRecyclerView);
        Objects.requireNonNull(found);
        this.navProfileRecyclerView = (RecyclerView) found;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ProfileNavView navView = this.profileNavView;
        // Null here means onResume ran without onViewCreated having stored the view, which is
        // reported as an uninitialized profileNavView.
        if(navView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileNavView");
            throw null;
        } else {
            navView.refresh(true, true, true);
        }
    }
}
