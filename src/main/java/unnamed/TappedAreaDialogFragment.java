/*
 * Dialog that lists the areas found under a tapped map point. Once the view exists, onViewCreated
 * requires tapPoint and may add the airspaces containing that point to tappedAreas, then sorts
 * them. It hands that same list to a TappedAreaView, together with the ground elevation, and to a
 * RecyclerView adapter that calls back into onAreaTapped. A tap point of exactly 0,0 hides the
 * horizontal scroll view instead of filling the TappedAreaView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.TappedArea;
import fr.alvatix.sdvfrnext.ui.TappedAreaView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

public final class TappedAreaDialogFragment extends BaseDialogFragment implements TappedAreaCallback, AreaListener {
   public ScrollView scrollView;
   public HorizontalScrollView horizontalScrollView;
   public TappedAreaView tappedAreaView;
   public RecyclerView recyclerView;
   /**
    * Must be set before the view is created; if it is still null, onViewCreated dismisses the
    * dialog without building anything.
    */
   public Point tapPoint;
   public TappedAreaAdapter adapter;
   /**
    * One list object shared by the TappedAreaView and the adapter; entries placed here before
    * onViewCreated are kept, and airspaces are appended after them.
    */
   public final ArrayList tappedAreas = new ArrayList();
   public boolean isMainActivity = true;
   /**
    * When false, no airspace query runs and only the entries already in tappedAreas are shown.
    */
   public boolean loadAirspaces = true;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup containerView) {
      inflater.getClass();
      // attachToRoot is false: the view is returned, not added to containerView here.
      return inflater.inflate(R.layout.dialog_tapped_area, containerView, false);
   }

   @Override
   public final void onViewCreated(View view) {
      view.getClass();
      // Read once here and passed to the adapter; onAreaTapped checks the host again instead of
      // using this field.
      this.isMainActivity = this.getActivity() instanceof MainActivity;
      View findViewById = view.findViewById(R.id.tappedAreaHorizScrollView);
      findViewById.getClass();
      this.horizontalScrollView = (HorizontalScrollView)findViewById;
      View child = view.findViewById(R.id.tappedAreaScrollView);
      child.getClass();
      this.scrollView = (ScrollView)child;
      child = view.findViewById(R.id.tappedAreaView);
      child.getClass();
      (this.tappedAreaView = (TappedAreaView)child).setCallback(this);
      child = view.findViewById(R.id.tappedAreaRecyclerView);
      child.getClass();
      this.recyclerView = (RecyclerView)child;
      if (this.tapPoint == null) {
         this.dismissInternal(false, false);
      } else {
         if (this.loadAirspaces) {
            LinkedHashMap databases = DatabaseManager.spatialDatabases;
            double lat = this.getTapPoint().latitude();
            double lon = this.getTapPoint().longitude();
            // The point is rebuilt from the tap coordinates; Point.fromLngLat takes longitude
            // first.
            Point point = Point.fromLngLat(lon, lat);
            point.getClass();

            for (Object element : DatabaseManager.getAirspaces(GeoUtils.toGeometry(point), CollectionsKt.emptyList())) {
               this.tappedAreas.add(TappedArea.Companion.fromAirspace((Airspace)element));
            }
         }

         // Sorting is skipped for zero or one entry, where the order cannot change.
         if (this.tappedAreas.size() > 1) {
            CollectionSorter.sortWith(this.tappedAreas, new Comparator2(5));
         }

         // Exact comparison: only a tap point at exactly latitude 0 and longitude 0 takes this
         // branch, and the TappedAreaView then gets no areas or altitude.
         if (this.getTapPoint().latitude() == (double)0.0F && this.getTapPoint().longitude() == (double)0.0F) {
            View scroll = this.horizontalScrollView;
            if (scroll == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tappedAreaHorizScrollView");
               throw null;
            }

            scroll.setVisibility(View.GONE);
         } else {
            TappedAreaView areaView = this.tappedAreaView;
            if (areaView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tappedAreaView");
               throw null;
            }

            Point point = this.getTapPoint();
            this.tappedAreas.getClass();
            areaView.areas = this.tappedAreas;
            LinkedHashMap databases = DatabaseManager.spatialDatabases;
            // Elevation at the tap point; invalidate then redraws the view with the new areas and
            // altitude.
            areaView.altitudeFt = DatabaseManager.getElevation(point, null);
            areaView.invalidate();
         }

         RecyclerView list = this.recyclerView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tappedAreaRecyclerView");
            throw null;
         } else {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list = this.recyclerView;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tappedAreaRecyclerView");
               throw null;
            } else {
               // setHasFixedSize tells the RecyclerView that its size does not depend on the
               // adapter's content.
               list.setHasFixedSize(true);
               TappedAreaAdapter areaAdapter = new TappedAreaAdapter(this.tappedAreas, this, this.isMainActivity);
               this.adapter = areaAdapter;
               list = this.recyclerView;
               if (list == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("tappedAreaRecyclerView");
                  throw null;
               } else {
                  list.setAdapter(areaAdapter);
               }
            }
         }
      }
   }

   /**
    * The display button of a row: the map shows that area alone and the dialog closes. Only a map
    * host shows the button (isMainActivity).
    */
   @Override
   public final void onAreaTapped(TappedArea tappedArea) {
      // The host is checked at call time; any other host leaves the dialog open and nothing
      // happens.
      if (this.getActivity() instanceof MainActivity) {
         ((MainActivity)this.getActivity()).showTappedAreas(CollectionsKt.listOf(tappedArea));
         this.dismissInternal(false, false);
      }
   }

   /**
    * Kotlin lateinit-style access: an unset tapPoint throws UninitializedPropertyAccessException;
    * onViewCreated calls it only after its own null check.
    */
   public final Point getTapPoint() {
      Point point = this.tapPoint;
      if (point != null) {
         return point;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("tapPoint");
         throw null;
      }
   }
}
