package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter of the app's view holders, under the name the app's adapters extend.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
}
