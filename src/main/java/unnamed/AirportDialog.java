/*
 * Shows one airport's details in a dialog with tabs and a PDF button. onCreate restores the
 * airport from its JSON argument. onViewCreated then binds the views, fills the elevation and name
 * labels, and gathers matching documents from two sources. How many documents it finds decides
 * what the PDF button does. The tab bar's listener is installed before its first selection, and
 * that selection comes from the open-NOTAMs flag; showFragment adds a fragment to the frameAirport
 * container, replaceFragment shows one, and both record it as currentFragment.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.io.FilesKt;

public final class AirportDialog extends BaseDialogFragment {
    public BottomNavigationView tabsView;
    public ImageButton pdfButton;
    public AirportInfoFragment infoFragment;
    public AirportNotamsFragment notamsFragment;

    public PopupWindow popupWindow;
    public BaseFragment currentFragment;
    public TextView altitudeLabel;
    public TextView nameLabel;
    /**
     * With no arguments the dialog keeps this empty Airport and openNotams stays false.
     */
    public Airport airport = new Airport();
    public boolean openNotams;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        if (getArguments() != null) {
            // ARG_AIRPORT carries the airport as JSON, which Gson turns back into an Airport;
            // ARG_OPEN_NOTAMS defaults to false.
            this.airport = (Airport) new Gson().fromJson(getArguments().getString("ARG_AIRPORT"), Airport.class);
            this.openNotams = getArguments().getBoolean("ARG_OPEN_NOTAMS", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_airport, container, false);
    }

    @Override
    public final void onViewCreated(View v) {

        // Each looked-up view is dereferenced with getClass, so a view missing from the layout
        // fails here with a NullPointerException instead of at a later cast or use.
        View lblAirportAltitude = v.findViewById(R.id.lblAirportAltitude);
        lblAirportAltitude.getClass();
        this.altitudeLabel = (TextView) lblAirportAltitude;
        View lblAirportName = v.findViewById(R.id.lblAirportName);
        lblAirportName.getClass();
        this.nameLabel = (TextView) lblAirportName;
        View btnAirportPdf = v.findViewById(R.id.btnAirportPdf);
        btnAirportPdf.getClass();
        this.pdfButton = (ImageButton) btnAirportPdf;
        View tabsAirportDialog = v.findViewById(R.id.tabsAirportDialog);
        tabsAirportDialog.getClass();
        this.tabsView = (BottomNavigationView) tabsAirportDialog;
        TextView altitudeView = this.altitudeLabel;
        if (altitudeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblAirportAltitude");
            throw null;
        }
        // Elevation is passed in feet and converted to the current altitude unit. The unit is
        // lowercased with Locale.ROOT so device language rules cannot alter it. Under Locale.US,
        // %.0f rounds to a whole number, so 1234.6 shows as 1235 followed by the unit.
        String units = CoroutineUtils.getAltitudeUnit();
        units = units.toLowerCase(Locale.ROOT);
        units.getClass();
        FormatHelper.setLocaleFormattedText(new Object[]{CoroutineUtils.convertAltitude(airport.getElevation(), "FT", null), units},
                2, Locale.US, "%.0f %s", altitudeView);
        TextView nameView = this.nameLabel;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblAirportName");
            throw null;
        }
        // Code and label are joined by one space, so code ABCD with label Sample shows as ABCD
        // Sample.
        FormatHelper.setFormattedText(new Object[]{airport.getCode(), airport.getLabel()}, 2, "%s %s", nameView);

        // Downloaded document nodes whose label contains the airport code
        List treeNodes = DocumentManager.currentTree;
        String airportCode = airport.getCode();
        airportCode.getClass();

        // nodesById is scanned under DocumentManager.lock, and the finally block releases the lock
        // even when a node or file check throws.
        ReentrantLock reentrantLock = DocumentManager.lock;
        reentrantLock.lock();
        List nodeMatches = new ArrayList();
        try {
            for (Object value : DocumentManager.nodesById.values()) {
                TreeNode node = (TreeNode) value;
                // A node is kept only when it has no children, its type is not GEOMAP, its label
                // contains the airport code and its file already exists on disk.
                if (node.getChildren().isEmpty() && !Intrinsics.areEqual(node.getType(), "GEOMAP") && StringUtils.contains(node.getLabel(), airportCode, false) && DocumentManager.fileForNode(node, false).exists()) {
                    nodeMatches.add(node);
                }
            }
        } finally {
            reentrantLock.unlock();
        }
        // Local document files whose name contains the airport code
        List files = DocumentManager.currentTree;
        String lowerCode = airport.getCode();
        lowerCode.getClass();
        List<File> filteredFiles = new ArrayList<>();

        // The file name without extension and the code are both lowercased with Locale.ROOT before
        // matching, so abcd_chart.pdf is found for code ABCD.
        List documentFiles = DocumentManager.listDocumentFiles();
        for (Object entry : documentFiles) {
            File file = (File) entry;
            String fileName = FilesKt.getNameWithoutExtension(file);
            Locale locale = Locale.ROOT;
            fileName = fileName.toLowerCase(locale);
            fileName.getClass();
            String codeToFind = lowerCode.toLowerCase(locale);
            codeToFind.getClass();
            if (StringUtils.contains(fileName, codeToFind, false)) {
                filteredFiles.add(file);
            }
        }
        // The two lists are added without removing duplicates, so a file found both as a node and
        // in the listing counts as two.
        int totalSize = nodeMatches.size() + filteredFiles.size();
        // Two or more matches hand both lists to the click listener instead of a single file.
        if (totalSize != 0 && totalSize != 1) {
            ImageButton imageButton = pdfButton;
            if (imageButton != null) {
                imageButton.setOnClickListener(new TypeClickListener(this, nodeMatches, filteredFiles, 0));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnAirportPdf");
                throw null;
            }
        } else {
            File selectedFile = null;
            // With no match the button is tinted with the disabled colour; SRC_IN recolours the
            // icon while keeping its shape.
            if (totalSize == 0) {
                ImageView imCont = pdfButton;
                if (imCont != null) {
                    imCont.setColorFilter(requireContext().getColor(R.color.disabled), PorterDuff.Mode.SRC_IN);
                    ImageButton imageButton = pdfButton;
                    if (imageButton != null) {
                        imageButton.setOnClickListener(new ConfigClickListener(1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnAirportPdf");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnAirportPdf");
                    throw null;
                }
            } else {

                // With exactly one match a tree node is preferred and resolved to its file;
                // otherwise the single listed file is used.
                if (!nodeMatches.isEmpty()) {
                    List tree = DocumentManager.currentTree;
                    selectedFile = DocumentManager.fileForNode((TreeNode) nodeMatches.get(0), false);
                } else {
                    selectedFile = (File) filteredFiles.get(0);
                }
                ImageButton imageButton = pdfButton;
                if (imageButton != null) {
                    imageButton.setOnClickListener(new ClickHandler2(this, 2, selectedFile));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnAirportPdf");
                    throw null;
                }
            }
        }
        BottomNavigationView bottomNavBar = tabsView;
        if (bottomNavBar != null) {
            bottomNavBar.setOnItemSelectedListener(new CallbackAdapter(1, this));
            BottomNavigationView bottomNavBar2 = this.tabsView;
            if (bottomNavBar2 != null) {
                // The listener is set before this call so it receives the initial choice: the
                // NOTAMs tab when openNotams is true, the info tab otherwise.
                bottomNavBar2.setSelectedItemId(this.openNotams ? R.id.menuAirportNotams : R.id.menuAirportInfos);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tabsAirportDialog");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabsAirportDialog");
        throw null;
    }

    /**
     * Adds the fragment under tag str; commit only schedules the transaction, so currentFragment
     * changes before the fragment is attached.
     */
    public final void showFragment(BaseFragment fragment, String str) {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Operation 1 adds the fragment to the container
        transaction.add(R.id.frameAirport, fragment, str);
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * Only a show is issued; the previous current fragment is not hidden here, and currentFragment
     * is simply overwritten.
     */
    public final void replaceFragment(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(baseFragment);
        transaction.commit();
        currentFragment = baseFragment;
    }
}
