/*
 * Layout params subclass of vn1 that adds one mutable extra field; each constructor only forwards
 * its arguments to the matching vn1 constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ContentLayoutParams extends vn1 {
    public LruCache2 extra;

    public ContentLayoutParams(int width, int height) {
        super(width, height);
    }

    public ContentLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public ContentLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ContentLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
