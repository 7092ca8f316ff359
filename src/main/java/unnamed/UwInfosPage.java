package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The information page of UserWaypointDialog: the name, description, type, shape and colour of the
 * dialog's copy of the waypoint, each kept on the copy as it is typed or chosen. The type offers
 * the types of the stored waypoints; a name edit is marked in the dialog's nameEdited.
 */
public final class UwInfosPage extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_uw_infos, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        UserWaypointDialog dialog = (UserWaypointDialog) getParentFragment();
        UserWaypoint waypoint = dialog.getCopiedWaypoint();
        EditText name = view.findViewById(R.id.edtUwName);
        EditText description = view.findViewById(R.id.edtUwDescription);
        AutoCompleteTextView type = view.findViewById(R.id.edtUwType);
        name.setText(waypoint.getName());
        description.setText(waypoint.getDescription());
        type.setText(waypoint.getType());
        type.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_spinner, FilterPrefs.getAllTypes()));
        name.addTextChangedListener(new NavPointInfoPage.Watcher(() -> {
            waypoint.setName(name.getText().toString());
            dialog.nameEdited = true;
        }));
        description.addTextChangedListener(new NavPointInfoPage.Watcher(() -> waypoint.setDescription(description.getText().toString())));
        type.addTextChangedListener(new NavPointInfoPage.Watcher(() -> waypoint.setType(type.getText().toString().trim())));
        // Label i of R.array.uwShapes (uwColors) is Shape (Color) entry i, as in the filter dialog.
        UserWaypoint.Shape[] shapes = UserWaypoint.Shape.values();
        String[] shapeValues = new String[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            shapeValues[i] = shapes[i].getValue();
        }
        UserWaypoint.Color[] colors = UserWaypoint.Color.values();
        String[] colorValues = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colorValues[i] = colors[i].getValue();
        }
        choice(view.findViewById(R.id.spinUwShape), R.array.uwShapes, shapeValues, waypoint.getShape(), waypoint::setShape);
        choice(view.findViewById(R.id.spinUwColor), R.array.uwColors, colorValues, waypoint.getColor(), waypoint::setColor);
    }

    /** Shows the labels in spinner on the entry of current, and gives the value of each entry chosen to setter. */
    private void choice(Spinner spinner, int labels, String[] values, String current, Consumer<String> setter) {
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_spinner, getResources().getStringArray(labels)));
        int position = Arrays.asList(values).indexOf(current);
        if (position >= 0) {
            spinner.setSelection(position);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int index, long id) {
                setter.accept(values[index]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
