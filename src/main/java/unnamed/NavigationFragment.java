/*
 * Builds the navigation settings page: a title field, spinners for aircraft and Wintem slots, and
 * reverse, clear, export and flight-report buttons. Current values from NavManager fill the title
 * and preselect both spinners. Listeners created here receive edits and clicks, told apart by
 * integer codes. When the navigation has no segments, the four buttons are hidden.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.WintemSlot;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class NavigationFragment extends BaseFragment {
    public TextInputEditText nameEditText;
    /**
     * Empty until onViewCreated sets it to the localized new-navigation string.
     */
    public String defaultTitle = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_log_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        String title = requireContext().getString(R.string.newNavigation);
        defaultTitle = title;

        View editText = view.findViewById(R.id.edtNavigationTitle);
        nameEditText = (TextInputEditText) editText;

        Navigation navigation = NavManager.getNavigation();
        nameEditText.setText(navigation.getTitle());

        // The watcher is attached after setText, so the initial fill does not trigger it.
        nameEditText.addTextChangedListener(new TitleTextWatcher());
        nameEditText.setOnFocusChangeListener(new FocusChangeHandler(2, this));

        TextInputLayout nameLayout = view.findViewById(R.id.edlNavigationTitle);
        nameLayout.setEndIconOnClickListener(new NavigationActionListener(this, 0));

        AppCompatSpinner aircraftSpinner = view.findViewById(R.id.spinAircrafts);
        List<Aircraft> aircrafts = AircraftManager.loadAircrafts(false);
        // The closed spinner uses item_spinner and the open list uses the platform dropdown
        // layout; ArrayAdapter shows each item's toString.
        ArrayAdapter<Aircraft> aircraftAdapter = new ArrayAdapter<>(view.getContext(), R.layout.item_spinner, aircrafts);
        aircraftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aircraftSpinner.setAdapter(aircraftAdapter);
        aircraftSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(3, aircrafts));

        // Select the aircraft of the current navigation, or nothing if it is not in the list
        int selectedIndex = 0;
        boolean found = false;
        Iterator it = aircrafts.iterator();
        while (it.hasNext()) {
            String localId = ((Aircraft) it.next()).getLocalId();
            // Objects.equals treats two null ids as equal. With ids A, B, C and current B, the
            // loop stops at 1; with D, found stays false and -1 is used.
            if (Objects.equals(localId, NavManager.getAircraft().getLocalId())) {
                found = true;
                break;
            }
            selectedIndex++;
        }
        if (!found) selectedIndex = -1;
        aircraftSpinner.setSelection(selectedIndex);

        AppCompatSpinner timestampSpinner = view.findViewById(R.id.spinWintemSlots);
        List<WintemSlot> slots = WintemRepository.getSlots();
        ArrayAdapter<WintemSlot> slotAdapter = new ArrayAdapter<>(view.getContext(), R.layout.item_spinner, slots);
        slotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timestampSpinner.setAdapter(slotAdapter);
        timestampSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(4, slots));

        // Picks the first slot whose timestamp equals NavManager.computedAt, or -1 when none
        // matches.
        int selectedSlot = -1;
        int idx = 0;
        for (WintemSlot slot : slots) {
            if (slot.getTimestamp() == NavManager.computedAt) {
                selectedSlot = idx;
                break;
            }
            idx++;
        }
        timestampSpinner.setSelection(selectedSlot);

        Button reverseButton = view.findViewById(R.id.btnReverse);
        reverseButton.setOnClickListener(new NavigationActionListener(this, 1));
        Button clearButton = view.findViewById(R.id.btnClearNav);
        clearButton.setOnClickListener(new NavigationActionListener(this, 2));
        Button exportButton = view.findViewById(R.id.btnExportNav);
        exportButton.setOnClickListener(new NavigationActionListener(this, 3));
        Button flightReportButton = view.findViewById(R.id.btnFlightReport);
        // The flight-report listener also receives the button itself, with code 10.
        flightReportButton.setOnClickListener(new ClickHandler2(this, 10, flightReportButton));
        
        // The buttons stay visible and wired when there is at least one segment.
        if (NavManager.segments.isEmpty()) {
            reverseButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            exportButton.setVisibility(View.GONE);
            flightReportButton.setVisibility(View.GONE);
        }
    }
}
