package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;

/**
 * Link handling of the texts that may hold links to local documents: a link to a file path opens
 * the document in a viewer, any other link its page; a link no app can open does nothing.
 */
public final class SafeLinkMovementMethod extends LinkMovementMethod {
    public final Context context;

    public SafeLinkMovementMethod(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        String url = links[0].getURL();
        try {
            if (url.startsWith("/")) {
                ByteUtils.openFile(context, new File(url), true);
            } else {
                links[0].onClick(widget);
            }
        } catch (ActivityNotFoundException e) {
            // No app opens this link
        }
        return true;
    }
}
