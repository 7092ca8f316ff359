/*
 * Works out the flight-planning figures for one leg between two navigation points: bearings,
 * distance, terrain elevation along the track, a minimum altitude, the wind, and the times and
 * altitudes of the climb, cruise and arrival descent. Callers run compute with the altitude held
 * at the leg's start and the arrival field elevation. compute fills the geometry, terrain and wind
 * fields, then hands over to computeVariation, which returns the altitude reached at the end of
 * the climb or descent. computeVariation and computeDriftAndWindOnRange read trueRoute, distance
 * and wind, so compute must set those first. Aircraft performance, the segment list, the wind
 * layers and the reference time all come from static state in NavManager and WintemRepository.
 */
package fr.alvatix.sdvfrnext.models;

import android.util.Log;
import android.util.Pair;

import com.mapbox.geojson.Point;

import java.util.ArrayList;

import org.locationtech.jts.geom.Coordinate;

import unnamed.DatabaseManager;
import unnamed.ElevationDatabase;
import unnamed.GeoUtils;
import unnamed.Intrinsics;
import unnamed.ListUtils;
import unnamed.NavManager;
import unnamed.WintemRepository;

/*
* A leg of the navigation between two points.
*
* firstPoint: the beginning of the segment
* secondPoint: the end of the segment
* magneticRoute: the magnetic bearing from the first point to the second
* trueRoute: the true bearing from the first point to the second
* distance: the distance between the two points, in nautical miles
* distanceSinceDeparture: the distance from the departure point
* distanceToArrival: the distance to the arrival point
* timeWithoutWind: the expected flight time without wind, in minutes
* timeWithWind: the expected flight time with wind, in minutes
* climb: whether the aircraft climbs during this segment
* descent: whether the aircraft descends during this segment
* unableToClimbDescent: a flag set if the aircraft can't reach (climb) / lose (descent) the expected altitude on the segment
* startAltitude: the altitude of the segment start
* endAltitude: the altitude reached at the segment end
* distanceToClimbDescent: the distance to the climb or descent transition point
* arrivalAltitude: the altitude to descend to before the arrival (used to compute arrival descent)
* arrivalDistance: the arrival descent distance
* unableToArrivalDescent: a flag set if the aircraft can't descend to the arrival altitude
* */
public final class NavigationSegment {

   /**
    * The companion instance has no members, and its private constructor keeps this the only
    * instance.
    */
   public static final Companion Companion = new Companion();
   private static final String TAG = "NavigationSegment";

   private double arrivalAltitude;
   private double arrivalDistance;
   private boolean climb;
   private boolean descent;
   private double distance;
   private double distanceSinceDeparture;
   private double distanceToArrival;
   private double distanceToClimbDescent;

   /**
    * True until compute has sampled the terrain. compute then clears it, so later calls reuse
    * maxElevation, averageElevation and minAltitude until it is set true again.
    */
   private boolean elevationToUpdate;

   private NavigationPoint firstPoint;
   private double endAltitude;
   private double startAltitude;
   /**
    * The magnetic route corrected by the wind drift, set by compute. It equals magneticRoute when
    * no wind object is built.
    */
   private double magneticCourse;
   private double magneticRoute;
   /**
    * Integer terrain figures taken from the elevation databases. Both are 0 when no sample
    * returned data.
    */
   private int maxElevation;
   private int averageElevation;
   private boolean elevationAvailable;
   /**
    * The terrain maximum rounded up to a multiple of 500, plus 500. It is 1000 when there is no
    * terrain data.
    */
   private double minAltitude;
   private NavigationPoint secondPoint;
   private double timeWithWind;
   private double timeWithoutWind;
   private double trueRoute;
   private boolean unableToArrivalDescent;
   private boolean unableToClimbDescent;
   /**
    * Wind at the leg's cruise altitude, built by compute. It may be null, and the level-leg timing
    * then falls back to the still-air time.
    */
   private NavigationWind wind;

   public NavigationSegment(NavigationPoint firstPoint, NavigationPoint secondPoint) {
      this.firstPoint = firstPoint;
      this.secondPoint = secondPoint;
      this.elevationToUpdate = true;
   }

   /**
    * Fetched from NavManager on every call, so each figure uses whichever aircraft is current when
    * compute runs.
    */
   private final Aircraft acft() {
      return NavManager.getAircraft();
   }

   // Returns the average absolute drift and the average effective wind of the wintem layers between the two altitudes
   private final Pair computeDriftAndWindOnRange(double startInMetersAMSL, double endInMetersAMSL, boolean base) {
      // Boxed zero, returned for both members of the pair when no wind data is found.
      Double valueOf = 0.0;
      // Every layer is looked up at the leg's first point, not along the track.
      double latitude = firstPoint.getLat();
      double longitude = firstPoint.getLon();
      // A zero timestamp means no time is set, so the current clock time is used to pick the
      // layer.
      long computedAt = NavManager.computedAt;
      if (computedAt == 0L) {
         computedAt = System.currentTimeMillis();
      }

      boolean ascending;
      // The direction decides which bound is the lower one, so the range test works for climbs and
      // descents alike. Equal bounds count as descending and keep only layers at exactly that
      // altitude.
      if (startInMetersAMSL < endInMetersAMSL) {
         ascending = true;
      } else {
         ascending = false;
      }

      ArrayList<Wintem> wintemList = new ArrayList<>();
      ArrayList<Integer> alts = new ArrayList<>();
      ArrayList layers = WintemRepository.layers;
      // The shared layer list is read while holding its lock. Only the distinct altitudes are
      // copied out, and the lookups below run after the lock is released.
      synchronized (layers) {
         int size = layers.size();
         for (int index = 0; index < size; index++) {
            WintemLayer layer = (WintemLayer) layers.get(index);
            boolean inRange = ascending
                  ? startInMetersAMSL <= layer.getAmsl() && layer.getAmsl() <= endInMetersAMSL
                  : startInMetersAMSL >= layer.getAmsl() && layer.getAmsl() >= endInMetersAMSL;
            if (!inRange) {
               continue;
            }
            // Duplicate altitudes are skipped, so each altitude is looked up once.
            if (!alts.contains(layer.getAmsl())) {
               alts.add(Integer.valueOf(layer.getAmsl()));
            }
         }
      }
      Log.d("WintemManager", "Range of wintem layers = ".concat(ListUtils.joinToString(alts, ", ", "[", "]", null, 56)));

      int altCount = alts.size();
      for (int index = 0; index < altCount; index++) {
         // For each altitude, findLayer picks a layer using the timestamp and findWintem reads the
         // wind at the first point. Altitudes with no layer or no wind are skipped.
         WintemLayer layer = WintemRepository.findLayer(alts.get(index).intValue(), computedAt);
         if (layer != null) {
            Wintem wintem = WintemRepository.findWintem(layer, latitude, longitude);
            if (wintem != null) {
               wintemList.add(wintem);
            }
         }
      }

      // If nothing in the range gave a wind, for example a short climb between two layer
      // altitudes, the layer found for the midpoint is used. For example, 1500 to 2500 looks up
      // 2000.
      if (wintemList.isEmpty()) {
         WintemLayer layer = WintemRepository.findLayer((startInMetersAMSL + endInMetersAMSL) / 2.0, computedAt);
         Wintem wintem;
         if (layer != null) {
            wintem = WintemRepository.findWintem(layer, latitude, longitude);
         } else {
            wintem = null;
         }
         if (wintem != null) {
            wintemList.add(wintem);
         }
      }

      if (wintemList.isEmpty()) {
         return new Pair(valueOf, valueOf);
      } else {
         double speed;
         // base picks the climbing speed when true and the descending speed when false, so the
         // wind is resolved at the speed flown during the transition.
         if (base) {
            speed = this.acft().getClimbingSpeedKts();
         } else {
            speed = this.acft().getDescendingSpeedKts();
         }

         double drift = 0.0;
         double effective = 0.0;

         int wintemCount = wintemList.size();
         for (int index = 0; index < wintemCount; index++) {
            Wintem wintem = wintemList.get(index);
            NavigationWind wind = NavManager.buildWind(wintem, speed, this.trueRoute);
            // Drift is averaged as an absolute value, so drifts of -4 and 6 average to 5, not 1.
            // The effective wind keeps its sign, so -10 and -6 average to -8.
            drift += Math.abs(wind.getDrift());
            effective += wind.getEffective();
         }

         return new Pair(drift / wintemList.size(), effective / wintemList.size());
      }
   }

   /**
    * Times the leg when the aircraft starts at departureAltitude but the leg is planned at the
    * first point's altitude, and adds the arrival descent on the last leg. It returns the altitude
    * reached at the end of the climb or descent. That is the first point's altitude unless the leg
    * is too short to reach it.
    */
   private final double computeVariation(double departureAltitude, double arrivalFieldElevation) {
      this.startAltitude = departureAltitude;
      double variation = this.firstPoint.getAlt() - departureAltitude;
      double transitionTimeWithWind = 0.0;
      // A variation above zero marks a climb and one below zero a descent. The arrival fields are
      // reset here because only the last leg sets them again.
      this.climb = variation > 0.0;
      this.descent = variation < 0.0;
      this.arrivalAltitude = 0.0;
      this.arrivalDistance = 0.0;
      this.unableToArrivalDescent = false;
      double altitude;
      double timeToTransition;
      // Level leg: the still-air time is taken at cruising speed, for example 30 NM at 100 kts
      // gives 18 minutes. With wind, the ground speed is the effective wind plus the cruising
      // speed times the cosine of the drift.
      if (variation == 0.0) {
         altitude = this.firstPoint.getAlt();
         double time = this.distance * 60.0 / this.acft().getCruisingSpeedKts();
         this.timeWithoutWind = time;
         if (this.wind != null) {
            double distanceMinutes = this.distance * 60.0;
            double cruisingSpeedKts = this.acft().getCruisingSpeedKts();
            double cruisingComponent = Math.cos(Math.toRadians(this.wind.getDrift())) * cruisingSpeedKts;
            time = distanceMinutes / (this.wind.getEffective() + cruisingComponent);
         }

         this.timeWithWind = time;
         this.unableToClimbDescent = false;
         this.endAltitude = this.firstPoint.getAlt();
         this.distanceToClimbDescent = 0.0;
         timeToTransition = 0.0;
      } else {
         Aircraft aircraft = this.acft();
         // The rate and the speed come from the climb figures or the descent figures. The wind is
         // averaged over the layers between the two altitudes.
         double rate = variation > 0.0 ? aircraft.getClimbingRateFpm() : aircraft.getDescendingRateFpm();
         double speed = variation > 0.0 ? this.acft().getClimbingSpeedKts() : this.acft().getDescendingSpeedKts();
         Pair driftAndWind = this.computeDriftAndWindOnRange(departureAltitude, this.firstPoint.getAlt(), this.climb);
         // Time to change altitude: for example, 1500 to 3000 at 500 fpm takes 3 minutes. At 80
         // kts ground speed that covers 3 * 80 / 60 = 4 NM.
         double transitionMinutes = Math.abs(variation / rate);
         Number effective = (Number) driftAndWind.second;
         double groundSpeed = effective.doubleValue()
               + Math.cos(Math.toRadians(((Number) driftAndWind.first).doubleValue())) * speed;
         double transitionDistance = transitionMinutes * groundSpeed / 60.0;
         double distance = this.distance;
         // When the leg is shorter than the transition, the altitude reached is the time spent on
         // the leg times the rate. For example, 2 NM at 80 kts is 1.5 minutes, so a 500 fpm climb
         // from 1500 ends at 2250. The wind is then re-averaged over that shorter range, and the
         // whole leg is timed at climb or descent speed.
         if (transitionDistance > distance) {
            boolean climb = this.climb;
            altitude = distance / groundSpeed * 60.0 * rate * (climb ? 1 : -1) + departureAltitude;
            Pair partialDriftAndWind = this.computeDriftAndWindOnRange(departureAltitude, altitude, climb);
            double partialGroundSpeed = ((Number) partialDriftAndWind.second).doubleValue()
                  + Math.cos(Math.toRadians(((Number) partialDriftAndWind.first).doubleValue())) * speed;
            double segmentDistance = this.distance;
            double distanceMinutes = segmentDistance * 60.0;
            this.timeWithoutWind = distanceMinutes / speed;
            this.timeWithWind = distanceMinutes / partialGroundSpeed;
            this.unableToClimbDescent = true;
            this.endAltitude = altitude;
            this.distanceToClimbDescent = segmentDistance;
            transitionTimeWithWind = 0.0;
            timeToTransition = 0.0;
         } else {
            // When the transition fits, its portion is timed at climb or descent speed and the
            // remainder at cruising speed.
            altitude = this.firstPoint.getAlt();
            double transitionDistanceMinutes = transitionDistance * 60.0;
            timeToTransition = transitionDistanceMinutes / speed;
            this.timeWithoutWind = timeToTransition;
            this.timeWithoutWind = (this.distance - transitionDistance) * 60.0 / this.acft().getCruisingSpeedKts() + timeToTransition;
            double cruisingSpeedKts = this.acft().getCruisingSpeedKts();
            // The cruise ground speed here reuses the drift and effective wind averaged over the
            // transition range, not the cruise-level wind.
            double cruisingGroundSpeed = effective.doubleValue()
                  + Math.cos(Math.toRadians(((Number) driftAndWind.first).doubleValue())) * cruisingSpeedKts;
            // transitionTimeWithWind and timeToTransition are kept for the arrival branch below,
            // which rebuilds the totals from them.
            transitionTimeWithWind = transitionDistanceMinutes / groundSpeed;
            this.timeWithWind = (this.distance - transitionDistance) * 60.0 / cruisingGroundSpeed + transitionTimeWithWind;
            this.unableToClimbDescent = false;
            this.endAltitude = this.firstPoint.getAlt();
            this.distanceToClimbDescent = transitionDistance;
         }
      }

      // The last segment also includes the descent to the arrival
      if (Intrinsics.areEqual(ListUtils.lastOrNull(NavManager.segments), this)) {
         // If the leg could not reach its altitude, no arrival descent is planned and
         // unableToArrivalDescent is set.
         if (!this.unableToClimbDescent) {
            // The target is the field elevation plus 1500, for example 2000 for a field at 500.
            double targetAltitude = arrivalFieldElevation + 1000.0 + 500.0;
            this.arrivalAltitude = targetAltitude;
            // If the aircraft is already at or below the target, nothing is planned and the flag
            // is set.
            if (altitude - targetAltitude > 0.0) {
               Pair arrivalDriftAndWind = this.computeDriftAndWindOnRange(altitude, targetAltitude, false);
               // For example, descending from 4500 to 2000 at 500 fpm takes 5 minutes, which
               // covers 7.5 NM at 90 kts ground speed.
               double descentMinutes = (altitude - this.arrivalAltitude) / this.acft().getDescendingRateFpm();
               double descendingSpeedKts = this.acft().getDescendingSpeedKts();
               Number effective = (Number) arrivalDriftAndWind.second;
               double descentGroundSpeed = effective.doubleValue()
                     + Math.cos(Math.toRadians(((Number) arrivalDriftAndWind.first).doubleValue())) * descendingSpeedKts;
               double descentDistance = descentMinutes * descentGroundSpeed / 60.0;
               double distanceToClimbDescent = this.distanceToClimbDescent;
               double distance = this.distance;
               // The descent must fit after the climb or descent distance. Otherwise
               // unableToArrivalDescent is set and the times computed above stay.
               if (distanceToClimbDescent + descentDistance < distance) {
                  this.timeWithoutWind = timeToTransition;
                  // The totals are rebuilt as transition plus cruise plus descent. For example, a
                  // 30 NM leg with a 4 NM climb and a 7.5 NM descent leaves 18.5 NM at cruising
                  // speed.
                  double timeBeforeDescent = this.timeWithoutWind = (distance - distanceToClimbDescent - descentDistance) * 60.0
                        / this.acft().getCruisingSpeedKts() + timeToTransition;
                  double descentDistanceMinutes = descentDistance * 60.0;
                  this.timeWithoutWind = descentDistanceMinutes / this.acft().getDescendingSpeedKts() + timeBeforeDescent;
                  double cruisingSpeedKts = this.acft().getCruisingSpeedKts();
                  // The cruise portion's ground speed here uses the wind averaged over the arrival
                  // descent range.
                  double cruisingGroundSpeed = effective.doubleValue()
                        + Math.cos(Math.toRadians(((Number) arrivalDriftAndWind.first).doubleValue())) * cruisingSpeedKts;
                  this.timeWithWind = descentDistanceMinutes / descentGroundSpeed
                        + ((this.distance - this.distanceToClimbDescent - descentDistance) * 60.0 / cruisingGroundSpeed + transitionTimeWithWind);
                  this.arrivalDistance = descentDistance;
                  return altitude;
               }

               this.unableToArrivalDescent = true;
               return altitude;
            }

            this.unableToArrivalDescent = true;
            return altitude;
         }

         this.unableToArrivalDescent = true;
         return altitude;
      } else {
         return altitude;
      }
   }

   /**
    * Computes bearings and distance, and samples the terrain only while elevationToUpdate is set.
    * It gives the first point an altitude if it has none, then builds the cruise wind and magnetic
    * course. Finally it delegates to computeVariation and returns its result.
    */
   public final double compute(double departureAltitude, double arrivalFieldElevation) {
      this.magneticRoute = GeoUtils.bearing(this.firstPoint.toGeojsonPoint(), this.secondPoint.toGeojsonPoint(), true);
      this.trueRoute = GeoUtils.bearing(this.firstPoint.toGeojsonPoint(), this.secondPoint.toGeojsonPoint(), false);
      this.distance = GeoUtils.vincentyDistance(this.firstPoint.toGeojsonPoint(), this.secondPoint.toGeojsonPoint());
      if (this.elevationToUpdate) {
         Coordinate[] coordinates = {this.getFirstPoint().toCoordinate(), this.getSecondPoint().toCoordinate()};
         // The elevation databases are chosen by the straight line between the two points. Each
         // database is sampled on its own and their averages are combined.
         ArrayList databases = DatabaseManager.getElevationDatabases(GeoUtils.wgs84Crs.createLineString(coordinates));
         int databaseCount = databases.size();
         int averageCount = 0;
         int averageSum = 0;
         int segmentMaxElevation = -9999;
         for (int index = 0; index < databaseCount; index++) {
            ElevationDatabase database = (ElevationDatabase) databases.get(index);
            double bearing = GeoUtils.bearing(this.getFirstPoint().toGeojsonPoint(), this.getSecondPoint().toGeojsonPoint(), false);
            // Sample the elevation along the segment
            int steps = Math.max((int) this.getDistance() * 2, 100);
            int samples = steps + 1;
            int total = 0;
            int databaseMaxElevation = -9999;
            for (int step = 0; step <= steps; step++) {
               Point point = GeoUtils.destinationPoint(this.getFirstPoint().toGeojsonPoint(), bearing, this.getDistance() * step / steps);
               // -9999 marks a sample with no data. Such samples are left out of the average by
               // shrinking the sample count.
               int elevation = database.lookupElevation(point.latitude(), point.longitude(), true);
               // The maximum stays -9999 only when every sample lacks data.
               databaseMaxElevation = Math.max(databaseMaxElevation, elevation);
               if (elevation != -9999) {
                  total += elevation;
               } else {
                  samples--;
               }
            }

            // This is integer division. A database with no valid samples gives -9999 and is left
            // out of the combined average.
            int databaseAverage = samples != 0 ? total / samples : -9999;
            segmentMaxElevation = Math.max(databaseMaxElevation, segmentMaxElevation);
            if (databaseAverage != -9999) {
               averageSum += databaseAverage;
               averageCount++;
            }
         }

         // The segment average is the plain mean of the per-database averages, not weighted by
         // sample count.
         int segmentAverageElevation = averageCount != 0 ? averageSum / averageCount : -9999;
         boolean available;
         if (segmentMaxElevation != -9999 && segmentAverageElevation != -9999) {
            available = true;
         } else {
            available = false;
         }

         this.elevationAvailable = available;
         if (available) {
            this.maxElevation = segmentMaxElevation;
            this.averageElevation = segmentAverageElevation;
            Log.d(TAG, "Update elevation on segment " + this.maxElevation + " / " + this.averageElevation);
            // For example, a maximum of 1234 rounds up to 1500, and adding 500 gives 2000.
            this.minAltitude = Math.ceil(this.maxElevation / 500.0) * 500.0 + 500.0;
         } else {
            Log.w(TAG, "No elevation available on this segment");
            this.maxElevation = 0;
            this.averageElevation = 0;
            this.minAltitude = 1000.0;
         }

         this.elevationToUpdate = false;
      }

      // A zero altitude is treated as unset and replaced with 500 above the minimum altitude. This
      // changes the point object itself.
      if (this.firstPoint.getAlt() == 0.0) {
         this.firstPoint.setAlt(this.minAltitude + 500.0);
      }

      double latitude = firstPoint.getLat();
      double longitude = firstPoint.getLon();
      // The wind layer is chosen by height above the average terrain, not by the first point's
      // altitude.
      double heightAboveGround = this.firstPoint.getAlt() - this.averageElevation;
      long computedAt = NavManager.computedAt;
      WintemLayer layer = WintemRepository.findLayer(heightAboveGround, computedAt == 0L ? System.currentTimeMillis() : computedAt);
      // buildWind receives null when no layer or wind is found, and its result is checked for null
      // below.
      NavigationWind wind = NavManager.buildWind(layer != null ? WintemRepository.findWintem(layer, latitude, longitude) : null,
            this.acft().getCruisingSpeedKts(), this.trueRoute);
      this.wind = wind;
      double magneticRoute = this.magneticRoute;
      // Adding 360 before the modulo keeps the result positive. For example, a drift of -5 on a
      // route of 3 gives 358.
      this.magneticCourse = wind != null ? (wind.getDrift() + magneticRoute + 360.0) % 360.0 : magneticRoute;
      return this.computeVariation(departureAltitude, arrivalFieldElevation);
   }

    public final double getArrivalAltitude() {
       return this.arrivalAltitude;
    }

    public final double getArrivalDistance() {
       return this.arrivalDistance;
    }

    public final boolean getClimb() {
       return this.climb;
    }

    public final boolean getDescent() {
       return this.descent;
    }

    public final double getDistance() {
       return this.distance;
    }

    /**
     * Set only through its setter; compute leaves it unchanged.
     */
    public final double getDistanceSinceDeparture() {
       return this.distanceSinceDeparture;
    }

    /**
     * Set only through its setter; compute leaves it unchanged.
     */
    public final double getDistanceToArrival() {
       return this.distanceToArrival;
    }

    public final double getDistanceToClimbDescent() {
       return this.distanceToClimbDescent;
    }

    public final boolean getElevationAvailable() {
       return this.elevationAvailable;
    }

    public final boolean getElevationToUpdate() {
       return this.elevationToUpdate;
    }

    public final double getEndAltitude() {
       return this.endAltitude;
    }

    public final NavigationPoint getFirstPoint() {
       return this.firstPoint;
    }

    public final double getMagneticCourse() {
       return this.magneticCourse;
    }

    public final double getMagneticRoute() {
       return this.magneticRoute;
    }

    public final double getMinAltitude() {
       return this.minAltitude;
    }

    public final NavigationPoint getSecondPoint() {
       return this.secondPoint;
    }

    public final double getStartAltitude() {
       return this.startAltitude;
    }

    public final double getTimeWithWind() {
       return this.timeWithWind;
    }

    public final double getTimeWithoutWind() {
       return this.timeWithoutWind;
    }

    public final double getTrueRoute() {
       return this.trueRoute;
    }

    public final boolean getUnableToArrivalDescent() {
       return this.unableToArrivalDescent;
    }

    public final boolean getUnableToClimbDescent() {
       return this.unableToClimbDescent;
    }

    public final NavigationWind getWind() {
       return this.wind;
    }

    public final void setArrivalAltitude(double arrivalAltitude) {
       this.arrivalAltitude = arrivalAltitude;
    }

    public final void setArrivalDistance(double arrivalDistance) {
       this.arrivalDistance = arrivalDistance;
    }

    public final void setClimb(boolean climb) {
       this.climb = climb;
    }

    public final void setDescent(boolean descent) {
       this.descent = descent;
    }

    /**
     * compute overwrites this value from the two points.
     */
    public final void setDistance(double distance) {
       this.distance = distance;
    }

    public final void setDistanceSinceDeparture(double distanceSinceDeparture) {
       this.distanceSinceDeparture = distanceSinceDeparture;
    }

    public final void setDistanceToArrival(double distanceToArrival) {
       this.distanceToArrival = distanceToArrival;
    }

    public final void setDistanceToClimbDescent(double distanceToClimbDescent) {
       this.distanceToClimbDescent = distanceToClimbDescent;
    }

    public final void setElevationAvailable(boolean elevationAvailable) {
       this.elevationAvailable = elevationAvailable;
    }

    public final void setElevationToUpdate(boolean elevationToUpdate) {
       this.elevationToUpdate = elevationToUpdate;
    }

    public final void setEndAltitude(double endAltitude) {
       this.endAltitude = endAltitude;
    }

    /**
     * Changing a point does not reset elevationToUpdate. The terrain figures stay those of the old
     * points until that flag is set true.
     */
    public final void setFirstPoint(NavigationPoint firstPoint) {
       this.firstPoint = firstPoint;
    }

    public final void setMagneticCourse(double magneticCourse) {
       this.magneticCourse = magneticCourse;
    }

    public final void setMagneticRoute(double magneticRoute) {
       this.magneticRoute = magneticRoute;
    }

    public final void setMinAltitude(double minAltitude) {
       this.minAltitude = minAltitude;
    }

    /**
     * As with the first point, this leaves elevationToUpdate unchanged.
     */
    public final void setSecondPoint(NavigationPoint secondPoint) {
       this.secondPoint = secondPoint;
    }

    public final void setStartAltitude(double startAltitude) {
       this.startAltitude = startAltitude;
    }

    public final void setTimeWithWind(double timeWithWind) {
       this.timeWithWind = timeWithWind;
    }

    public final void setTimeWithoutWind(double timeWithoutWind) {
       this.timeWithoutWind = timeWithoutWind;
    }

    public final void setTrueRoute(double trueRoute) {
       this.trueRoute = trueRoute;
    }

    public final void setUnableToArrivalDescent(boolean unableToArrivalDescent) {
       this.unableToArrivalDescent = unableToArrivalDescent;
    }

    public final void setUnableToClimbDescent(boolean unableToClimbDescent) {
       this.unableToClimbDescent = unableToClimbDescent;
    }

    public final void setWind(NavigationWind wind) {
       this.wind = wind;
    }
   /**
    * Lists every field except magneticCourse.
    */
   @Override
   public String toString() {
      return "NavigationSegment(firstPoint=" + this.firstPoint + ", secondPoint=" + this.secondPoint + ", magneticRoute=" + this.magneticRoute + ", trueRoute=" + this.trueRoute + ", distance=" + this.distance + ", distanceSinceDeparture=" + this.distanceSinceDeparture + ", distanceToArrival=" + this.distanceToArrival + ", timeWithoutWind=" + this.timeWithoutWind + ", timeWithWind=" + this.timeWithWind + ", wind=" + this.wind + ", minAltitude=" + this.minAltitude + ", elevationToUpdate=" + this.elevationToUpdate + ", maxElevation=" + this.maxElevation + ", averageElevation=" + this.averageElevation + ", elevationAvailable=" + this.elevationAvailable + ", climb=" + this.climb + ", descent=" + this.descent + ", unableToClimbDescent=" + this.unableToClimbDescent + ", startAltitude=" + this.startAltitude + ", endAltitude=" + this.endAltitude + ", distanceToClimbDescent=" + this.distanceToClimbDescent + ", arrivalAltitude=" + this.arrivalAltitude + ", arrivalDistance=" + this.arrivalDistance + ", unableToArrivalDescent=" + this.unableToArrivalDescent + ")";
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
