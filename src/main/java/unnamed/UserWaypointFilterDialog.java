/*
 * Dialog listing user waypoint types, shapes and colors as checkbox rows, with each group under a
 * parent checkbox. onViewCreated builds the rows from FilterPrefs and string resources. Each row
 * checkbox is tagged with the value stored in preferences and given a FilterItemClickListener.
 * Each parent box gets a group click listener, and updateParentCheckBox gives it a checked,
 * indeterminate or unchecked icon. The three lists collect the row checkboxes as they are built;
 * dismissal clears FilterCache and has MainActivity refresh.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

public final class UserWaypointFilterDialog extends BaseDialogFragment {
    public final ArrayList typeCheckBoxes = new ArrayList();
    public final ArrayList shapeCheckBoxes = new ArrayList();
    public final ArrayList colorCheckBoxes = new ArrayList();

    /**
     * Sets every checkbox in the list to the same state and writes that state to SettingsStore
     * under key for each checkbox's tag; each tag must be a String, as onViewCreated sets it, or
     * the cast fails.
     */
    public static void setAllChecked(String key, ArrayList checkBoxes, boolean checked) {
        int size = checkBoxes.size();
        int i = 0;
        while (i < size) {
            Object item = checkBoxes.get(i);
            i++;
            MaterialCheckBox checkBox = (MaterialCheckBox) item;
            checkBox.setChecked(checked);
            Object tag = checkBox.getTag();
            SettingsStore.setListValue(key, (String) tag, checked);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.dialog_user_waypoint_filter, viewGroup, false);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view) {
        View titleView = view.findViewById(R.id.lblTitle);
        ((TextView) titleView).setText(getResources().getString(R.string.userWaypointsOptions));
        LinearLayout typesLayout = (LinearLayout) view.findViewById(R.id.llyUwTypes);
        // Each layout is emptied first, so only the rows added below remain in it.
        typesLayout.removeAllViews();
        LinearLayout shapesLayout = (LinearLayout) view.findViewById(R.id.llyUwShapes);
        shapesLayout.removeAllViews();
        LinearLayout colorsLayout = (LinearLayout) view.findViewById(R.id.llyUwColors);
        colorsLayout.removeAllViews();
        MaterialCheckBox typesCheckBox = (MaterialCheckBox) view.findViewById(R.id.chbUwTypes);
        MaterialCheckBox shapesCheckBox = (MaterialCheckBox) view.findViewById(R.id.chbUwShapes);
        MaterialCheckBox colorsCheckBox = (MaterialCheckBox) view.findViewById(R.id.chbUwColors);
        ArrayList selectedTypes = FilterPrefs.getSelectedTypes();
        List list = FilterPrefs.getAllTypes();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String type = (String) it.next();
            View typeItem = addMultiItem(typesLayout, type);
            MaterialCheckBox typeCheckBox = (MaterialCheckBox) typeItem.findViewById(R.id.chbMulti);
            // A type row starts checked only if its name is among the saved selected types, and
            // its tag is that same name.
            typeCheckBox.setChecked(selectedTypes.contains(type));
            typeCheckBox.setTag(type);
            typeCheckBox.setOnClickListener(new FilterItemClickListener(this, type, typeCheckBox, typesCheckBox, list, 2));
            this.typeCheckBoxes.add(typeCheckBox);
        }
        String[] stringArray = getResources().getStringArray(R.array.uwShapes);
        ArrayList selectedShapes = FilterPrefs.getSelectedShapes();
        int i = 0;
        for (String shapeName : stringArray) {
            View shapeItem = addMultiItem(shapesLayout, shapeName);
            // Label and value are paired by index, so uwShapes must list shapes in the same order
            // as the UserWaypoint.Shape entries; the tag and the saved selection use the enum
            // value, not the label.
            Object shape = ListUtils.getItem(UserWaypoint.Shape.getEntries(), i);
            String value = ((UserWaypoint.Shape) shape).getValue();
            MaterialCheckBox shapeCheckBox = (MaterialCheckBox) shapeItem.findViewById(R.id.chbMulti);
            shapeCheckBox.setChecked(selectedShapes.contains(value));
            shapeCheckBox.setTag(value);
            shapeCheckBox.setOnClickListener(new FilterItemClickListener(this, value, shapeCheckBox, shapesCheckBox, stringArray, 0));
            this.shapeCheckBoxes.add(shapeCheckBox);
            i++;
        }
        String[] stringArray2 = getResources().getStringArray(R.array.uwColors);
        ArrayList selectedColors = FilterPrefs.getSelectedColors();
        int i2 = 0;
        for (String colorName : stringArray2) {
            View colorItem = addMultiItem(colorsLayout, colorName);
            // Same index pairing as for shapes, here between uwColors and the UserWaypoint.Color
            // entries.
            Object color = ListUtils.getItem(UserWaypoint.Color.getEntries(), i2);
            String value2 = ((UserWaypoint.Color) color).getValue();
            MaterialCheckBox colorCheckBox = (MaterialCheckBox) colorItem.findViewById(R.id.chbMulti);
            colorCheckBox.setChecked(selectedColors.contains(value2));
            colorCheckBox.setTag(value2);
            colorCheckBox.setOnClickListener(new FilterItemClickListener(this, value2, colorCheckBox, colorsCheckBox, stringArray2, 1));
            this.colorCheckBoxes.add(colorCheckBox);
            i2++;
        }
        // Parent boxes are set after all rows exist; for shapes and colors the label arrays become
        // lists only to supply the total count.
        updateParentCheckBox(typesCheckBox, list, selectedTypes);
        updateParentCheckBox(shapesCheckBox, ByteArrays.toList(stringArray), selectedShapes);
        updateParentCheckBox(colorsCheckBox, ByteArrays.toList(stringArray2), selectedColors);
        typesCheckBox.setOnClickListener(new TypeClickListener(this, typesCheckBox, list, 4));
        shapesCheckBox.setOnClickListener(new GroupClickListener(this, shapesCheckBox, stringArray, 0));
        colorsCheckBox.setOnClickListener(new GroupClickListener(this, colorsCheckBox, stringArray2, 1));
    }

    public final View addMultiItem(LinearLayout linearLayout, String str) {
        // Inflated without attaching and then added explicitly, so inflate returns the row view
        // itself rather than the parent layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_multi, linearLayout, false);
        linearLayout.addView(inflate);
        View labelView = inflate.findViewById(R.id.lblMulti);
        ((TextView) labelView).setText(str);
        return inflate;
    }

    /**
     * Picks the icon from counts alone: with 5 types and 2 selected it shows indeterminate, 5 of 5
     * shows checked, and none shows unchecked; selected values are taken to be distinct and drawn
     * from list.
     */
    public final void updateParentCheckBox(MaterialCheckBox checkBox, List list, ArrayList list2) {
        checkBox.setChecked(!list2.isEmpty());
        if (!list2.isEmpty()) {
            checkBox.setChecked(true);
            checkBox.setButtonDrawable(list.size() == list2.size() ? requireContext().getDrawable(R.drawable.ic_checkbox_checked) : requireContext().getDrawable(R.drawable.ic_checkbox_indeterminate));
        } else {
            checkBox.setChecked(false);
            checkBox.setButtonDrawable(requireContext().getDrawable(R.drawable.ic_checkbox_unchecked));
        }
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The cache is emptied before the two refresh calls, so they run with no cached entries;
        // the host activity must be a MainActivity for the cast below.
        FilterCache.entries.clear();
        FragmentActivity hostActivity = getActivity();
        MainActivity mainActivity = (MainActivity) hostActivity;
        mainActivity.registerNavIcons();
        mainActivity.refreshWaypointLayer();
    }
}
