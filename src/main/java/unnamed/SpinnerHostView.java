/*
 * Horizontal scroll view that also receives adapter item-selection callbacks; its constructor
 * passes a null Context to the base view.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SpinnerHostView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {

    protected SpinnerHostView() {
        super(null);
    }

}
