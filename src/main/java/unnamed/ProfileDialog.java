package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.settings.SettingView;

/**
 * Settings of the vertical profile (long press on a profile button): distance shown ahead, altitude
 * margin above the navigation and refresh period. Each change is handed to the callback, the main
 * screen, which computes the profile again.
 */
public final class ProfileDialog extends BaseDialogFragment implements SettingListener2 {
    public Callback callback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_profile, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        LinearLayout dialogLayout = view.findViewById(R.id.llyProfileDialog);
        for (int i = 0; i < dialogLayout.getChildCount(); i++) {
            View child = dialogLayout.getChildAt(i);
            if (child instanceof SettingView) {
                ((SettingView) child).setListener(this);
            }
        }
    }

    @Override
    public final void onSettingChanged(String key) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }
}
