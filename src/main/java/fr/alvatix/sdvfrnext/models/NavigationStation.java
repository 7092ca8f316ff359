/*
 * Holds one station value attached to a navigation, with an order position. Local ids link it to
 * its navigation and to an aircraft station.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.UUID;

public final class NavigationStation {
   /**
    * value starts at 0.0 and order at 0.
    */
   private double value;
   private String id;
   private String localId;
   private String localNavigationId;
   private String localAircraftStationId;
   private AircraftStation aircraftStation;
   private int order;

   /**
    * Each new instance gets a fresh random UUID as localId, empty strings for both link ids and a
    * new AircraftStation. id stays null until it is set.
    */
   public NavigationStation() {
      super();
      this.localId = "";
      this.localNavigationId = "";
      this.localAircraftStationId = "";
      this.aircraftStation = new AircraftStation();
      String uuid = UUID.randomUUID().toString();
      localId = uuid;
   }

   public final AircraftStation getAircraftStation() {
      return this.aircraftStation;
   }

   public final String getId() {
      return this.id;
   }

   public final String getLocalAircraftStationId() {
      return this.localAircraftStationId;
   }

   public final String getLocalId() {
      return this.localId;
   }

   public final String getLocalNavigationId() {
      return this.localNavigationId;
   }

   public final int getOrder() {
      return this.order;
   }

   public final double getValue() {
      return this.value;
   }

   public final void setAircraftStation(AircraftStation aircraftStation) {
      this.aircraftStation = aircraftStation;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final void setLocalAircraftStationId(String localAircraftStationId) {
      this.localAircraftStationId = localAircraftStationId;
   }

   public final void setLocalId(String localId) {
      this.localId = localId;
   }

   public final void setLocalNavigationId(String localNavigationId) {
      this.localNavigationId = localNavigationId;
   }

   public final void setOrder(int order) {
      this.order = order;
   }

   public final void setValue(double value) {
      this.value = value;
   }
}
