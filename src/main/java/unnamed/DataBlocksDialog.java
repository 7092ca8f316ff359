/*
 * Dialog that edits data-block settings while showing a live DataBlocksView preview. After
 * inflation it refreshes the preview, labels and wires two preset buttons, and registers itself
 * with every SettingView nested in the dialog layout; each setting change then re-reads block
 * visibility and redraws the preview. Dismissing it asks a hosting MainActivity to rebuild its own
 * data-blocks view so the edits appear there.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.settings.SettingView;
import fr.alvatix.sdvfrnext.ui.DataBlocksView;

import java.util.ArrayList;
import java.util.Locale;
import androidx.fragment.app.FragmentActivity;

public final class DataBlocksDialog extends BaseDialogFragment implements SettingListener2 {
    /**
     * Chooses which preset button is clicked on view creation: 1 picks the first, any other value
     * the second.
     */
    public int selectedPreset=1;
    public LinearLayout presetLayout1;
    public LinearLayout presetLayout2;
    public DataBlocksView dataBlocksView;


    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup2){
        return layoutinflater.inflate(R.layout.dialog_datablocks, viewgroup2, false);
    }

    @Override
    public final void onViewCreated(View view){
        dataBlocksView=(DataBlocksView)view.findViewById(R.id.dataBlocksViewPreview);
        // Heights are updated before blocks, the same order onSettingChanged uses.
        dataBlocksView.updateHeights();
        dataBlocksView.updateBlocks();
        presetLayout1=(LinearLayout)view.findViewById(R.id.llyDataBlocksPreset1);
        presetLayout2=(LinearLayout)view.findViewById(R.id.llyDataBlocksPreset2);
        Button presetButton1=(Button)view.findViewById(R.id.btnPreset1);
        // Label is the localized preset word followed by the number, formatted with Locale.US, so
        // a string of "Preset" gives "Preset 1".
        presetButton1.setText(String.format(Locale.US,"%s %d",new Object[]{requireContext().getString(R.string.preset), 1}));
        Button presetButton2=(Button)view.findViewById(R.id.btnPreset2);
        presetButton2.setText(String.format(Locale.US,"%s %d",new Object[]{requireContext().getString(R.string.preset), 2}));
        // Each listener gets both buttons plus an index, 0 for the first button and 1 for the
        // second.
        presetButton1.setOnClickListener(new PresetClickListener(presetButton1, presetButton2, this, 0));
        presetButton2.setOnClickListener(new PresetClickListener(presetButton1, presetButton2,this,1));
        // performClick runs the listener just as a tap would, so the initial preset goes through
        // the same path as a user choice.
        if (selectedPreset == 1) {
            presetButton1.performClick();
        } else {
            presetButton2.performClick();
        }

        LinearLayout dialogLayout=(LinearLayout)view.findViewById(R.id.llyDataBlocksDialog);
        for(Object settingView: findSettingViews(dialogLayout)){
            ((SettingView) settingView).setListener(this);
        }

    }

    /**
     * Depth-first search returning SettingViews in layout order; a SettingView's own children are
     * not searched. For [A, LinearLayout[B, TextView]] with A and B SettingViews the result is [A,
     * B].
     */
    public static ArrayList findSettingViews(ViewGroup layout){
        ArrayList settingViews=new ArrayList();
        int childCount = layout.getChildCount();
        View child;
        for(int i=0;i < childCount; i++) {
            child= layout.getChildAt(i);
            if (child instanceof SettingView){
                settingViews.add(child);
            } else if(child instanceof ViewGroup) {
                settingViews.addAll(findSettingViews((ViewGroup) child));
            }
        }
        return settingViews;
    }

    @Override
    public final void onSettingChanged(String key){
        // The key argument is ignored; visibility always comes from the preference, true by
        // default.
        boolean shown = PrefsHelper.prefs.getBoolean("PREF_DATABLOCK_VISIBILITY", true);
        if(shown) {
            dataBlocksView.setVisibility(View.VISIBLE);
        } else if(!shown){
            dataBlocksView.setVisibility(View.GONE);
        }
        dataBlocksView.updateHeights();
        dataBlocksView.updateBlocks();
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface2){
        super.onDismiss(dialoginterface2);
        // Only a MainActivity host is refreshed; other hosts, or a null activity after detaching,
        // skip the call.
        if(this.getActivity() instanceof MainActivity) {
            FragmentActivity hostedActivity = this.getActivity();
            ((MainActivity) hostedActivity).setupDataBlocksView();
        }
    }

}
