/*
 * Lists saved navigations in a RecyclerView, filtered by the search field and ordered by the sort
 * spinner, whose position is restored from preferences. onViewCreated assigns searchInput and
 * sortSpinner, which refreshNavigations reads, so it must run first. Each refresh reloads from
 * NavManager, swaps items into an existing adapter, and attaches the divider and touch helper only
 * once. isNavigationValid checks point count and a sync warning.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public final class NavigationListPage extends BaseFragment {
    public TextInputEditText searchInput;
    public AppCompatSpinner sortSpinner;
    public boolean initialized;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Timer timer = new Timer();
    /**
     * Defaults to true, so the add button stays hidden unless this is cleared before onViewCreated
     * runs.
     */
    public boolean hideAddButton = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        // attachToRoot is false: the container only supplies layout params and the caller adds the
        // view.
        return inflater.inflate(R.layout.page_log_load_save, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.initialized = true;
        refreshNavigations();
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer accepts no new tasks, so this timer is unusable afterwards.
        this.timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view) {
        view.getClass();
        View title = view.findViewById(R.id.edtNavSearch);
        title.getClass();
        searchInput = ((TextInputEditText) title);
        searchInput.addTextChangedListener(new TextChangeWatcher(2, this));

        View icon = view.findViewById(R.id.spinNavSort);
        icon.getClass();
        sortSpinner = ((AppCompatSpinner) icon);
        // Restores the saved sort position, or 0 when none is stored.
        sortSpinner.setSelection(PrefsHelper.prefs.getInt("PREF_NAV_SORT_SPINNER", 0));
        sortSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));

        Button addButton = view.findViewById(R.id.btnAddNavigation);
        addButton.setVisibility(hideAddButton ? View.GONE : View.VISIBLE);
        addButton.setOnClickListener(new ClickListener(10, this));

        Coroutines.launch(CoroutineUtils.lifecycleScope(getViewLifecycleOwner()), null, null, new NavigationPageJob(this, null, 1), 3);
    }

    public final boolean isNavigationValid() {
        Navigation nav = NavManager.navigation;
        // Fewer than two points shows a warning dialog and rejects the navigation; a true result
        // from the sync warning check also rejects it.
        if (NavManager.getPointCount() < 2) {
            DialogFactory.showOkAlert(getContext(), R.string.warning, getResources().getString(R.string.atLeastTwoPointsNavigation)).show();
            return false;
        }
        TracesFragment status = SynchronizationManager.syncStatus;
        if (SynchronizationManager.showAircraftsNavsWarning(getContext())) {
            return false;
        }
        return true;
    }

    public final void refreshNavigations() {
        Log.d("LogLoadSavePage", "initNavigations");
        ArrayList<Navigation> navData = new ArrayList<>(NavManager.loadNavigations(null, false));
        
        // Trimmed and lowercased with Locale.ROOT so case is ignored the same way in every locale,
        // e.g. " Paris " becomes "paris".
        String searchText = StringUtils.trim(String.valueOf(searchInput.getText())).toString().toLowerCase(Locale.ROOT);
        searchText.getClass();
        
        ArrayList filteredList = new ArrayList();
        for (Navigation item : navData) {
            // An empty search keeps every navigation; otherwise the lowercased title must contain
            // the search text.
            if (searchText.length() == 0 || StringUtils.contains(item.getTitle().toLowerCase(Locale.ROOT), searchText, false)) {
                filteredList.add(item);
            }
        }

        List sortedList;
        // Positions 1, 2 and 3 pick comparators 13, 15 and 14; any other position, including 0 or
        // -1 with nothing selected, picks 16.
        switch (sortSpinner.getSelectedItemPosition()) {
            case 1:
                sortedList = ListUtils.sortedWith(filteredList, new SortComparator(13));
                break;
            case 2:
                sortedList = ListUtils.sortedWith(filteredList, new SortComparator(15));
                break;
            case 3:
                sortedList = ListUtils.sortedWith(filteredList, new SortComparator(14));
                break;
            default:
                sortedList = ListUtils.sortedWith(filteredList, new SortComparator(16));
                break;
        }
        
        // A second pass with comparator 17 runs over the spinner-ordered list.
        List finalList = ListUtils.sortedWith(sortedList, new SortComparator(17));
        ArrayList displayList = new ArrayList(finalList);
        
        View recyclerContainer = getView();
        RecyclerView recyclerView = null;
        if (recyclerContainer != null) {
            recyclerView = recyclerContainer.findViewById(R.id.navigationView);
        }
        // Throws NullPointerException when the fragment has no view yet, since recyclerView then
        // stays null.
        recyclerView.getClass();
        
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        Context ctx = getContext();
        // Adds the divider only when none exists, so repeated refreshes don't stack dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerDecoration dividerDecoration = new DividerDecoration(ctx);
            Drawable dividerDrawable = ctx.getDrawable(R.drawable.divider_list);
            dividerDrawable.getClass();
            dividerDecoration.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(dividerDecoration);
        }

        ContentController contentController = new ContentController(this);
        // An existing adapter is cast to NavigationListHolder; its items are replaced and
        // refreshed, and the early return keeps the touch helper from being attached again.
        if (recyclerView.getAdapter() != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.getClass();
            ((NavigationListHolder) adapter).items = displayList;
            adapter = recyclerView.getAdapter();
            adapter.getClass();
            ((NavigationListHolder) adapter).refresh();
            return;
        }

        NavigationListHolder adapter = new NavigationListHolder(displayList, contentController);
        recyclerView.setAdapter(adapter);
        // Reached only when the RecyclerView had no adapter, so the touch helper is attached once.
        new ItemTouchHelperAttacher(new SelectionCallbackHelper(adapter)).attachToRecyclerView(recyclerView);
    }

}
