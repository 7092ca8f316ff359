/*
 * Runnable that moves the documents screen between display states by toggling view visibility on
 * its fragment, with the state chosen by mode. Mode 0 shows the filter and the list and hides the
 * progress card, and mode 1 shows the filter and hides the spinner. Mode 2 hides the filter, the
 * list and the update button behind a visible progress card, and any other mode calls refreshList;
 * each view is null-checked first, and a missing one raises an error naming it.
 */
package unnamed;

import android.view.View;

public final class ViewStateUpdater implements Runnable {

    public final int mode;
    public final DocumentsFragment owner;

    public ViewStateUpdater(DocumentsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        DocumentsFragment owner = this.owner;
        switch (mode) {
            case 0: {
                View editText = owner.editFilter;
                if (editText == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("edtDocumentFilter");
                    // If the helper ever returned, throw null would still end the branch with a
                    // NullPointerException, so the lines below only run with a non-null view.
                    throw null;
                }
                // Mode 0 is the loaded layout: filter and list visible, progress card gone.
                editText.setVisibility(View.VISIBLE);
                View recycler = owner.documentRecyclerView;
                if (recycler == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("documentRecyclerView");
                    throw null;
                }
                recycler.setVisibility(View.VISIBLE);
                View progressCard = owner.progressCard;
                if (progressCard == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("cardDocumentProgress");
                    throw null;
                }
                progressCard.setVisibility(View.GONE);
                break;
            }
            case 1: {
                View editText = owner.editFilter;
                if (editText == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("edtDocumentFilter");
                    throw null;
                }
                editText.setVisibility(View.VISIBLE);
                // Only on the first load is the update button removed and firstLoad cleared, so
                // later mode 1 runs leave the button as it is.
                if (owner.firstLoad) {
                    View button = owner.updateButton;
                    if (button == null) {
                        CommonUtils.throwUninitializedPropertyAccessException("btnDocumentUpdate");
                        throw null;
                    }
                    button.setVisibility(View.GONE);
                    owner.firstLoad = false;
                }
                View progress = owner.loadingProgressBar;
                if (progress == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("pgbDocumentView");
                    throw null;
                }
                // Mode 1 leaves the recycler view and the progress card untouched.
                progress.setVisibility(View.GONE);
                break;
            }
            case 2: {
                View editText = owner.editFilter;
                if (editText == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("edtDocumentFilter");
                    throw null;
                }
                // INVISIBLE, unlike GONE, keeps each view's layout space while the progress card
                // is shown.
                editText.setVisibility(View.INVISIBLE);
                View recycler = owner.documentRecyclerView;
                if (recycler == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("documentRecyclerView");
                    throw null;
                }
                recycler.setVisibility(View.INVISIBLE);
                View button = owner.updateButton;
                if (button == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("btnDocumentUpdate");
                    throw null;
                }
                button.setVisibility(View.INVISIBLE);
                View progressCard = owner.progressCard;
                if (progressCard == null) {
                    CommonUtils.throwUninitializedPropertyAccessException("cardDocumentProgress");
                    throw null;
                }
                progressCard.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                DocumentsFragment owner2 = this.owner;
                // DelayedTask mode 1 posts mode 3, which lands here after the document filter has
                // been updated.
                owner2.refreshList();
                break;
            }
        }
    }
}
