/*
 * Handles clicks for a DocumentsFragment: mode 0 asks the fragment to sync the downloads
 * DocumentManager collects as pending, and any other mode resets the document filter text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;
    public final DocumentsFragment owner;

    public FilterClickListener(DocumentsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            owner.requestSync(DocumentManager.collectPendingDownloads());
        } else {
            TextView editFilter = owner.editFilter;
            if (editFilter == null) {
                // throw null ends this path should throwUninitialized return.
                RuntimeChecks.throwUninitialized("edtDocumentFilter");
                throw null;
            }
            editFilter.setText(owner.requireContext().getString(R.string.empty));
        }
    }
}
