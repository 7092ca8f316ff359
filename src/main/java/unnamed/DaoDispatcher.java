/*
 * Implements one Kotlin Function1 whose invoke body is chosen by the opcode fixed in the
 * constructor, so each instance behaves as a single lambda. Each case casts the input to the type
 * it expects. Several cases run a prepared statement on a SQLite connection, map rows into Trace
 * or UserWaypoint models and close the statement in a finally block. One case styles a symbol
 * layer, two add stops to an expression builder, and the rest read a field or only null-check the
 * input. Anything thrown inside a case leaves invoke through sneakyThrow, unchanged and unwrapped.
 */
package unnamed;

import android.graphics.Color;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.OpenActivity;
import fr.alvatix.sdvfrnext.models.Frequency;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.models.WeatherMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An input of a type other than the one a case casts to throws ClassCastException out of invoke.
 * Cases with nothing to return give Unit.INSTANCE, not null.
 */
public final class DaoDispatcher implements Function1 {
   // Selects which of the merged lambda bodies invoke() runs.
   public final int opcode;

   /**
    * Reads every userwaypoint row, soft-deleted ones included. With no ORDER BY, rows come in
    * whatever order SQLite yields. Case 25 returns this list, and case 23 applies the same mapping
    * with a filter and a sort. An empty table gives an empty list, never null.
    */
   private final Object loadUserWaypoints(Object input) throws Exception {
      SQLiteConnection connection = (SQLiteConnection)input;
      // The statement is prepared outside the try, so a failing prepare has nothing to close and
      // its exception goes straight to invoke's catch.
      SQLiteStatement statement = connection.prepare("SELECT * FROM userwaypoint");
      ArrayList waypoints;
      try {
         // Indexes are looked up by column name once, before the first step, so the loop does not
         // depend on the column order that SELECT * produces.
         int localIdColumn = Closeables.getColumnIndex(statement, "localId");
         int versionColumn = Closeables.getColumnIndex(statement, "version");
         int softDeletedColumn = Closeables.getColumnIndex(statement, "softDeleted");
         int idColumn = Closeables.getColumnIndex(statement, "id");
         int nameColumn = Closeables.getColumnIndex(statement, "name");
         int descriptionColumn = Closeables.getColumnIndex(statement, "description");
         int typeColumn = Closeables.getColumnIndex(statement, "type");
         int latColumn = Closeables.getColumnIndex(statement, "lat");
         int lonColumn = Closeables.getColumnIndex(statement, "lon");
         int shapeColumn = Closeables.getColumnIndex(statement, "shape");
         int colorColumn = Closeables.getColumnIndex(statement, "color");
         waypoints = new ArrayList();

         while(statement.step()) {
            UserWaypoint waypoint = new UserWaypoint();
            waypoint.setLocalId(statement.getText(localIdColumn));
            // The long column is narrowed to int by the cast, so a stored version above
            // Integer.MAX_VALUE wraps around.
            waypoint.setVersion((int)statement.getLong(versionColumn));
            // Any nonzero integer counts as deleted: 1 or 2 give true, and only 0 gives false.
            waypoint.setSoftDeleted((int)statement.getLong(softDeletedColumn) != 0);
            // Only id is checked for SQL NULL and mapped to a Java null; the other text columns go
            // straight from getText into the setters.
            if (statement.isNull(idColumn)) {
               waypoint.setId((String)null);
            } else {
               waypoint.setId(statement.getText(idColumn));
            }

            waypoint.setName(statement.getText(nameColumn));
            waypoint.setDescription(statement.getText(descriptionColumn));
            waypoint.setType(statement.getText(typeColumn));
            waypoint.setLat(statement.getDouble(latColumn));
            waypoint.setLon(statement.getDouble(lonColumn));
            waypoint.setShape(statement.getText(shapeColumn));
            waypoint.setColor(statement.getText(colorColumn));
            waypoints.add(waypoint);
         }
      } finally {
         // Closing in finally releases the statement even when a getter or setter throws mid-row;
         // the partly built list is then dropped because the exception propagates.
         statement.close();
      }

      return waypoints;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         switch(this.opcode) {
         case 3: {
            Frequency frequency = (Frequency)input;
            // getClass() is called only for its NullPointerException on a null input; the result
            // is whatever Frequency.toString produces.
            frequency.getClass();
            return frequency.toString();
         }
         case 6:
            // Cases 6, 7 and 18 do nothing beyond this null check and return Unit.INSTANCE.
            input.getClass();
            return Unit.INSTANCE;
         case 7:
            input.getClass();
            return Unit.INSTANCE;
         case 8: {
            // Builds "get" expressions on the "heading" and "icon" properties for icon-rotate and
            // the icon image, then applies fixed text size, font, colour, field and halo settings
            // in this order.
            SymbolLayerBuilder layer = (SymbolLayerBuilder)input;
            int flags = MainActivity.DEFAULT_FLAGS;
            layer.getClass();
            StyleExpression[] headingArguments = new StyleExpression[]{new StyleExpression("heading")};
            StyleExpressionBuilder headingBuilder = new StyleExpressionBuilder("get");
            headingBuilder.addArgument(headingArguments[0]);
            StyleExpression heading = headingBuilder.build();
            layer.addProperty(new PropertyEntry("icon-rotate", heading));
            StyleExpression[] iconArguments = new StyleExpression[]{new StyleExpression("icon")};
            StyleExpressionBuilder iconBuilder = new StyleExpressionBuilder("get");
            iconBuilder.addArgument(iconArguments[0]);
            layer.setIconImage(iconBuilder.build());
            layer.addProperty((PropertyEntry)(new PropertyEntry("icon-rotation-alignment", AlignmentValues.VIEWPORT)));
            layer.allowIconOverlap();
            layer.setTextSize(14.0D);
            layer.setTextFont(EmptyObjects.singletonList("Open Sans Bold"));
            // Color.parseColor turns "#FF00FF" into the ARGB int 0xFFFF00FF; a six-digit form
            // always gets full alpha.
            layer.setTextColorRgb(Color.parseColor("#FF00FF"));
            layer.setTextField(CameraAnimator.literal("label"));
            layer.allowTextOverlap();
            layer.setTextHaloWidth();
            layer.setTextHaloColor("#000000");
            return Unit.INSTANCE;
         }
         case 9: {
            ExpressionBuilder builder = (ExpressionBuilder)input;
            int flags = MainActivity.DEFAULT_FLAGS;
            builder.getClass();
            // Cases 9 and 10 both add 0.0 as the first stop and differ only in the second, 1.0
            // here and -22.0 in case 10; the list keeps that order.
            builder.addStops(ListUtils2.listOf(new Double[]{0.0D, 1.0D}));
            return Unit.INSTANCE;
         }
         case 10: {
            ExpressionBuilder builder = (ExpressionBuilder)input;
            int flags = MainActivity.DEFAULT_FLAGS;
            builder.getClass();
            builder.addStops(ListUtils2.listOf(new Double[]{0.0D, -22.0D}));
            return Unit.INSTANCE;
         }
         case 11: {
            Object scope = input;
            int resultCode = OpenActivity.RESULT_CODE;
            scope.getClass();
            return Unit.INSTANCE;
         }
         case 12: {
            Object scope = input;
            int resultCode = OpenActivity.RESULT_CODE;
            scope.getClass();
            return Unit.INSTANCE;
         }
         case 14: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // DISTINCT drops repeated ids and there is no ORDER BY, so each work_spec_id appears
            // once in unspecified order. Column 0 is the only selected column.
            SQLiteStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
            ArrayList ids;
            try {
               ids = new ArrayList();

               while(statement.step()) {
                  ids.add(statement.getText(0));
               }
            } finally {
               statement.close();
            }

            return ids;
         }
         case 15: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // Keeps rows whose endTime is not 0 and whose softDeleted is 0. Ascending startTime
            // with LIMIT 1 then leaves only the earliest of these.
            SQLiteStatement statement = connection.prepare("SELECT * FROM trace WHERE endTime <> 0 AND softDeleted = 0 ORDER BY startTime ASC LIMIT 1");
            Trace trace;
            try {
               int localIdColumn = Closeables.getColumnIndex(statement, "localId");
               int versionColumn = Closeables.getColumnIndex(statement, "version");
               int softDeletedColumn = Closeables.getColumnIndex(statement, "softDeleted");
               int idColumn = Closeables.getColumnIndex(statement, "id");
               int startTimeColumn = Closeables.getColumnIndex(statement, "startTime");
               int endTimeColumn = Closeables.getColumnIndex(statement, "endTime");
               int departureColumn = Closeables.getColumnIndex(statement, "departure");
               int arrivalColumn = Closeables.getColumnIndex(statement, "arrival");
               int distanceColumn = Closeables.getColumnIndex(statement, "distance");
               int typeColumn = Closeables.getColumnIndex(statement, "type");
               int crcColumn = Closeables.getColumnIndex(statement, "crc");
               // LIMIT 1 allows at most one row, so a single step decides the result. No matching
               // row returns null rather than an empty Trace.
               if (statement.step()) {
                  trace = new Trace();
                  trace.setLocalId(statement.getText(localIdColumn));
                  trace.setVersion((int)statement.getLong(versionColumn));
                  trace.setSoftDeleted((int)statement.getLong(softDeletedColumn) != 0);
                  if (statement.isNull(idColumn)) {
                     trace.setId((String)null);
                  } else {
                     trace.setId(statement.getText(idColumn));
                  }

                  trace.setStartTime(statement.getLong(startTimeColumn));
                  trace.setEndTime(statement.getLong(endTimeColumn));
                  trace.setDeparture(statement.getText(departureColumn));
                  trace.setArrival(statement.getText(arrivalColumn));
                  trace.setDistance(statement.getDouble(distanceColumn));
                  trace.setType(statement.getText(typeColumn));
                  trace.setCrc(statement.getText(crcColumn));
               } else {
                  trace = null;
               }
            } finally {
               statement.close();
            }

            return trace;
         }
         case 16: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // Uses the same filter as case 15, without LIMIT and with descending startTime. The
            // list runs from the latest start to the earliest, and it is empty rather than null
            // when nothing matches.
            SQLiteStatement statement = connection.prepare("SELECT * FROM trace WHERE endTime <> 0 AND softDeleted = 0 ORDER BY startTime DESC");
            ArrayList traces;
            try {
               int localIdColumn = Closeables.getColumnIndex(statement, "localId");
               int versionColumn = Closeables.getColumnIndex(statement, "version");
               int softDeletedColumn = Closeables.getColumnIndex(statement, "softDeleted");
               int idColumn = Closeables.getColumnIndex(statement, "id");
               int startTimeColumn = Closeables.getColumnIndex(statement, "startTime");
               int endTimeColumn = Closeables.getColumnIndex(statement, "endTime");
               int departureColumn = Closeables.getColumnIndex(statement, "departure");
               int arrivalColumn = Closeables.getColumnIndex(statement, "arrival");
               int distanceColumn = Closeables.getColumnIndex(statement, "distance");
               int typeColumn = Closeables.getColumnIndex(statement, "type");
               int crcColumn = Closeables.getColumnIndex(statement, "crc");
               traces = new ArrayList();

               while(statement.step()) {
                  Trace trace = new Trace();
                  trace.setLocalId(statement.getText(localIdColumn));
                  trace.setVersion((int)statement.getLong(versionColumn));
                  trace.setSoftDeleted((int)statement.getLong(softDeletedColumn) != 0);
                  if (statement.isNull(idColumn)) {
                     trace.setId((String)null);
                  } else {
                     trace.setId(statement.getText(idColumn));
                  }

                  trace.setStartTime(statement.getLong(startTimeColumn));
                  trace.setEndTime(statement.getLong(endTimeColumn));
                  trace.setDeparture(statement.getText(departureColumn));
                  trace.setArrival(statement.getText(arrivalColumn));
                  trace.setDistance(statement.getDouble(distanceColumn));
                  trace.setType(statement.getText(typeColumn));
                  trace.setCrc(statement.getText(crcColumn));
                  traces.add(trace);
               }
            } finally {
               statement.close();
            }

            return traces;
         }
         case 17: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // Unlike cases 15 and 16, this filter keeps soft-deleted rows and requires a non-null
            // id instead, so a returned Trace can have softDeleted set to true.
            SQLiteStatement statement = connection.prepare("SELECT * FROM trace WHERE endTime <> 0 AND id IS NOT NULL ORDER BY startTime DESC");
            ArrayList traces;
            try {
               int localIdColumn = Closeables.getColumnIndex(statement, "localId");
               int versionColumn = Closeables.getColumnIndex(statement, "version");
               int softDeletedColumn = Closeables.getColumnIndex(statement, "softDeleted");
               int idColumn = Closeables.getColumnIndex(statement, "id");
               int startTimeColumn = Closeables.getColumnIndex(statement, "startTime");
               int endTimeColumn = Closeables.getColumnIndex(statement, "endTime");
               int departureColumn = Closeables.getColumnIndex(statement, "departure");
               int arrivalColumn = Closeables.getColumnIndex(statement, "arrival");
               int distanceColumn = Closeables.getColumnIndex(statement, "distance");
               int typeColumn = Closeables.getColumnIndex(statement, "type");
               int crcColumn = Closeables.getColumnIndex(statement, "crc");
               traces = new ArrayList();

               while(statement.step()) {
                  Trace trace = new Trace();
                  trace.setLocalId(statement.getText(localIdColumn));
                  trace.setVersion((int)statement.getLong(versionColumn));
                  trace.setSoftDeleted((int)statement.getLong(softDeletedColumn) != 0);
                  if (statement.isNull(idColumn)) {
                     trace.setId((String)null);
                  } else {
                     trace.setId(statement.getText(idColumn));
                  }

                  trace.setStartTime(statement.getLong(startTimeColumn));
                  trace.setEndTime(statement.getLong(endTimeColumn));
                  trace.setDeparture(statement.getText(departureColumn));
                  trace.setArrival(statement.getText(arrivalColumn));
                  trace.setDistance(statement.getDouble(distanceColumn));
                  trace.setType(statement.getText(typeColumn));
                  trace.setCrc(statement.getText(crcColumn));
                  traces.add(trace);
               }
            } finally {
               statement.close();
            }

            return traces;
         }
         case 18:
            input.getClass();
            return Unit.INSTANCE;
         case 19: {
            SQLiteStatement statement = (SQLiteStatement)input;
            statement.getClass();
            // Advances a caller-supplied statement by one row and returns whether a row is now
            // available, boxed as Boolean. The statement is not closed here, so the caller keeps
            // ownership of it.
            return statement.step();
         }
         // Like cases 6, 7 and 18, but the input is also cast to Unit, so a non-Unit input throws
         // ClassCastException.
         case 21:
            ((Unit)input).getClass();
            return Unit.INSTANCE;
         case 22: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // Lists each type used by non-deleted waypoints once, in SQLite's ascending text
            // order.
            SQLiteStatement statement = connection.prepare("SELECT DISTINCT type FROM userwaypoint where softDeleted = 0 ORDER BY type");
            ArrayList types;
            try {
               types = new ArrayList();

               while(statement.step()) {
                  types.add(statement.getText(0));
               }
            } finally {
               statement.close();
            }

            return types;
         }
         case 23: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // Same row mapping as loadUserWaypoints, but only non-deleted rows are read, sorted by
            // name.
            SQLiteStatement statement = connection.prepare("SELECT * FROM userwaypoint WHERE softDeleted = 0 ORDER BY name");
            ArrayList waypoints;
            try {
               int localIdColumn = Closeables.getColumnIndex(statement, "localId");
               int versionColumn = Closeables.getColumnIndex(statement, "version");
               int softDeletedColumn = Closeables.getColumnIndex(statement, "softDeleted");
               int idColumn = Closeables.getColumnIndex(statement, "id");
               int nameColumn = Closeables.getColumnIndex(statement, "name");
               int descriptionColumn = Closeables.getColumnIndex(statement, "description");
               int typeColumn = Closeables.getColumnIndex(statement, "type");
               int latColumn = Closeables.getColumnIndex(statement, "lat");
               int lonColumn = Closeables.getColumnIndex(statement, "lon");
               int shapeColumn = Closeables.getColumnIndex(statement, "shape");
               int colorColumn = Closeables.getColumnIndex(statement, "color");
               waypoints = new ArrayList();

               while(statement.step()) {
                  UserWaypoint waypoint = new UserWaypoint();
                  waypoint.setLocalId(statement.getText(localIdColumn));
                  waypoint.setVersion((int)statement.getLong(versionColumn));
                  waypoint.setSoftDeleted((int)statement.getLong(softDeletedColumn) != 0);
                  if (statement.isNull(idColumn)) {
                     waypoint.setId((String)null);
                  } else {
                     waypoint.setId(statement.getText(idColumn));
                  }

                  waypoint.setName(statement.getText(nameColumn));
                  waypoint.setDescription(statement.getText(descriptionColumn));
                  waypoint.setType(statement.getText(typeColumn));
                  waypoint.setLat(statement.getDouble(latColumn));
                  waypoint.setLon(statement.getDouble(lonColumn));
                  waypoint.setShape(statement.getText(shapeColumn));
                  waypoint.setColor(statement.getText(colorColumn));
                  waypoints.add(waypoint);
               }
            } finally {
               statement.close();
            }

            return waypoints;
         }
         case 24: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // COUNT(id) skips rows whose id is NULL, so a live waypoint without an id is not
            // counted; e.g. three non-deleted rows with one NULL id give 2.
            SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM userwaypoint WHERE softDeleted = 0");
            int count;
            try {
               // An aggregate without GROUP BY returns one row, so the 0 branch runs only if step
               // reports no row. The long result is narrowed to int and returned boxed as Integer.
               if (statement.step()) {
                  count = (int)statement.getLong(0);
               } else {
                  count = 0;
               }
            } finally {
               statement.close();
            }

            return count;
         }
         case 25:
            // Unfiltered read: soft-deleted waypoints are returned too.
            return this.loadUserWaypoints(input);
         case 26: {
            WeatherMap map = (WeatherMap)input;
            map.getClass();
            // A null map, or a null result from getMapTime(), throws NullPointerException, which
            // leaves through the catch like any other failure.
            return map.getMapTime().getTime();
         }
         case 27: {
            WeatherMap map = (WeatherMap)input;
            map.getClass();
            return map.getZone();
         }
         case 28: {
            SQLiteConnection connection = (SQLiteConnection)input;
            connection.getClass();
            // A delete returns no rows. step() is called once to step the statement before
            // it is closed.
            SQLiteStatement statement = connection.prepare("DELETE FROM WorkProgress");
            try {
               statement.step();
            } finally {
               statement.close();
            }

            return Unit.INSTANCE;
         }
         // Opcodes 0, 1, 2, 4, 5, 13, 20 and the default were library bodies and are not here.
         default:
            return null;
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword is there only so this line compiles.
         // Callers see the original throwable, including checked exceptions that Function1.invoke
         // does not declare.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The opcode picks the body of invoke(). Values without a case return null.
    */
   public DaoDispatcher(int opcode) {
      this.opcode = opcode;
   }

   /**
    * T is erased, so the cast to T is not checked at runtime and the throwable is thrown as is.
    * The RuntimeException return type lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
