package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.util.List;

/**
 * The rows of the documents tree, indented by level: a folder row, open or closed, whose box is
 * checked, unchecked or partly checked after its documents, and a document row with its box. A tap
 * on a folder opens or closes it, a tap on a document opens its file, a box checks or unchecks;
 * TreeNodeClickListener does each.
 */
public final class TableHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_DOCUMENT = 1;

    public final List nodes;
    public final Context context;
    public final ResultCallback callback;
    /** Whether the screen builds its list for the first time. */
    public final boolean firstLoad;

    public TableHost(List nodes, Context context, ResultCallback callback, boolean firstLoad) {
        this.nodes = nodes;
        this.context = context;
        this.callback = callback;
        this.firstLoad = firstLoad;
    }

    @Override
    public final int getItemCount() {
        return nodes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((TreeNode) nodes.get(position)).getChildren().isEmpty() ? TYPE_DOCUMENT : TYPE_FOLDER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_FOLDER ? R.layout.item_document_header : R.layout.item_document_leaf;
        return new NodeHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TreeNode node = (TreeNode) nodes.get(position);
        NodeHolder nodeHolder = (NodeHolder) holder;
        // Roots (level 1) start at the edge; each level below is one step further in.
        int step = context.getResources().getDimensionPixelSize(R.dimen.spacing_large);
        View row = nodeHolder.itemView;
        row.setPaddingRelative(step * Math.max(0, node.getLevel() - 1), row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
        nodeHolder.label.setText(node.getLabel());
        Boolean checked = node.getChecked();
        nodeHolder.box.setCheckedState(checked == null ? MaterialCheckBox.STATE_INDETERMINATE
                : checked ? MaterialCheckBox.STATE_CHECKED : MaterialCheckBox.STATE_UNCHECKED);
        nodeHolder.box.setOnClickListener(new TreeNodeClickListener(this, node, 2));
        if (getItemViewType(position) == TYPE_FOLDER) {
            nodeHolder.icon.setImageResource(node.getExpanded() ? R.drawable.ic_toggle_down : R.drawable.ic_toggle_right);
            row.setOnClickListener(new TreeNodeClickListener(this, node, 1));
        } else {
            row.setOnClickListener(new TreeNodeClickListener(node, this));
        }
    }

    static final class NodeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final MaterialCheckBox box;

        NodeHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgDocumentNode);
            label = (TextView) view.findViewById(R.id.lblDocumentNode);
            box = (MaterialCheckBox) view.findViewById(R.id.chkDocumentNode);
        }
    }
}
