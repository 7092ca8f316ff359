/*
 * A list adapter over a list of File objects. The full bind draws each row in its normal state,
 * and the payload bind switches a row to its cancel and delete buttons. Cancel rebinds the row,
 * and delete removes the file from storage before passing the row to ListItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user documents. A tap opens the file in a viewer; a swiped row (payload TRUE) shows cancel
 * and delete, and delete removes the file.
 */
public final class FileListHolder extends AdapterBase {
    public final ArrayList<File> items;

    public FileListHolder(ArrayList<File> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_document, parent, false);
        return new ViewHolderBase(view) {
        };
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        View row = holder.itemView;
        File file = this.items.get(position);
        ((TextView) row.findViewById(R.id.lblUserDocument)).setText(file.getName());
        View content = row.findViewById(R.id.llyUserDocument);
        // Rows are recycled, so a row that was last shown swiped must be put back in its normal
        // state here.
        content.setVisibility(View.VISIBLE);
        row.findViewById(R.id.llySwipe).setVisibility(View.GONE);
        content.setOnClickListener(v -> ByteUtils.openFile(v.getContext(), file, true));
        // notifyItemChanged without a payload reaches the full bind, which restores the normal
        // row. The position is read at tap time because earlier deletes can shift it.
        row.findViewById(R.id.btnCancel).setOnClickListener(v -> notifyItemChanged(holder.getBindingAdapterPosition()));
        row.findViewById(R.id.btnDelete).setOnClickListener(v -> {
            file.delete();
            // The file is gone before the listener runs, even if the list is not updated
            // afterwards.
            new ListItemClickListener(this, file, holder.getBindingAdapterPosition(), 3).onClick(v);
        });
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position, List payloads) {
        // TRUE marks a swipe: only the row's visibility changes, and its click handlers are kept.
        if (payloads.contains(Boolean.TRUE)) {
            holder.itemView.findViewById(R.id.llyUserDocument).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.llySwipe).setVisibility(View.VISIBLE);
            return;
        }
        // An empty payload list, or one without TRUE, goes to the base adapter's bind.
        super.onBindViewHolder(holder, position, payloads);
    }
}
