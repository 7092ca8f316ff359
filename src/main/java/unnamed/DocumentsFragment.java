/*
 * Shows the document tree with a text filter and drives synchronisation through DocumentManager's
 * static state. onViewCreated binds the views and restores the saved filter. onResume chooses
 * between following a running download, reusing the current tree, or reloading. refreshList
 * recomputes node visibility under DocumentManager.lock and installs a new TableHost while keeping
 * the scroll position. View changes from progress callbacks are posted to the main-thread handler,
 * mostly as ViewStateUpdater codes 0, 1 and 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Document tree screen. It registers itself as DocumentManager.lifecycleCallback in onResume and clears
 * that registration in onPause, so DocumentManager reaches it only between those calls.
 */
public final class DocumentsFragment extends BaseFragment implements LifecycleCallbacks {
    public TextInputEditText editFilter;

    public RecyclerView documentRecyclerView;

    public Button updateButton;

    public ProgressBar loadingProgressBar;

    public CardView progressCard;

    public ProgressBar progressBar;

    public TextView progressLabel;

    /**
     * Every view update from a callback goes through this handler, so it runs on the main thread
     * whichever thread made the call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Timer timer = new Timer();

    /**
     * Stays true until onResume or reloadDocuments has started a reload. While true, even an IDLE state
     * makes onResume reload.
     */
    public boolean initialUpdate = true;

    /**
     * Passed to each new TableHost. It is cleared once the first list is shown (ViewStateUpdater 1)
     * or onResume finds a download already running.
     */
    public boolean firstLoad = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_documents, container, false);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        DocumentManager.lifecycleCallback = null;
    }

    @Override
    public final void onDestroy() {
        this.timer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        DocumentManager.lifecycleCallback = this;
        // When a download is running, the screen shows its progress (ViewStateUpdater 2) instead
        // of starting a reload.
        if (DocumentManager.isRunning()) {
            this.firstLoad = false;
            this.refreshList();
            DocumentManager.lifecycleCallback = this;
            Runnable stateUpdater = new ViewStateUpdater(this, 2);
            this.handler.post(stateUpdater);
            TextView label = this.progressLabel;
            String text = DocumentManager.currentCode;
            // An empty current code falls back to the generic synchronization label.
            if (text.length() == 0) {
                text = this.requireContext().getString(R.string.synchronization);
            }

            label.setText(text);
            this.progressBar.setProgress((int) DocumentManager.startTime);
            // isRunning is checked again because the download may end during the setup above; in
            // that case the list is reloaded right away.
            if (!DocumentManager.isRunning()) {
                this.initialUpdate = false;
                this.hideProgress();
                this.reloadDocuments();
            }
        } else {
            // The state read before the reset decides whether a reload is needed
            ResultStatus state = DocumentManager.state;
            if (state == ResultStatus.FINISHED || state == ResultStatus.ERROR) {
                DocumentManager.state = ResultStatus.IDLE;
            }

            // The local state still holds the value read before the reset. A FINISHED or ERROR
            // state therefore falls to the reload branch, even though DocumentManager now reports
            // IDLE.
            if (state == ResultStatus.IDLE && !this.initialUpdate) {
                this.hideProgress();
                RecyclerView recyclerView = this.documentRecyclerView;
                // An adapter that is already attached is kept as it is. Without one, an empty tree
                // starts the loader coroutine, and a non-empty tree is only re-filtered.
                if (recyclerView.getAdapter() == null) {
                    if (DocumentManager.currentTree.isEmpty()) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(this, null, 0));
                    } else {
                        this.refreshList();
                    }
                }
            } else {
                // This branch covers IDLE on the first resume and any FINISHED, ERROR or other
                // non-running state.
                this.initialUpdate = false;
                this.hideProgress();
                this.reloadDocuments();
            }
        }
    }

    @Override
    public final void onViewCreated(View view) {
        View found = view.findViewById(R.id.edtDocumentFilter);
        this.editFilter = (TextInputEditText) found;
        found = view.findViewById(R.id.documentRecyclerView);
        this.documentRecyclerView = (RecyclerView) found;
        found = view.findViewById(R.id.btnDocumentUpdate);
        this.updateButton = (Button) found;
        found = view.findViewById(R.id.pgbDocumentView);
        this.loadingProgressBar = (ProgressBar) found;
        found = view.findViewById(R.id.cardDocumentProgress);
        this.progressCard = (CardView) found;
        found = view.findViewById(R.id.pgbDocumentProgress);
        this.progressBar = (ProgressBar) found;
        found = view.findViewById(R.id.lblDocumentProgress);
        this.progressLabel = (TextView) found;
        RecyclerView recyclerView = this.documentRecyclerView;
        // refreshList casts this manager to LinearLayoutManager, so replacing it with another type
        // would break scroll restoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView = this.documentRecyclerView;
        recyclerView.setHasFixedSize(true);
        Button button = this.updateButton;
        button.setOnClickListener(new FilterClickListener(this, 0));
        String filter = PrefsHelper.getStringOrDefault("PREF_DOCS_FILTER", "");
        TextView filterView = this.editFilter;
        filterView.setText(filter);
        // The filter is pushed to DocumentManager before the text watcher is attached, so
        // restoring the saved text does not fire the watcher.
        if (filter.length() > 0) {
            DocumentManager.setFilter(filter);
        } else {
            DocumentManager.setFilter("");
        }

        filterView = this.editFilter;
        filterView.addTextChangedListener(new FilterTextWatcher(1, this));
        TextInputLayout filterLayout = (TextInputLayout) view.findViewById(R.id.edlDocumentFilter);
        filterLayout.setEndIconOnClickListener(new FilterClickListener(this, 1));
    }

    @Override
    public final void showMessage(String msg) {
        // The message is shown through a TaskRunner with code 11, posted to the main thread.
        TaskRunner task = new TaskRunner(this, 11, msg);
        this.handler.post(task);
    }

    @Override
    public final void onNodeClick(TreeNode node) {
        // Node clicks need no handling in this screen
    }

    /**
     * Reverses the progress layout by hiding the progress card and showing the list and the filter
     * field again.
     */
    public final void hideProgress() {
        View card = this.progressCard;
        card.setVisibility(View.GONE);
        RecyclerView recyclerView = this.documentRecyclerView;
        recyclerView.setVisibility(View.VISIBLE);
        TextInputEditText filterView = this.editFilter;
        filterView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void reloadDocuments() {
        // A terminal state is reset to IDLE before the loader coroutine runs, and ViewStateUpdater
        // 0 is posted first to switch the view into its loading state.
        ResultStatus state = DocumentManager.state;
        if (state == ResultStatus.FINISHED || state == ResultStatus.ERROR) {
            DocumentManager.state = ResultStatus.IDLE;
        }

        Runnable stateUpdater = new ViewStateUpdater(this, 0);
        this.handler.post(stateUpdater);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(this, null, 0));
    }

    /**
     * Rebuilds the adapter from DocumentManager.currentTree. When the tree is marked dirty, node
     * flags are recomputed first. The first visible row and its pixel offset are saved and
     * restored so the list does not jump back to the top.
     */
    public final void refreshList() {
        RecyclerView recyclerView = this.documentRecyclerView;
        int lastPos;
        if (recyclerView.getLayoutManager() != null) {
            recyclerView = this.documentRecyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            lastPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            // -1 means there is no layout manager, and the scroll-restore step after the adapter
            // swap is skipped.
            lastPos = -1;
        }

        recyclerView = this.documentRecyclerView;
        RecyclerView.LayoutManager currentManager = recyclerView.getLayoutManager();
        int offset;
        if (currentManager != null) {
            recyclerView = this.documentRecyclerView;
            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View firstChild = this.documentRecyclerView.getChildAt(0);
            if (firstChild != null) {
                // The offset is relative to the top padding. A row scrolled 30px above a 8px
                // padding gives -38, and scrollToPositionWithOffset(pos, -38) puts it back at the
                // same spot.
                offset = firstChild.getTop() - this.documentRecyclerView.getPaddingTop();
            } else {
                offset = 0;
            }
        } else {
            offset = 0;
        }

        // The lock covers both reading the tree and changing node flags, so DocumentManager cannot
        // change them halfway through.
        ReentrantLock lock = DocumentManager.lock;
        lock.lock();

        ArrayList visibleNodes;
        try {
            ArrayList flat = DocumentManager.flattenAll(DocumentManager.currentTree);
            // Flags are recomputed only when DocumentManager has marked the tree dirty; otherwise
            // each node keeps its current expanded and visible state.
            if (DocumentManager.dirty) {
                if (DocumentManager.filter.length() == 0) {
                    for (Object item : flat) {
                        TreeNode node = (TreeNode) item;
                        // With no filter, levels 0 and 1 are expanded and levels 0 to 2 are
                        // visible. A level-2 node therefore shows but stays collapsed, and level 3
                        // and deeper are hidden.
                        node.setExpanded(node.getLevel() < 2);
                        node.setVisible(node.getLevel() <= 2);
                    }
                } else {
                    // With a filter, every node is hidden first. Then each leaf whose label
                    // contains the filter, ignoring case, is shown, and revealNode is called on
                    // it. Branch labels are never matched.
                    for (Object item : flat) {
                        TreeNode node = (TreeNode) item;
                        node.setExpanded(false);
                        node.setVisible(false);
                    }

                    for (Object item : flat) {
                        TreeNode node = (TreeNode) item;
                        if (node.getChildren().isEmpty()) {
                            // Locale.ROOT keeps the lower-casing independent of the device
                            // language, so for example the Turkish dotted and dotless i rules do
                            // not change matches.
                            Locale locale = Locale.ROOT;
                            String label = node.getLabel().toLowerCase(locale);
                            String filter = DocumentManager.filter.toLowerCase(locale);
                            if (StringsKt.contains(label, filter, false)) {
                                node.setVisible(true);
                                DocumentManager.revealNode(node);
                            }
                        }
                    }
                }
            }

            // The flag is cleared even when no recomputation ran, so later refreshes keep the
            // user's expand and collapse state.
            DocumentManager.dirty = false;
            visibleNodes = new ArrayList();
            // The visible nodes keep their flattened tree order, and that order becomes the
            // adapter's row order.
            for (Object item : flat) {
                if (((TreeNode) item).getVisible()) {
                    visibleNodes.add(item);
                }
            }
        } finally {
            lock.unlock();
        }

        ResultCallback callback = new ResultCallback(this);
        TableHost adapter = new TableHost(visibleNodes, this.requireContext(), callback, this.firstLoad);
        recyclerView = this.documentRecyclerView;
        recyclerView.setAdapter(adapter);
        if (lastPos != -1) {
            recyclerView = this.documentRecyclerView;
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPos, offset);
        }

        // ViewStateUpdater 1 shows the list and clears firstLoad, so later adapters are built with
        // it false.
        Runnable stateUpdater = new ViewStateUpdater(this, 1);
        this.handler.post(stateUpdater);
    }

    /**
     * Calls made while a download is already running are ignored, so repeated requests cannot
     * start a second download.
     */
    public final void requestSync(ArrayList wishList) {
        if (!DocumentManager.isRunning()) {
            String message = this.requireContext().getString(R.string.synchronization);
            this.showMessage(message);
            // The screen registers as the callback before starting the download so it receives the
            // first progress events.
            DocumentManager.lifecycleCallback = this;
            Runnable stateUpdater = new ViewStateUpdater(this, 2);
            this.handler.post(stateUpdater);
            DocumentManager.startDownload("", wishList, false);
        }
    }

    @Override
    public final void updateProgress(int value) {
        // Integer progress is forwarded as UiTaskRunnable code 0 on the main thread.
        Runnable updater = new UiTaskRunnable(value, 0, this);
        this.handler.post(updater);
    }

    @Override
    public final void showProgress(long progress) {
        // Long progress is forwarded as ProgressUpdater code 0 on the main thread.
        Runnable updater = new ProgressUpdater(0, progress, this);
        this.handler.post(updater);
    }
}
