/*
 * Hosts a route profile view inside a horizontally scrolling container, with a slider and a
 * placeholder text for when there is nothing to show. The constructor inflates the layout, points
 * the inner ProfileView's callback back at this view and hands the slider's changes to a
 * SeekBarListener built with this view. refresh picks which children are visible from
 * NavManager.segments, then runs its work through LoaderType.runWithProgressDialog.
 * updateProfileWidth stretches the profile from the route distance and the slider value.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import fr.alvatix.sdvfrnext.R;

import unnamed.LambdaDispatcher;
import unnamed.NavManager;
import unnamed.LoaderType;
import unnamed.ProfileNavCallback;
import unnamed.ProfileNavListener;
import unnamed.RefreshCallback;
import unnamed.SeekBarListener;

public final class ProfileNavView extends LinearLayout implements ProfileNavListener {
    public static final int INITIAL_VALUE = 0;
    public ProfileNavCallback callback;
    public ProfileView profileView;
    public final LockableHorizontalScrollView navProfileScrollView;
    public final TextView noNavSegmentText;
    public final AppCompatSeekBar navSeekBar;

    public ProfileNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.profile_nav_view, this, true);
        navProfileScrollView = (LockableHorizontalScrollView) findViewById(R.id.navProfileScrollView);
        // Makes the scroll view render its content in software rather than through hardware
        // acceleration.
        navProfileScrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The profile view must be stored here before getProfileView is called on the next lines;
        // until then the getter returns null.
        setProfileView((ProfileView) findViewById(R.id.navProfileView));
        getProfileView().getProfileData().setContext("NAVIGATION_CONTEXT");
        getProfileView().setCallback(this);
        noNavSegmentText = (TextView) findViewById(R.id.tvNoNavSegment);
        navSeekBar = (AppCompatSeekBar) findViewById(R.id.sldNavProfile);
        navSeekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
    }

    // Widens the profile according to the route distance and the slider zoom level.
    public final void updateProfileWidth() {
        int progress = navSeekBar.getProgress();
        double scrollWidth = navProfileScrollView.getWidth();
        // Worked example: distance 100, progress 10 and scroll width 1080 give ceil(100 × 0.384 ×
        // 10 + 1080) = 1464 px. At progress 0 the profile is exactly as wide as the scroll view.
        // Before layout getWidth is 0, so only the distance term counts.
        int width = (int) Math.ceil(NavManager.getNavigation().getDistance() * 0.384 * progress + scrollWidth);
        ViewGroup.LayoutParams layoutParams = getProfileView().getLayoutParams();
        layoutParams.width = width;
        getProfileView().setLayoutParams(layoutParams);
        // Redraws the profile at its new width.
        getProfileView().invalidate();
    }

    public final void refresh(boolean onLoad, boolean onResume, boolean routeWidth) {
        // With no segments, the slider and the profile are hidden and only the placeholder text is
        // shown.
        if (NavManager.segments.isEmpty()) {
            navSeekBar.setVisibility(View.GONE);
            navProfileScrollView.setVisibility(View.GONE);
            noNavSegmentText.setVisibility(View.VISIBLE);
        } else {
            navSeekBar.setVisibility(View.VISIBLE);
            navProfileScrollView.setVisibility(View.VISIBLE);
            noNavSegmentText.setVisibility(View.GONE);
        }
        // Visibility is settled before the load starts. onLoad and onResume go to the
        // RefreshCallback, and routeWidth goes straight to the loader.
        LoaderType.runWithProgressDialog(getContext(), new RefreshCallback(this, onLoad, onResume), new LambdaDispatcher(18, this), routeWidth);
    }

    public final ProfileNavCallback getCallback() {
        return callback;
    }

    public final ProfileView getProfileView() {
        return profileView;
    }

    public final void setCallback(ProfileNavCallback callback) {
        this.callback = callback;
    }

    public final void setProfileView(ProfileView profileView) {
        this.profileView = profileView;
    }
}
