package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

/**
 * The route page: the airports within the route corridor, in route order, with their weather
 * and NOTAM count.
 */
public final class RouteFragment extends BaseFragment {
    public RecyclerView routeRecyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_route, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        routeRecyclerView = view.findViewById(R.id.routeRecyclerView);
        FloatingActionButton settingsButton = view.findViewById(R.id.btnRouteSettings);
        settingsButton.setOnClickListener(new ClickHandler3(17, this));
        refreshRoute();
    }

    /** Searches the airports off the main thread; LambdaDispatcher 21 fills the list. */
    public final void refreshRoute() {
        LoaderType.runWithProgressDialog(requireContext(), (Invokable) () -> NavManager.getRouteItems(false), new LambdaDispatcher(21, this), true);
    }
}
