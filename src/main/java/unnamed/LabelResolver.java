/*
 * Declares two Context-based lookups returning int ids, the description one also taking a boolean
 * flag.
 */
package unnamed;

import android.content.Context;

public interface LabelResolver {
    int getDescriptionResId(Context context, boolean flag);

    int getLabelResId(Context context);

}
