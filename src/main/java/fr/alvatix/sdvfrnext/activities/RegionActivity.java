/*
 * Shows the list of regions the user can pick, with the current selection taken from the
 * comma-separated "PREF_REGIONS" preference. onCreate sets the title and, only if AccessCheck
 * grants access, loads that selection into selectedRegions, launches a coroutine on the main
 * dispatcher that runs SuspendTaskRunner, and wires the validate button. setupRegionList fills the
 * RecyclerView with a RegionAdapter over the sorted list, and the adapter is given
 * selectedRegions.
 */
package fr.alvatix.sdvfrnext.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessCheck;
import unnamed.ApplicationScope;
import unnamed.BaseActivity;
import unnamed.ClickHandler3;
import unnamed.DefaultDispatchers;
import unnamed.DividerDecoration;
import unnamed.ListUtils;
import unnamed.MainDispatchers;
import unnamed.PrefsHelper;
import unnamed.RegionAdapter;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.SortComparator;
import unnamed.StringUtils;
import unnamed.SuspendTaskRunner;
import unnamed.TypedHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RegionActivity extends BaseActivity {
    /**
     * The current selection as region names. It is replaced in onCreate, and setupRegionList hands
     * this object to the adapter.
     */
    public ArrayList selectedRegions = new ArrayList();

    public static final void setupRegionList(RegionActivity regionActivity, List list) {
        View viewFindViewById = regionActivity.findViewById(R.id.regionView);
        viewFindViewById.getClass();
        RecyclerView recyclerView = (RecyclerView) viewFindViewById;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The divider is added only when none exists, so repeated calls do not stack dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerDecoration dividerDecoration = new DividerDecoration(regionActivity);
            Drawable drawable = regionActivity.getDrawable(R.drawable.divider_list);
            drawable.getClass();
            dividerDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerDecoration);
        }
        TypedHolder typedHolder = new TypedHolder(14, regionActivity);
        // The list is shown sorted with SortComparator(28), and row clicks go through a
        // TypedHolder with selector 14.
        recyclerView.setAdapter(new RegionAdapter(ListUtils.sortedWith(list, new SortComparator(28)), regionActivity.selectedRegions, typedHolder));
    }

    @Override
    public final String getScreenName() {
        return "RegionActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        View viewFindViewById = findViewById(R.id.lblTitle);
        int iIntValue = R.string.regionTitle;
        ((TextView) viewFindViewById).setText(iIntValue);
        // Without access the screen shows only its title: nothing is loaded and the button gets no
        // listener.
        if (!AccessCheck.isGranted(this)) {
            return;
        }
        String str = PrefsHelper.getStringOrDefault("PREF_REGIONS", "");
        // An empty preference gives an empty list rather than a list holding one empty name; "A,B"
        // gives [A, B].
        if (str.length() == 0) {
            selectedRegions = new ArrayList();
        } else {
            selectedRegions = new ArrayList(StringUtils.split(str, new String[]{","}, 6));
        }
        CoroutineDispatcher mainDispatcher = DefaultDispatchers.defaultDispatcher;
        BuildersKt.launch(ApplicationScope.create(MainDispatchers.main), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(this, null, 11));
        View viewFindViewById2 = findViewById(R.id.btnValidateRegions);
        // The validate button is handled by ClickHandler3 with selector 16.
        viewFindViewById2.setOnClickListener(new ClickHandler3(16, this));
    }
}
