/*
 * Runs a font load through FontLoader.loadFont on whatever thread executes it, with the kind field
 * choosing how request is read.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class FontRequestCallable implements Callable
{
    public final int kind;
    public final String query;
    public final Context context;
    public final Object request;
    public final int optionsRaw;
    
    public FontRequestCallable(final String query, final Context context, final Object request, final int optionsRaw, final int kind) {
        this.kind = kind;
        this.query = query;
        this.context = context;
        this.request = request;
        this.optionsRaw = optionsRaw;
    }
    
    @Override
    public final Object call() {
        final int kind = this.kind;
        final int optionsRaw = this.optionsRaw;
        final Object request = this.request;
        final Context context = this.context;
        final String query = this.query;
        switch (kind) {
            // Kind 0 treats request as a single FontRequestSpec and passes it as a one-element
            // unmodifiable list. A null request fails requireNonNull with a NullPointerException,
            // and exceptions from loadFont propagate out of call.
            case 0: {
                final Object[] requests = { (FontRequestSpec) request };
                final ArrayList list = new ArrayList(1);
                final Object first = requests[0];
                Objects.requireNonNull(first);
                list.add(first);
                return FontLoader.loadFont(query, context, Collections.unmodifiableList(list), optionsRaw);
            }
            // Any other kind treats request as a List of specs. Any Throwable from loadFont
            // becomes a FontResult built with -3 instead of being thrown.
            default: {
                FontResult result = null;
                try {
                    result = FontLoader.loadFont(query, context, (List)request, optionsRaw);
                }
                catch (Throwable t) {
                    result = new FontResult(-3);
                }
                return result;
            }
        }
    }
}
