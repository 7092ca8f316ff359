/*
 * Shows the user's PDF documents in a list and lets the user add more. onViewCreated sets up the
 * list and the add button (ClickHandler3 kind 19) and calls refresh. refresh rebuilds the adapter
 * from listDocuments and replaces the swipe helper with one bound to the new adapter. pdfPicker is
 * registered as a field so that it exists before the fragment is created, as the activity result
 * API requires. Its result goes to importDocument, which copies the file and refreshes the list.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The user documents tab: the PDF files at the top of the app's storage folders. The add button
 * picks a PDF, which is copied there under its name; a tap opens a document, a swipe offers to
 * delete it.
 */
public final class DataFragment extends BaseFragment {
    public RecyclerView userDocumentRecyclerView;
    private ItemTouchHelperAttacher swipeHelper;
    public final ActivityResultLauncher<String[]> pdfPicker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::importDocument);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_documents, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        this.userDocumentRecyclerView = view.findViewById(R.id.userDocumentRecyclerView);
        this.userDocumentRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        FloatingActionButton addButton = view.findViewById(R.id.btnAddUserDocument);
        addButton.setOnClickListener(new ClickHandler3(19, this));
        refresh();
    }

    /** The documents, by name. */
    public static ArrayList<File> listDocuments() {
        ArrayList<File> files = new ArrayList<>();
        for (File dir : AppStorage.getStorageDirs()) {
            // Keeps only regular files whose name ends in .pdf, in any letter case. Subfolders are
            // not searched, and a folder that cannot be listed gives null and is skipped.
            File[] pdfs = dir.listFiles(file -> file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf"));
            if (pdfs != null) {
                files.addAll(Arrays.asList(pdfs));
            }
        }
        // Files from all folders are sorted together by name, ignoring case; the same name in two
        // folders appears twice.
        files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return files;
    }

    public final void refresh() {
        this.userDocumentRecyclerView.setAdapter(new FileListHolder(listDocuments()));
        if (this.swipeHelper != null) {
            // The old helper is detached first so that swipes on this list are not handled twice.
            this.swipeHelper.attachToRecyclerView(null);
        }
        // The callback gets the adapter that was just set, so a swipe acts on the current file
        // list.
        this.swipeHelper = new ItemTouchHelperAttacher(new SelectionCallbackHelper(this.userDocumentRecyclerView.getAdapter()));
        this.swipeHelper.attachToRecyclerView(this.userDocumentRecyclerView);
    }

    /** Copies the picked PDF into the first storage folder under its display name. */
    public final void importDocument(Uri uri) {
        // OpenDocument returns null when the user cancels the picker.
        if (uri == null) {
            return;
        }
        String name = null;
        try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0) {
                    name = cursor.getString(column);
                }
            }
        }
        // Without a display name there is no name for the copy, so the import is dropped without a
        // message.
        if (name == null) {
            return;
        }
        try {
            // new File(name).getName() keeps only the last path segment, so a display name such as
            // "x/y.pdf" is saved as y.pdf in the first storage folder.
            ByteUtils.copyUriToFile(requireContext(), uri, new File(AppStorage.getStorageDirs().get(0), new File(name).getName()));
        } catch (IOException e) {
            // A failed copy is only logged; the list is refreshed anyway.
            Log.e("DataFragment", "Unable to copy " + uri, e);
        }
        refresh();
    }
}
