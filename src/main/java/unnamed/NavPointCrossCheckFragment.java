/*
 * Shows the cross-check stored for one navigation point, with its value and its QDM and QDR
 * bearings, and lists navaids found around that point. onViewCreated binds the labels and the
 * list, reads the point index from the parent NavPointDialog and loads the point from NavManager.
 * It then searches the spatial databases covering the point, fills the labels through
 * showCrossCheck or showEmptyCrossCheck, and hands the navaids to a CrossCheckAdapter. The view
 * fields and navPoint are only set in onViewCreated, and every later read checks them and reports
 * the field by name when it is still null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.CrossCheck;
import fr.alvatix.sdvfrnext.models.NavigationPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import androidx.fragment.app.Fragment;

public final class NavPointCrossCheckFragment extends BaseFragment {
    public TextView valueText;
    public TextView qdmText;
    public TextView qdrText;
    public RecyclerView crossRecyclerView;
    public NavigationPoint navPoint;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The getClass calls act as null checks: a missing view or a null argument fails here with
        // a NullPointerException.
        inflater.getClass();
        return inflater.inflate(R.layout.page_nav_point_cross, parent, false);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        View check = view.findViewById(R.id.lblCrossCheckValue);
        check.getClass();
        valueText = (TextView) check;
        View qdmRef = view.findViewById(R.id.lblCrossCheckQdmValue);
        qdmRef.getClass();
        qdmText = (TextView) qdmRef;
        View qdrRef = view.findViewById(R.id.lblCrossCheckQdrValue);
        qdrRef.getClass();
        qdrText = (TextView) qdrRef;
        View crossRef = view.findViewById(R.id.crossView);
        crossRef.getClass();
        crossRecyclerView = (RecyclerView) crossRef;

        // The parent must be a NavPointDialog; any other parent fails the cast.
        Fragment parent = getParentFragment();
        parent.getClass();
        int index = ((NavPointDialog) parent).pointIndex;
        navPoint = NavManager.getPoint(index);
        Button deleteBtn = view.findViewById(R.id.btnDeleteCrossCheck);
        deleteBtn.setOnClickListener(new ClickHandler3(12, this));

        LinkedHashMap databases = DatabaseManager.spatialDatabases;
        NavigationPoint point = this.navPoint;
        if (point == null) {
            java.lang.String name = "navPoint";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        double lat = point.getLat();
        NavigationPoint point2 = this.navPoint;
        if (point2 == null) {
            java.lang.String name = "navPoint";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        double lon = point2.getLon();
        // Collect the navaids found around the point in every matching database
        ArrayList list = new ArrayList();
        org.locationtech.jts.geom.GeometryFactory factory = GeoUtils.wgs84Crs;
        // The point is built from longitude then latitude, converted to a geometry and written as
        // WKT for the database calls.
        Point point3 = Point.fromLngLat(lon, lat);
        point3.getClass();
        org.locationtech.jts.geom.Geometry geometry = GeoUtils.toGeometry(point3);
        String wkt = GeoUtils.wktWriter.write(geometry);
        wkt.getClass();
        // The search area is the WKT point buffered with the arguments 4 and 185200 by the first
        // spatial database; that single buffer is reused for every database queried below.
        String buffered = DatabaseManager.getFirstSpatialDatabase().bufferGeometry(wkt, 4, 185200.00000000003);
        buffered.getClass();
        // Databases are chosen by the unbuffered point, and each one's navaids are appended in
        // turn, so a navaid returned by two databases can appear twice in the list.
        ArrayList databaseList = DatabaseManager.getSpatialDatabases(geometry);
        int i = 0;
        int size = databaseList.size();
        while (i < size) {
            Object item = databaseList.get(i);
            i++;
            SpatialDataStore db = (SpatialDataStore) item;
            list.addAll(db.queryNavaids(buffered, "", true, true));
        }

        Fragment selfRef = getParentFragment();
        selfRef.getClass();
        int selectedIndex = ((NavPointDialog) selfRef).pointIndex;
        CrossCheck.Companion companion = CrossCheck.Companion;
        NavigationPoint point4 = this.navPoint;
        if (point4 == null) {
            java.lang.String name = "navPoint";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        // fromPersist reads the cross-check saved on the point; a null result leaves the three
        // labels empty.
        CrossCheck crossCheck = companion.fromPersist(point4);

        if (crossCheck != null) {
            showCrossCheck(crossCheck);
        } else {
            showEmptyCrossCheck();
        }

        RecyclerView crossView = this.crossRecyclerView;
        if (crossView == null) {
            java.lang.String name = "crossView";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(crossView.getContext());
        crossView.setLayoutManager(layoutManager);

        RecyclerView crossView2 = this.crossRecyclerView;
        if (crossView2 == null) {
            java.lang.String name = "crossView";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        Context ctx = requireContext();
        int decorCount = crossView2.getItemDecorationCount();
        // A divider is added only when the list has no decoration yet, so running this again on
        // the same RecyclerView does not stack dividers.
        if (decorCount == 0) {
            DividerDecoration decor = new DividerDecoration(ctx);
            Drawable divider = ctx.getDrawable(R.drawable.divider_list);
            divider.getClass();
            decor.setDrawable(divider);
            crossView2.addItemDecoration(decor);
        }

        CrossCheckDeleteListener deleteCallback = new CrossCheckDeleteListener(this);
        // The adapter receives the point index read from the parent, the collected navaids and a
        // delete callback bound to this fragment.
        CrossCheckAdapter adapter = new CrossCheckAdapter(selectedIndex, list, deleteCallback);

        RecyclerView crossView3 = this.crossRecyclerView;
        if (crossView3 == null) {
            java.lang.String name = "crossView";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        crossView3.setAdapter(adapter);
    }

    /**
     * Blanks the value, QDM and QDR labels; it needs onViewCreated to have bound them first.
     */
    public final void showEmptyCrossCheck() {
        TextView valueView = this.valueText;
        if (valueView == null) {
            java.lang.String name = "lblCrossCheckValue";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        valueView.setText("");

        TextView qdmView = this.qdmText;
        if (qdmView == null) {
            java.lang.String name = "lblCrossCheckQdmValue";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        qdmView.setText("");

        TextView qdrView = this.qdrText;
        if (qdrView == null) {
            java.lang.String name = "lblCrossCheckQdrValue";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        qdrView.setText("");
    }

    /**
     * Writes the cross-check's first log line into the value label, and its QDM and QDR bearings
     * as whole degrees padded to three digits with a degree sign in the US locale: 7.6 shows as
     * 008°, 45.2 as 045°, and 359.6 rounds to 360°.
     */
    public final void showCrossCheck(CrossCheck check) {
        TextView valueView = this.valueText;
        if (valueView == null) {
            java.lang.String name = "lblCrossCheckValue";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        String text = check.toLogLine1();
        valueView.setText(text);

        TextView qdmView = this.qdmText;
        if (qdmView == null) {
            java.lang.String name = "lblCrossCheckQdmValue";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        double qdm = check.qdm();
        Locale us = Locale.US;
        java.lang.String fmtQdm = "%03.0f";
        java.lang.String pattern = fmtQdm + "\u00b0";
        Object[] qdmArgs = { qdm };
        // The argument array and its length 1 are passed along with the locale and pattern, and
        // the formatted text goes straight into the label.
        FormatHelper.formatTo(qdmArgs, 1, us, pattern, qdmView);

        TextView qdrView = this.qdrText;
        if (qdrView == null) {
            java.lang.String name = "lblCrossCheckQdrValue";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        double qdr = check.qdr();
        java.lang.String fmtQdr = "%03.0f";
        java.lang.String patternQdr = fmtQdr + "\u00b0";
        Object[] qdrArgs = { qdr };
        FormatHelper.formatTo(qdrArgs, 1, us, patternQdr, qdrView);
    }
}
