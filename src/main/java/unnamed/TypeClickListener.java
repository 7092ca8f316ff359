package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.models.Product;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Click listener whose action is picked by kind. Kind 0: the PDF button of the airport dialog when
 * several documents match, which lists them in a popup, a tap opening one. Kind 1: the login
 * button, which signs in with the email and password typed in the two fields. Kind 3: the install
 * button of a product row, which cancels the product's running download or starts one. Kind 4:
 * the types group box of the user waypoint filter.
 */
public final class TypeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public TypeClickListener(LoginActivity activity, TextView emailView, TextView passwordView, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.first = emailView;
        this.second = passwordView;
    }

    public TypeClickListener(AirportDialog dialog, List nodes, List files, int kind) {
        this.kind = kind;
        this.owner = dialog;
        this.first = nodes;
        this.second = files;
    }

    public TypeClickListener(Product product, ProductViewHolder holder, ProductAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = product;
        this.first = holder;
        this.second = adapter;
    }

    public TypeClickListener(UserWaypointFilterDialog dialog, com.google.android.material.checkbox.MaterialCheckBox groupCheckBox, List types, int kind) {
        this.kind = kind;
        this.owner = dialog;
        this.first = groupCheckBox;
        this.second = types;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                // The group box of the user waypoint types: checks or clears every type box, then
                // shows the group's state.
                UserWaypointFilterDialog dialog = (UserWaypointFilterDialog) this.owner;
                com.google.android.material.checkbox.MaterialCheckBox groupCheckBox = (com.google.android.material.checkbox.MaterialCheckBox) this.first;
                UserWaypointFilterDialog.setAllChecked("PREF_UW_DISPLAYED_TYPES", dialog.typeCheckBoxes, groupCheckBox.isChecked());
                dialog.updateParentCheckBox(groupCheckBox, (List) this.second, FilterPrefs.getSelectedTypes());
                return;
            }
            case 0: {
                AirportDialog dialog = (AirportDialog) this.owner;
                Context context = dialog.requireContext();
                // Tree nodes come first, each as its file, then the loose files.
                List<File> files = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (Object node : (List) this.first) {
                    files.add(DocumentManager.fileForNode((TreeNode) node, false));
                    names.add(((TreeNode) node).getLabel());
                }
                for (Object file : (List) this.second) {
                    files.add((File) file);
                    names.add(((File) file).getName());
                }
                View content = LayoutInflater.from(context).inflate(R.layout.popup_documents, null);
                LinearLayout rows = content.findViewById(R.id.llyPopupDocuments);
                PopupWindow popup = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    TextView row = new TextView(context);
                    row.setText(names.get(i));
                    row.setPadding(0, 16, 0, 16);
                    row.setOnClickListener(v -> {
                        popup.dismiss();
                        ByteUtils.openFile(context, file, true);
                    });
                    rows.addView(row);
                }
                dialog.popupWindow = popup;
                popup.showAsDropDown(view);
                return;
            }
            case 3: {
                Product product = (Product) this.owner;
                ProductAdapter adapter = (ProductAdapter) this.second;
                DownloadTask task = product.getDownloadTask();
                if (task != null) {
                    // A cancelled download no longer reports to any row.
                    task.callback = null;
                    task.interrupt();
                    ProductDeleter.pendingDeletions.remove(task.taskId);
                    product.setDownloadTask(null);
                } else {
                    // A product is downloaded as "<code>.mbtiles.part" into its own folder of
                    // mapsDir; the finished file loses ".part" and opens as layer "map_<code>".
                    File dir = new File(AppStorage.mapsDir, product.getCode());
                    dir.mkdirs();
                    task = new DownloadTask(product.getCode(), product.getDownloadUrl(),
                            new File(dir, product.getCode() + ".mbtiles.part"), product, (ProductViewHolder) this.first);
                    product.setDownloadTask(task);
                    ProductDeleter.pendingDeletions.put(task.taskId, task);
                    task.start();
                }
                adapter.imageLoaderProvider.refresh();
                return;
            }
            default: {
                LoginActivity activity = (LoginActivity) this.owner;
                // As for the stored login, the email is lowercased with Locale.ROOT.
                String email = ((TextView) this.first).getText().toString().toLowerCase(Locale.ROOT);
                String password = ((TextView) this.second).getText().toString();
                activity.showLoading();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new SuspendTask(email, password, activity, null));
            }
        }
    }
}
