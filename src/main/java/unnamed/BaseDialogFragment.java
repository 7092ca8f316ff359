package unnamed;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * androidx DialogFragment under the name the app's dialogs extend. They override the view callbacks
 * without the saved-state argument; the real callbacks hand on to those.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public void onViewCreated(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewCreated(view);
    }

    /**
     * Window size in percent of the screen, set by a dialog before its view is made: phone values,
     * then the tablet ones (smallest width 600 dp and up). 0 leaves the theme's size. The height is
     * heightPercent kept within minHeightPercent and maxHeightPercent.
     */
    public int widthPercent;
    public int heightPercent;
    public int minHeightPercent;
    public int maxHeightPercent;
    public int tabletWidthPercent;
    public int tabletHeightPercent;
    public int tabletMinHeightPercent;
    public int tabletMaxHeightPercent;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        boolean tablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        int width = tablet ? tabletWidthPercent : widthPercent;
        int height = tablet ? tabletHeightPercent : heightPercent;
        int minHeight = tablet ? tabletMinHeightPercent : minHeightPercent;
        int maxHeight = tablet ? tabletMaxHeightPercent : maxHeightPercent;
        if (width <= 0 && height <= 0) {
            return;
        }
        if (maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        height = Math.max(height, minHeight);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        window.setLayout(width > 0 ? metrics.widthPixels * width / 100 : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? metrics.heightPixels * height / 100 : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Closes the dialog: with allowStateLoss even after the host saved its state.
     */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
