package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the filters dialog of the direct search (kind 15, the only kind): the checked filter
 * values are stored comma-joined in PREF_DIRECT_FILTERS, in the order of values, and the search
 * runs again with them.
 */
public final class CallbackForwarder implements MultiChoiceListener {
    public final DirectSearchFragment target;
    public final List values;
    public final int kind;
    public final boolean flag;

    public CallbackForwarder(DirectSearchFragment target, List values, int kind, boolean flag) {
        this.target = target;
        this.values = values;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onChoicesSelected(List<Boolean> checkedItems) {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < this.values.size(); i++) {
            if (checkedItems.get(i)) {
                selected.add((String) this.values.get(i));
            }
        }
        PrefsHelper.getEditor().putString("PREF_DIRECT_FILTERS", TextUtils.join(",", selected)).commit();
        this.target.search();
    }
}
