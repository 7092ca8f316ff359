/*
 * Groups a navigation with its points and stations so they can be passed around as one value. The
 * navigation must be assigned before it is read.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationWithChildren {

   /**
    * This public field has no initial value. It can be assigned directly or through setNavigation.
    */
   public Navigation navigation;

    private List<NavigationStation> navigationStations;

    private List<NavigationPoint> navigationPoints;

    /**
     * Both lists start as the empty list, so the getters return a list rather than null until
     * a setter replaces them.
     */
    public NavigationWithChildren() {
      super();
      this.navigationPoints = CollectionsKt.emptyList();
      this.navigationStations = CollectionsKt.emptyList();
   }

    /**
     * Throws UninitializedPropertyAccessException through the Kotlin helper when the navigation
     * was never assigned, instead of returning null.
     */
    public final Navigation getNavigation() {
       Navigation navigation = this.navigation;
       if (navigation == null) {
          Intrinsics.throwUninitializedPropertyAccessException("navigation");
          throw null;
       }

       return navigation;
    }

    public final List<NavigationPoint> getNavigationPoints() {
       return this.navigationPoints;
    }

    public final List<NavigationStation> getNavigationStations() {
       return this.navigationStations;
    }

    public final void setNavigation(Navigation navigation) {
       this.navigation = navigation;
    }

    /**
     * The list passed in is stored as it is.
     */
    public final void setNavigationPoints(List<NavigationPoint> navigationPoints) {
       this.navigationPoints = navigationPoints;
    }

    public final void setNavigationStations(List<NavigationStation> navigationStations) {
       this.navigationStations = navigationStations;
    }
}
