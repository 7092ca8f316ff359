/*
 * Displays text upper-cased while the underlying text stays as typed; focus changes need no
 * handling.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/*
 * ALL CAPS Transformation
 *
 */
public final class AllCapsTransformation implements TransformationMethod
{
    public Locale locale;


    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect)
    {}

    @Override
    public final CharSequence getTransformation(CharSequence source, View view)
    {
        if(source != null)
        {
            // Case rules follow locale, which must be set before non-null text arrives; converting
            // to a String drops any spans in the source.
            source = source.toString().toUpperCase(locale);
        }
        else
        {
            source = null;
        }
        return source;
    }
}
