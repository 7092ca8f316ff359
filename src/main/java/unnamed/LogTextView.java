package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The notes cell of a nav log row (item_log_report). LogRefresher tags it with the point's index
 * and hands its touches to the log's controller, as for the row's other cells.
 */
public final class LogTextView extends AppCompatTextView {
    public LogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
