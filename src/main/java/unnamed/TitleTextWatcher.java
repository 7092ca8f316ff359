/*
 * Keeps the current navigation's title matching an edited text field by setting it after every
 * change. The other two watcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleTextWatcher implements TextWatcher {

    @Override
    public void afterTextChanged(Editable s) {
        NavManager.getNavigation().setTitle(String.valueOf(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
