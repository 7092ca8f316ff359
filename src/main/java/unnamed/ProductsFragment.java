/*
 * Shows a filterable product list. After the view is inflated, the filter field and radio group
 * get listeners, and loadProducts shows the progress bar and launches refreshProducts in the view
 * lifecycle's coroutine scope. applyFilter builds a new adapter from ProductCatalog and hides the
 * bar. The timer made at construction is cancelled on destroy.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.Timer;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class ProductsFragment extends BaseFragment {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProductsFragment() {
        super();

        // Created here so onDestroy always has a timer to cancel.
        this.refreshTimer = new Timer();
    }

    public RadioGroup productGroup;
    public TextInputEditText filterField;
    public Timer refreshTimer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_products, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // Initialize filter field
        filterField = (TextInputEditText) view.findViewById(R.id.edtProductFilter);
        filterField.addTextChangedListener(new TextChangeWatcher(4, this));

        // Initialize product group
        productGroup = (RadioGroup) view.findViewById(R.id.rdgProduct);
        productGroup.setOnCheckedChangeListener(new ProductCheckedListener(this));

        // Both fields are assigned before loading, since applyFilter reads filterField and
        // productGroup.
        loadProducts();
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer drops its scheduled tasks and throws if scheduled again, so it must
        // not be reused after this.
        refreshTimer.cancel();
        super.onDestroy();
    }

    public final void loadProducts() {
        ProgressBar progressBar = (ProgressBar) (getView().findViewById(R.id.pgbProductView));
        // Hidden again at the end of applyFilter.
        progressBar.setVisibility(View.VISIBLE);

        // The block runs in the view's scope, on the main dispatcher.
        KotlinSupport.launch(CoroutineUtils.scopeOf(getViewLifecycleOwner()), null, null, (scope, continuation) -> SuspendTaskRunnerKt.refreshProducts(this, (Continuation) continuation), 3);
    }

    public final void applyFilter() {
        FilterListener filterListener = new FilterListener(12, this);

        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        String filter = String.valueOf(filterField.getText());
        // The checked id is -1 when no radio button is checked.
        ArrayList products = ProductCatalog.filter(productGroup.getCheckedRadioButtonId(), filter);

        ListView productView = (ListView) (getView().findViewById(R.id.productView));
        // Each call replaces the adapter, so no list state carries over between filters.
        productView.setAdapter(new ProductAdapter(requireContext(), products, filterListener));
        productView.invalidateViews();
        productView.refreshDrawableState();

        ProgressBar progressBar = (ProgressBar) (getView().findViewById(R.id.pgbProductView));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Asks the server for the account (GET me), which sets ProductStore.products; gives the
     * answer or an error message. Runs off the main thread.
     */
    public static Pair fetchProducts() throws InterruptedException {
        // runBlocking holds the calling thread until loadProfile completes, then returns its
        // result cast to Pair; an interrupt ends the wait with InterruptedException.
        return (Pair) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ProfileLoader(0).loadProfile((Continuation) continuation));
    }
}
