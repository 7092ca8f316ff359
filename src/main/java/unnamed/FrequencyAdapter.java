/*
 * Drives a recycler list in one of four modes chosen at construction. Every public constructor
 * passes through the private one, which fixes items, callback and mode for the adapter's life.
 * onCreateViewHolder builds a row for the mode: two decimal fields built in code for points, an
 * inflated layout otherwise. onBindViewHolder fills that row from the item at the position, and
 * moveItem reorders the balance points. Zone rows share WeatherMapCache.selectedZones and write it
 * back to preferences on each toggle. Any mode other than 0, 1 and 3 is bound as a weather map
 * row.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.WeatherMap;
import fr.alvatix.sdvfrnext.models.WeatherZone;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One adapter for several short lists, the mode fixed by the constructor used:
 * MODE_POINTS the balance points of the aircraft form, each row editing its weight and arm, rows
 * reordered by dragging; MODE_ZONES the weather map zones, a box per zone for the selection kept
 * in PREF_WEATHER_MAP_ZONES; MODE_FREQUENCIES (3) the frequencies offered for a nav point, a tap
 * writing one to the point; MODE_MAPS (4) the downloaded weather maps, a tap opening one.
 */
public final class FrequencyAdapter extends AdapterBase implements ItemMoveCallback {
    public static final int MODE_POINTS = 0;
    public static final int MODE_ZONES = 1;
    public static final int MODE_FREQUENCIES = 3;
    public static final int MODE_MAPS = 4;

    /**
     * items is the caller's list, held by reference: moveItem reorders it in place and the field
     * watchers change its points directly.
     */
    public final List items;
    /**
     * Its type depends on the constructor used. Every CallbackHolder receives it except the points
     * rows, which get null.
     */
    public final Object callback;
    public final int mode;

    public FrequencyAdapter(List points) {
        this(points, (Object) null, MODE_POINTS);
    }

    public FrequencyAdapter(List zones, Object callback) {
        this(zones, callback, MODE_ZONES);
    }

    public FrequencyAdapter(List frequencies, FrequencyClickHandler callback, int mode) {
        this(frequencies, (Object) callback, mode);
    }

    public FrequencyAdapter(List maps, ClickCallback callback, int mode) {
        this(maps, (Object) callback, mode);
    }

    private FrequencyAdapter(List items, Object callback, int mode) {
        this.items = items;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (this.mode) {
            case MODE_POINTS: {
                // Weight then arm, both decimal fields.
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Two fields, in the order onBindViewHolder relies on: child 0 edits the weight,
                // child 1 the arm.
                for (int i = 0; i < 2; i++) {
                    EditText field = new EditText(context);
                    field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // A zero width with weight 1 splits the row evenly between the two fields.
                    row.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                return new CallbackHolder(row, null);
            }
            case MODE_ZONES:
                return new CallbackHolder(LayoutInflater.from(context).inflate(R.layout.item_multi, parent, false), this.callback);
            case MODE_FREQUENCIES:
                return new CallbackHolder(LayoutInflater.from(context).inflate(R.layout.item_frequency, parent, false), this.callback);
            default:
                return new CallbackHolder(LayoutInflater.from(context).inflate(R.layout.item_row_key_value, parent, false), this.callback);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        View row = holder.itemView;
        switch (this.mode) {
            case MODE_POINTS: {
                AircraftPoint point = (AircraftPoint) this.items.get(position);
                LinearLayout fields = (LinearLayout) row;
                bindNumber((EditText) fields.getChildAt(0), point, true);
                bindNumber((EditText) fields.getChildAt(1), point, false);
                return;
            }
            case MODE_ZONES: {
                WeatherZone zone = (WeatherZone) this.items.get(position);
                ((TextView) row.findViewById(R.id.lblMulti)).setText(zone.getZone() + " " + zone.getType());
                MaterialCheckBox box = row.findViewById(R.id.chbMulti);
                // A recycled box still carries the listener of the zone it showed before. Clearing
                // it first stops setChecked from adding or removing that earlier zone.
                box.setOnCheckedChangeListener(null);
                box.setChecked(isSelected(zone));
                box.setOnCheckedChangeListener((button, checked) -> selectZone(zone, checked));
                return;
            }
            case MODE_FREQUENCIES: {
                FrequencyEntry entry = (FrequencyEntry) this.items.get(position);
                // Three decimals with a dot whatever the locale, so 118.5 shows as "118.500".
                ((TextView) row.findViewById(R.id.lblFrequency)).setText(String.format(Locale.US, "%.03f", entry.frequency.getFrequency()));
                ((TextView) row.findViewById(R.id.lblFrequencyFrom)).setText(entry.name);
                String description = entry.frequency.getDescription();
                ((TextView) row.findViewById(R.id.lblFrequencyDetails)).setText(description != null ? description : "");
                // The listener is set on every bind, so a recycled row clicks through to the entry
                // it now shows.
                row.setOnClickListener(new ClickHandler2(holder, 14, entry));
                return;
            }
            default: {
                WeatherMap map = (WeatherMap) this.items.get(position);
                ((TextView) row.findViewById(R.id.lblRowKey)).setText(map.getZone() + " " + map.getType() + " " + map.getLevel());
                // A new formatter on each bind, in the device's default time zone. A map with no
                // parsed time shows its raw time string instead.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                ((TextView) row.findViewById(R.id.lblRowValue)).setText(map.getMapTime() != null ? format.format(map.getMapTime()) : map.getStrTime());
                row.setOnClickListener(new ClickHandler2(holder, 26, map));
            }
        }
    }

    @Override
    public final void moveItem(int from, int to) {
        // Only the balance points are reordered; their order follows the list.
        if (this.mode != MODE_POINTS) {
            return;
        }
        // Remove, then insert at to. With A, B, C and from 0 to 2, the list becomes B, C, A and
        // the orders are renumbered 1, 2, 3.
        Object moved = this.items.remove(from);
        this.items.add(to, moved);
        // Every point is renumbered, not just the two ends, because a move shifts all the points
        // in between.
        for (int i = 0; i < this.items.size(); i++) {
            ((AircraftPoint) this.items.get(i)).setOrder(i + 1);
        }
        notifyItemMoved(from, to);
    }

    private static void bindNumber(EditText field, AircraftPoint point, boolean weight) {
        // The tag holds the watcher of the point this field showed before. Removing it stops
        // setText below, and later typing, from writing into that earlier point.
        Object old = field.getTag();
        if (old instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) old);
        }
        field.setText(String.valueOf(weight ? point.getWeight() : point.getArm()));
        // Added only after setText, so filling the field does not write the value back to the
        // point.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field that is not a number yet (empty, a lone dot) leaves the value as it was.
                try {
                    double value = Double.parseDouble(s.toString());
                    if (weight) {
                        point.setWeight(value);
                    } else {
                        point.setArm(value);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        };
        field.setTag(watcher);
        field.addTextChangedListener(watcher);
    }

    private static boolean isSelected(WeatherZone zone) {
        // Zones are matched by zone and type, not by object identity.
        for (Object selected : WeatherMapCache.selectedZones) {
            WeatherZone other = (WeatherZone) selected;
            if (zone.getZone().equals(other.getZone()) && zone.getType().equals(other.getType())) {
                return true;
            }
        }
        return false;
    }

    private static void selectZone(WeatherZone zone, boolean checked) {
        // Every entry with the same zone and type is removed before the add, so after this call
        // the zone appears at most once.
        Iterator it = WeatherMapCache.selectedZones.iterator();
        while (it.hasNext()) {
            WeatherZone other = (WeatherZone) it.next();
            if (zone.getZone().equals(other.getZone()) && zone.getType().equals(other.getType())) {
                it.remove();
            }
        }
        if (checked) {
            WeatherMapCache.selectedZones.add(zone);
        }
        // The whole selection is stored as JSON under PREF_WEATHER_MAP_ZONES on every toggle.
        PrefsHelper.getEditor().putString("PREF_WEATHER_MAP_ZONES", new Gson().toJson(WeatherMapCache.selectedZones)).apply();
    }
}
