/*
 * Reacts to the end of a circle-menu animation on the map. For type 0 it flags the CircleMenuView
 * as finished and, when an event listener is set, finds which button was pressed and which feature
 * the MainActivity's circle menu shows, then runs the action for that button index, with one
 * switch each for airports, navigation points, user waypoints and data models. Unless an exception
 * or the early return for a missing stored waypoint intervenes, the menu is then hidden. Other
 * types do nothing when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.TreeNode;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.ui.CircleMenuView;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MapAnimatorListener extends AnimatorListenerAdapter {

   /**
    * Only type 0 has an end action; for it, target is the CircleMenuView and payload the button
    * that was animated.
    */
   public final int type;
   public final Object target;
   public final Object payload;

   @Override
   public void onAnimationEnd(Animator animator) {
      int type = this.type;
      Object payload = this.payload;
      Object target = this.target;

      switch(type) {
         case 0: {
            View button = (View)payload;
            animator.getClass();
            CircleMenuView menuView = (CircleMenuView)target;
            // Set before the listener check, so the menu counts as finished even when no listener
            // is registered.
            menuView.animationEnded = true;
            CircleMenuEventListener eventListener = menuView.getEventListener();
            if (eventListener != null) {
               // The button's position in the menu list selects the action; a button not in the
               // list gives -1, which every switch below ignores, so only the menu is hidden.
               int index = menuView.buttons.indexOf(button);
               // The tag matters only for action 3: a TreeNode for airports, a File for user
               // waypoints.
               Object tag = ((FloatingActionButton)button).getTag();
               // The listener must be a ResultCallback owned by a MainActivity, or this cast
               // throws ClassCastException.
               MainActivity activity = (MainActivity)((ResultCallback)eventListener).owner;
               CircleMenuView circleMenu = activity.circleMenu;
               // circleMenu is a late-initialized field; reading it unset throws through
               // throwUninitialized, and the following throw null is never reached.
               if (circleMenu == null) {
                  Intrinsics.throwUninitialized("circleMenu");
                  throw null;
               }

               // The feature comes from the activity's menu, not from menuView, and each branch
               // reads it again before casting.
               Object feature = circleMenu.getFeature();
               if (feature instanceof Airport) {
                  CircleMenuView currentMenu = activity.circleMenu;
                  if (currentMenu == null) {
                     Intrinsics.throwUninitialized("circleMenu");
                     throw null;
                  }

                  Object currentFeature = currentMenu.getFeature();
                  currentFeature.getClass();
                  Airport airport = (Airport)currentFeature;
                  // Airport actions: 0 details dialog, 1 progress task, 2 point details, 3
                  // attached document; other indexes do nothing.
                  switch(index) {
                     case 0: {
                        AirportDialog dialog = new AirportDialog();
                        Bundle arguments = new Bundle();
                        // The airport travels to the dialog as a Gson JSON string, with the NOTAMs
                        // flag off.
                        arguments.putString("ARG_AIRPORT", (new Gson()).toJson(airport));
                        arguments.putBoolean("ARG_OPEN_NOTAMS", false);
                        dialog.setArguments(arguments);
                        dialog.show(activity.getSupportFragmentManager(), "AirportDialog");
                        break;
                     }
                     case 1: {
                        GeometryFactory crs = GeoUtils.wgs84Crs;
                        Geometry geom = airport.getGeom();
                        geom.getClass();
                        Coordinate coordinate = geom.getCoordinate();
                        coordinate.getClass();
                        // Longitude comes from the JTS x and latitude from y, matching the
                        // argument order of fromLngLat.
                        Point point = Point.fromLngLat(coordinate.x, coordinate.y);
                        LoaderType.runWithProgressDialog(activity, new SwitchedTask(point, 7, airport), new MainActivityCallback(activity, 7), true);
                        break;
                     }
                     case 2: {
                        GeometryFactory crs = GeoUtils.wgs84Crs;
                        Geometry geom = airport.getGeom();
                        geom.getClass();
                        activity.showPointDetails(GeoUtils.firstPoint(geom), airport.getCode() + " " + airport.getLabel());
                        break;
                     }
                     case 3:
                        // Opens the document file for the TreeNode carried in the button's tag;
                        // any other tag does nothing.
                        if (tag != null && tag instanceof TreeNode) {
                           List currentTree = DocumentManager.currentTree;
                           ByteUtils.openFile(activity, DocumentManager.fileForNode((TreeNode)tag, false), true);
                        }
                        break;
                     default:
                        break;
                  }
               } else if (feature instanceof NavigationPoint) {
                  CircleMenuView currentMenu = activity.circleMenu;
                  if (currentMenu == null) {
                     Intrinsics.throwUninitialized("circleMenu");
                     throw null;
                  }

                  Object currentFeature = currentMenu.getFeature();
                  currentFeature.getClass();
                  NavigationPoint navigationPoint = (NavigationPoint)currentFeature;
                  // Navigation points use indexes 0 to 4; others fall to default.
                  switch(index) {
                     case 0: {
                        NavPointDialog dialog = new NavPointDialog();
                        Navigation navigation = NavManager.navigation;
                        // The dialog addresses the point by its position in the current route; a
                        // point no longer in the route gives -1.
                        dialog.pointIndex = NavManager.getNavigation().getNavigationPoints().indexOf(navigationPoint);
                        dialog.listener = activity;
                        dialog.show(activity.getSupportFragmentManager(), "NavPointDialog");
                        break;
                     }
                     case 1:
                        LoaderType.runWithProgressDialog(activity, new SwitchTask(12, navigationPoint), new MainActivityCallback(activity, 8), true);
                        break;
                     case 2:
                        activity.showPointDetails(navigationPoint.toGeojsonPoint(), navigationPoint.getName());
                        break;
                     case 3: {
                        Navigation navigation = NavManager.navigation;
                        // The selection is stored before the leash and layers are refreshed, so
                        // both refreshes read the new index.
                        NavManager.selectedIndex = NavManager.getNavigation().getNavigationPoints().indexOf(navigationPoint);
                        activity.updateLocationLeash();
                        activity.updateNavigationLayers();
                        break;
                     }
                     case 4: {
                        // The new waypoint copies the navigation point's name, latitude and
                        // longitude, and takes the first known waypoint type, or POI when the
                        // repository lists none.
                        UserWaypoint waypoint = new UserWaypoint();
                        waypoint.setName(navigationPoint.getName());
                        waypoint.setLat(navigationPoint.getLat());
                        waypoint.setLon(navigationPoint.getLon());
                        List types = UserWaypointRepository.getTypes();
                        waypoint.setType(types.isEmpty() ? "POI" : (String)types.get(0));
                        UserWaypointDialog dialog = new UserWaypointDialog();
                        dialog.originalWaypoint = waypoint;
                        dialog.pendingCallback = activity;
                        dialog.show(activity.getSupportFragmentManager(), "UWDialog");
                        break;
                     }
                     default:
                        break;
                  }
               } else if (feature instanceof UserWaypoint) {
                  CircleMenuView currentMenu = activity.circleMenu;
                  if (currentMenu == null) {
                     Intrinsics.throwUninitialized("circleMenu");
                     throw null;
                  }

                  Object currentFeature = currentMenu.getFeature();
                  currentFeature.getClass();
                  UserWaypoint waypoint = (UserWaypoint)currentFeature;
                  // Built once for actions 1 and 2; fromLngLat takes longitude first.
                  Point point = Point.fromLngLat(waypoint.getLon(), waypoint.getLat());
                  switch(index) {
                     case 0: {
                        ArrayList waypoints = UserWaypointRepository.waypoints;
                        // The dialog edits the repository's stored waypoint, found by local id,
                        // not the map feature's copy; when none is stored the method returns
                        // before hideCircleMenu, leaving the menu shown.
                        UserWaypoint storedWaypoint = UserWaypointRepository.getById(waypoint.getLocalId());
                        if (storedWaypoint == null) {
                           return;
                        }

                        UserWaypointDialog dialog = new UserWaypointDialog();
                        dialog.originalWaypoint = storedWaypoint;
                        dialog.pendingCallback = activity;
                        dialog.show(activity.getSupportFragmentManager(), "UWDialog");
                        break;
                     }
                     case 1:
                        LoaderType.runWithProgressDialog(activity, new SwitchedTask(point, 8, waypoint), new MainActivityCallback(activity, 9), true);
                        break;
                     case 2:
                        point.getClass();
                        activity.showPointDetails(point, waypoint.getName());
                        break;
                     case 3:
                        if (tag != null) {
                           // The tag must be a File here, or the cast throws ClassCastException.
                           ByteUtils.openFile(activity, (File)tag, true);
                        }
                        break;
                     case 4: {
                        TracesFragment settings = SynchronizationManager.syncStatus;
                        // The confirmation dialog appears only when showUserWaypointsWarning
                        // returns false; PositiveClickListener receives the waypoint and activity
                        // for the confirmed action.
                        if (!SynchronizationManager.showUserWaypointsWarning(activity)) {
                           int confirmation = R.string.confirmation;
                           String message = activity.getResources().getString(R.string.confirmDelete);
                           message.getClass();
                           DialogFactory.showTwoButtonAlert(activity, confirmation, message, R.string.yes, R.string.no, new PositiveClickListener(waypoint, 5, activity), new LogoutDialogClickListener(15), false).show();
                        }
                        break;
                     }
                     default:
                        break;
                  }
               } else if (feature instanceof DataModel) {
                  CircleMenuView currentMenu = activity.circleMenu;
                  if (currentMenu == null) {
                     Intrinsics.throwUninitialized("circleMenu");
                     throw null;
                  }

                  Object currentFeature = currentMenu.getFeature();
                  currentFeature.getClass();
                  DataModel model = (DataModel)currentFeature;
                  // Data models offer only two actions; indexes above 1 do nothing.
                  switch(index) {
                     case 0: {
                        GeometryFactory crs = GeoUtils.wgs84Crs;
                        Geometry geom = model.getGeom();
                        geom.getClass();
                        Coordinate coordinate = geom.getCoordinate();
                        coordinate.getClass();
                        Point point = Point.fromLngLat(coordinate.x, coordinate.y);
                        LoaderType.runWithProgressDialog(activity, new SwitchedTask(point, 9, model), new MainActivityCallback(activity, 10), true);
                        break;
                     }
                     case 1: {
                        GeometryFactory crs = GeoUtils.wgs84Crs;
                        Geometry geom = model.getGeom();
                        geom.getClass();
                        // Code and label are joined by a space and passed through StringUtils.trim
                        // before being shown.
                        activity.showPointDetails(GeoUtils.firstPoint(geom), StringUtils.trim(model.getCode() + " " + model.getLabel()).toString());
                        break;
                     }
                     default:
                        break;
                  }
               }

               // Reached for every feature type, including ones matched by no branch, and for any
               // index a switch ignores.
               activity.hideCircleMenu();
            }

            return;
         }
      }
   }

   @Override
   public void onAnimationStart(Animator animator) {
      // The adapter's default methods do nothing. Type 0 only null-checks the animator.
      switch(this.type) {
         case 0:
            animator.getClass();
            return;
         case 1:
            super.onAnimationStart(animator);
            return;
         case 2:
            super.onAnimationStart(animator);
            return;
         case 3:
            super.onAnimationStart(animator);
            return;
         default:
            super.onAnimationStart(animator);
      }
   }

   /**
    * payload is declared as a View but stored as an Object; type 0 later casts it to
    * FloatingActionButton to read its tag.
    */
   public MapAnimatorListener(Object target, View payload, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }
}
