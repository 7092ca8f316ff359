/*
 * Lists the weather maps stored on the device. loadWeatherMaps reads the files in the weather map
 * directory and turns each filename into a WeatherMap. It then sorts them and binds them to the
 * RecyclerView. onCreate must set wmRecyclerView before loadWeatherMaps runs, and it also wires a
 * floating button to its own click handler.
 */
package fr.alvatix.sdvfrnext.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.WeatherMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import unnamed.AppStorage;
import unnamed.BaseActivity;
import unnamed.ClickCallback;
import unnamed.ClickHandler3;
import unnamed.ComparatorArray;
import unnamed.DaoDispatcher;
import unnamed.ExtensionFilter;
import unnamed.FrequencyAdapter;
import unnamed.Intrinsics;
import unnamed.WeatherMapCache;
import unnamed.DividerDecoration;

public final class WeatherMapActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate; loadWeatherMaps needs it non-null.
     */
    public RecyclerView wmRecyclerView;

    @Override
    public final String getScreenName() {
        return "WeatherMapActivity";
    }

    public final void loadWeatherMaps() {
        // Reading the field makes sure WeatherMapCache is loaded.
        List cachedEntries = WeatherMapCache.maps;
        ArrayList<WeatherMap> allMaps = new ArrayList<>();
        // listFiles returns null when the directory is missing or unreadable, and that case yields
        // an empty list rather than an error.
        File[] files = AppStorage.weatherMapsDir.listFiles(new ExtensionFilter(7));
        if (files != null) {
            for (File file : files) {
                WeatherMap.Companion companion = WeatherMap.Companion;
                String name = file.getName();
                name.getClass();
                // Only the filename is used; the file's contents are not read here.
                allMaps.add(companion.fromFilename(name));
            }
        }
        kotlin.jvm.functions.Function1[] selectors = {new DaoDispatcher(26), new DaoDispatcher(27)};
        // Sorts allMaps in place with a comparator built from the two selectors.
        CollectionsKt.sortWith(allMaps, new ComparatorArray(0, selectors));
        RecyclerView recyclerView = this.wmRecyclerView;
        if (recyclerView == null) {
            Intrinsics.Y("wmRecyclerView");
            throw null;
        }
        // loadWeatherMaps is public and may run more than once; the layout manager and adapter are
        // simply replaced each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        RecyclerView recyclerView2 = this.wmRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.Y("wmRecyclerView");
            throw null;
        }
        recyclerView2.setHasFixedSize(true);
        RecyclerView recyclerView3 = this.wmRecyclerView;
        if (recyclerView3 == null) {
            Intrinsics.Y("wmRecyclerView");
            throw null;
        }
        // Only the first call adds a divider, so repeated loads do not stack decorations.
        if (recyclerView3.getItemDecorationCount() == 0) {
            DividerDecoration dividerDecoration = new DividerDecoration(this);
            Drawable drawable = getDrawable(R.drawable.divider_list);
            drawable.getClass();
            dividerDecoration.setDrawable(drawable);
            recyclerView3.addItemDecoration(dividerDecoration);
        }
        ClickCallback clickCallback = new ClickCallback(24, this);
        // The new adapter holds this call's list, replacing the previous adapter and its list.
        FrequencyAdapter frequencyAdapter = new FrequencyAdapter(allMaps, clickCallback, 4);
        RecyclerView recyclerView4 = this.wmRecyclerView;
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(frequencyAdapter);
        } else {
            Intrinsics.Y("wmRecyclerView");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_weather_map);
        View findViewById = findViewById(R.id.wmRecyclerView);
        findViewById.getClass();
        this.wmRecyclerView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.btnWmDialog);
        findViewById2.getClass();
        ((FloatingActionButton) findViewById2).setOnClickListener(new ClickHandler3(21, this));
        // Runs last, once wmRecyclerView has been set.
        loadWeatherMaps();
    }
}
