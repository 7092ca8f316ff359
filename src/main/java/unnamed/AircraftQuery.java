/*
 * Loads aircraft with their points and stations from the SQLiteConnection passed to invoke,
 * returning a list of AircraftWithChildren. The kind chosen at construction picks the query: 0
 * reads only rows with softDeleted = 0 ordered by registration, and any other value reads every
 * row. Each branch steps the statement twice: the first pass registers every localId in two maps
 * with empty lists, and the helper then fills those maps from the same connection. After a reset,
 * the second pass builds one Aircraft per row and attaches the lists found under its localId.
 * Failures leave invoke unwrapped.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftWithChildren;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class AircraftQuery implements Function1 {
   /**
    * Selects the query in invoke: 0 for live aircraft sorted by registration, any other value for
    * the whole table.
    */
   public final int kind;
   /**
    * Supplies fetchAircraftPoints and fetchAircraftStations, which are handed the connection and
    * the keyed maps between the two passes.
    */
   public final SyncController helper;

   public AircraftQuery(SyncController helper, int kind) {
      this.kind = kind;
      this.helper = helper;
   }

   /**
    * Takes a SQLiteConnection as its argument; any other object fails the cast inside the try, and
    * that exception is rethrown unchanged. Returns an ArrayList in row order, empty when the query
    * yields no rows.
    */
   @Override
   public final Object invoke(Object input) {
      try {
         SQLiteStatement statement;
         SyncController helper;
         switch (this.kind) {
            case 0: {
               helper = this.helper;
               SQLiteConnection connection = (SQLiteConnection)input;
               // softDeleted = 0 skips aircraft marked deleted, and ORDER BY registration ASC
               // fixes the result order, so the list follows registration rather than insertion.
               statement = connection.prepare("SELECT * FROM aircraft WHERE softDeleted = 0 ORDER BY registration ASC");
               ArrayList result;
               try {
                  // Column positions are resolved once by name before stepping, so each row read
                  // below uses a fixed index; with SELECT * the lookup, not the column order,
                  // decides where each value comes from.
                  int _cursorIndexOfLocalId = StatementUtils.getColumnIndexOrThrow(statement, "localId");
                  int _cursorIndexOfVersion = StatementUtils.getColumnIndexOrThrow(statement, "version");
                  int _cursorIndexOfSoftDeleted = StatementUtils.getColumnIndexOrThrow(statement, "softDeleted");
                  int _cursorIndexOfId = StatementUtils.getColumnIndexOrThrow(statement, "id");
                  int _cursorIndexOfRegistration = StatementUtils.getColumnIndexOrThrow(statement, "registration");
                  int _cursorIndexOfModel = StatementUtils.getColumnIndexOrThrow(statement, "model");
                  int _cursorIndexOfCategory = StatementUtils.getColumnIndexOrThrow(statement, "category");
                  int _cursorIndexOfIcao24 = StatementUtils.getColumnIndexOrThrow(statement, "icao24");
                  int _cursorIndexOfSpeedUnit = StatementUtils.getColumnIndexOrThrow(statement, "speedUnit");
                  int _cursorIndexOfCruisingSpeed = StatementUtils.getColumnIndexOrThrow(statement, "cruisingSpeed");
                  int _cursorIndexOfClimbingSpeed = StatementUtils.getColumnIndexOrThrow(statement, "climbingSpeed");
                  int _cursorIndexOfDescendingSpeed = StatementUtils.getColumnIndexOrThrow(statement, "descendingSpeed");
                  int _cursorIndexOfRateUnit = StatementUtils.getColumnIndexOrThrow(statement, "rateUnit");
                  int _cursorIndexOfClimbingRate = StatementUtils.getColumnIndexOrThrow(statement, "climbingRate");
                  int _cursorIndexOfDescendingRate = StatementUtils.getColumnIndexOrThrow(statement, "descendingRate");
                  int _cursorIndexOfConsumptionUnit = StatementUtils.getColumnIndexOrThrow(statement, "consumptionUnit");
                  int _cursorIndexOfConsumptionRate = StatementUtils.getColumnIndexOrThrow(statement, "consumptionRate");
                  int _cursorIndexOfDensity = StatementUtils.getColumnIndexOrThrow(statement, "density");
                  int _cursorIndexOfArmUnit = StatementUtils.getColumnIndexOrThrow(statement, "armUnit");
                  int _cursorIndexOfWeightUnit = StatementUtils.getColumnIndexOrThrow(statement, "weightUnit");
                  // Both maps are keyed by localId; each value is the list that ends up on the
                  // matching AircraftWithChildren.
                  ArrayMap _collectionAircraftPoints = new ArrayMap(0);
                  ArrayMap _collectionAircraftStations = new ArrayMap(0);

                  // Collect the aircraft keys first so the related rows can be loaded in bulk.
                  String _tmpPointsKey;
                  String _tmpStationsKey;
                  while(statement.step()) {
                     _tmpPointsKey = statement.getText(_cursorIndexOfLocalId);
                     // A localId seen on more than one row keeps a single list, so those rows
                     // would share the same points and stations.
                     if (!_collectionAircraftPoints.containsKey(_tmpPointsKey)) {
                        _collectionAircraftPoints.put(_tmpPointsKey, new ArrayList<>());
                     }

                     _tmpStationsKey = statement.getText(_cursorIndexOfLocalId);
                     if (!_collectionAircraftStations.containsKey(_tmpStationsKey)) {
                        _collectionAircraftStations.put(_tmpStationsKey, new ArrayList<>());
                     }
                  }

                  // Rewinds the statement so the second loop starts again from the first row;
                  // without it step would return false at once and the result would stay empty.
                  statement.reset();
                  // The second pass reads the lists back from these same maps, so whatever the
                  // helper leaves under each key is what gets attached; both calls must finish
                  // before the loop below.
                  helper.fetchAircraftPoints(connection, _collectionAircraftPoints);
                  helper.fetchAircraftStations(connection, _collectionAircraftStations);
                  result = new ArrayList<>();

                  // Second pass: the statement is positioned at row one again, and the maps now
                  // hold the helper's results.
                  while(statement.step()) {
                     Aircraft aircraft = new Aircraft();
                     aircraft.setLocalId(statement.getText(_cursorIndexOfLocalId));
                     // Integer columns are read as long and narrowed to int, so a stored value
                     // outside the int range keeps only its low 32 bits.
                     aircraft.setVersion((int)statement.getLong(_cursorIndexOfVersion));
                     // Any nonzero stored value maps to true, zero to false.
                     aircraft.setSoftDeleted((int)statement.getLong(_cursorIndexOfSoftDeleted) != 0);
                     // id is the only column checked for SQL NULL before reading; the text columns
                     // below are read directly.
                     if (statement.isNull(_cursorIndexOfId)) {
                        aircraft.setId(null);
                     } else {
                        aircraft.setId(statement.getText(_cursorIndexOfId));
                     }

                     aircraft.setRegistration(statement.getText(_cursorIndexOfRegistration));
                     aircraft.setModel(statement.getText(_cursorIndexOfModel));
                     aircraft.setCategory(statement.getText(_cursorIndexOfCategory));
                     aircraft.setIcao24(statement.getText(_cursorIndexOfIcao24));
                     aircraft.setSpeedUnit((int)statement.getLong(_cursorIndexOfSpeedUnit));
                     aircraft.setCruisingSpeed((int)statement.getLong(_cursorIndexOfCruisingSpeed));
                     aircraft.setClimbingSpeed((int)statement.getLong(_cursorIndexOfClimbingSpeed));
                     aircraft.setDescendingSpeed((int)statement.getLong(_cursorIndexOfDescendingSpeed));
                     aircraft.setRateUnit((int)statement.getLong(_cursorIndexOfRateUnit));
                     aircraft.setClimbingRate((int)statement.getLong(_cursorIndexOfClimbingRate));
                     aircraft.setDescendingRate((int)statement.getLong(_cursorIndexOfDescendingRate));
                     aircraft.setConsumptionUnit((int)statement.getLong(_cursorIndexOfConsumptionUnit));
                     // Consumption rate and density are read as double, with no narrowing.
                     aircraft.setConsumptionRate(statement.getDouble(_cursorIndexOfConsumptionRate));
                     aircraft.setDensity(statement.getDouble(_cursorIndexOfDensity));
                     aircraft.setArmUnit((int)statement.getLong(_cursorIndexOfArmUnit));
                     aircraft.setWeightUnit((int)statement.getLong(_cursorIndexOfWeightUnit));
                     // Every localId was put into both maps during the first pass, so the lookup
                     // finds its list; MapsKt.getValue throws NoSuchElementException for a key
                     // that is absent.
                     Object pointsValue = MapsKt.getValue(_collectionAircraftPoints, statement.getText(_cursorIndexOfLocalId));
                     List _tmpAircraftPointsCollection = (List)pointsValue;
                     Object stationsValue = MapsKt.getValue(_collectionAircraftStations, statement.getText(_cursorIndexOfLocalId));
                     List _tmpAircraftStationsCollection = (List)stationsValue;
                     // Each row yields one wrapper holding the aircraft and the two lists taken
                     // from the maps.
                     AircraftWithChildren _item = new AircraftWithChildren();
                     _item.setAircraft(aircraft);
                     _item.setAircraftPoints(_tmpAircraftPointsCollection);
                     _item.setAircraftStations(_tmpAircraftStationsCollection);
                     result.add(_item);
                  }
               } finally {
                  // Runs on success and failure alike, so the statement is released even when a
                  // column lookup or the helper throws.
                  statement.close();
               }

               return result;
            }
            // Same two-pass mapping as kind 0, but over every row, soft-deleted ones included.
            default: {
               helper = this.helper;
               SQLiteConnection connection = (SQLiteConnection)input;
               // With no WHERE or ORDER BY, rows come back in whatever order SQLite returns them.
               statement = connection.prepare("SELECT * FROM aircraft");
               ArrayList result;
               try {
                  int _cursorIndexOfLocalId = StatementUtils.getColumnIndexOrThrow(statement, "localId");
                  int _cursorIndexOfVersion = StatementUtils.getColumnIndexOrThrow(statement, "version");
                  int _cursorIndexOfSoftDeleted = StatementUtils.getColumnIndexOrThrow(statement, "softDeleted");
                  int _cursorIndexOfId = StatementUtils.getColumnIndexOrThrow(statement, "id");
                  int _cursorIndexOfRegistration = StatementUtils.getColumnIndexOrThrow(statement, "registration");
                  int _cursorIndexOfModel = StatementUtils.getColumnIndexOrThrow(statement, "model");
                  int _cursorIndexOfCategory = StatementUtils.getColumnIndexOrThrow(statement, "category");
                  int _cursorIndexOfIcao24 = StatementUtils.getColumnIndexOrThrow(statement, "icao24");
                  int _cursorIndexOfSpeedUnit = StatementUtils.getColumnIndexOrThrow(statement, "speedUnit");
                  int _cursorIndexOfCruisingSpeed = StatementUtils.getColumnIndexOrThrow(statement, "cruisingSpeed");
                  int _cursorIndexOfClimbingSpeed = StatementUtils.getColumnIndexOrThrow(statement, "climbingSpeed");
                  int _cursorIndexOfDescendingSpeed = StatementUtils.getColumnIndexOrThrow(statement, "descendingSpeed");
                  int _cursorIndexOfRateUnit = StatementUtils.getColumnIndexOrThrow(statement, "rateUnit");
                  int _cursorIndexOfClimbingRate = StatementUtils.getColumnIndexOrThrow(statement, "climbingRate");
                  int _cursorIndexOfDescendingRate = StatementUtils.getColumnIndexOrThrow(statement, "descendingRate");
                  int _cursorIndexOfConsumptionUnit = StatementUtils.getColumnIndexOrThrow(statement, "consumptionUnit");
                  int _cursorIndexOfConsumptionRate = StatementUtils.getColumnIndexOrThrow(statement, "consumptionRate");
                  int _cursorIndexOfDensity = StatementUtils.getColumnIndexOrThrow(statement, "density");
                  int _cursorIndexOfArmUnit = StatementUtils.getColumnIndexOrThrow(statement, "armUnit");
                  int _cursorIndexOfWeightUnit = StatementUtils.getColumnIndexOrThrow(statement, "weightUnit");
                  // Fresh maps are built on each call, so nothing from an earlier invoke carries
                  // over.
                  ArrayMap _collectionAircraftPoints = new ArrayMap(0);
                  ArrayMap _collectionAircraftStations = new ArrayMap(0);

                  // Collect the aircraft keys first so the related rows can be loaded in bulk.
                  String _tmpPointsKey;
                  String _tmpStationsKey;
                  // First pass over the unfiltered rows; soft-deleted aircraft get map entries
                  // too, so the helper is asked for their children as well.
                  while(statement.step()) {
                     _tmpPointsKey = statement.getText(_cursorIndexOfLocalId);
                     if (!_collectionAircraftPoints.containsKey(_tmpPointsKey)) {
                        _collectionAircraftPoints.put(_tmpPointsKey, new ArrayList<>());
                     }

                     _tmpStationsKey = statement.getText(_cursorIndexOfLocalId);
                     if (!_collectionAircraftStations.containsKey(_tmpStationsKey)) {
                        _collectionAircraftStations.put(_tmpStationsKey, new ArrayList<>());
                     }
                  }

                  // Same rewind as in kind 0; the helper calls that follow must see fully keyed
                  // maps.
                  statement.reset();
                  helper.fetchAircraftPoints(connection, _collectionAircraftPoints);
                  helper.fetchAircraftStations(connection, _collectionAircraftStations);
                  result = new ArrayList<>();

                  while(statement.step()) {
                     Aircraft aircraft = new Aircraft();
                     aircraft.setLocalId(statement.getText(_cursorIndexOfLocalId));
                     aircraft.setVersion((int)statement.getLong(_cursorIndexOfVersion));
                     // softDeleted is read back here as well, so callers can tell deleted rows
                     // apart in this unfiltered list.
                     aircraft.setSoftDeleted((int)statement.getLong(_cursorIndexOfSoftDeleted) != 0);
                     if (statement.isNull(_cursorIndexOfId)) {
                        aircraft.setId(null);
                     } else {
                        aircraft.setId(statement.getText(_cursorIndexOfId));
                     }

                     aircraft.setRegistration(statement.getText(_cursorIndexOfRegistration));
                     aircraft.setModel(statement.getText(_cursorIndexOfModel));
                     aircraft.setCategory(statement.getText(_cursorIndexOfCategory));
                     aircraft.setIcao24(statement.getText(_cursorIndexOfIcao24));
                     aircraft.setSpeedUnit((int)statement.getLong(_cursorIndexOfSpeedUnit));
                     aircraft.setCruisingSpeed((int)statement.getLong(_cursorIndexOfCruisingSpeed));
                     aircraft.setClimbingSpeed((int)statement.getLong(_cursorIndexOfClimbingSpeed));
                     aircraft.setDescendingSpeed((int)statement.getLong(_cursorIndexOfDescendingSpeed));
                     aircraft.setRateUnit((int)statement.getLong(_cursorIndexOfRateUnit));
                     aircraft.setClimbingRate((int)statement.getLong(_cursorIndexOfClimbingRate));
                     aircraft.setDescendingRate((int)statement.getLong(_cursorIndexOfDescendingRate));
                     aircraft.setConsumptionUnit((int)statement.getLong(_cursorIndexOfConsumptionUnit));
                     aircraft.setConsumptionRate(statement.getDouble(_cursorIndexOfConsumptionRate));
                     aircraft.setDensity(statement.getDouble(_cursorIndexOfDensity));
                     aircraft.setArmUnit((int)statement.getLong(_cursorIndexOfArmUnit));
                     aircraft.setWeightUnit((int)statement.getLong(_cursorIndexOfWeightUnit));
                     // The lookups succeed for the same reason as in kind 0: each key came from
                     // the first pass over this statement.
                     Object pointsValue = MapsKt.getValue(_collectionAircraftPoints, statement.getText(_cursorIndexOfLocalId));
                     List _tmpAircraftPointsCollection = (List)pointsValue;
                     Object stationsValue = MapsKt.getValue(_collectionAircraftStations, statement.getText(_cursorIndexOfLocalId));
                     List _tmpAircraftStationsCollection = (List)stationsValue;
                     AircraftWithChildren _item = new AircraftWithChildren();
                     _item.setAircraft(aircraft);
                     _item.setAircraftPoints(_tmpAircraftPointsCollection);
                     _item.setAircraftStations(_tmpAircraftStationsCollection);
                     result.add(_item);
                  }
               } finally {
                  // Closes this branch's statement on every exit path.
                  statement.close();
               }

               // The result list keeps the second pass's row order.
               return result;
            }
         }
      } catch (Throwable thrown) {
         // Any Throwable from preparing, stepping, the helper or a cast leaves invoke as it is,
         // checked exceptions included, without a wrapping RuntimeException.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any exception, checked or not, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type parameter is erased, so it never fails at runtime; the declared
      // RuntimeException return lets callers write throw sneakyThrow(...) to end a branch.
      throw (T) thrown;
   }
}
