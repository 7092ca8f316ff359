/*
 * Bundles many small one-argument operations into one callable object. The int chosen at
 * construction picks a branch of invoke, and the stored string is that branch's only input. Most
 * branches follow the same steps on the connection passed to invoke: prepare a parameterised SQL
 * statement, bind the string as parameter 1, step it, map rows onto aircraft, navigation, trace or
 * work-table values, and close the statement in a finally block. Branches 5 to 8 instead treat the
 * argument as a symbol layer builder and the string as a colour, setting text, icon and halo
 * properties. Branch 13 joins strings. The two final fields are the only state, and no call
 * changes them.
 */
package unnamed;

import android.graphics.Color;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// Runs one database query or map layer setup, chosen by type, with the given string argument.
public final class WorkDatabaseQuery implements Function1 {
   /**
    * Selects the branch in invoke. 12, 14 to 19 and 24 go to private helpers with the same
    * prepare, bind, step and close shape. Any value without its own case, such as 20 to 23, falls
    * to the default tag query and is not rejected.
    */
   public final int type;
   /**
    * The single input of every branch. It is bound as SQL parameter 1 for the queries, parsed as a
    * colour in branches 5 to 8, and used as the leading text in branch 13.
    */
   public final String argument;

   /**
    * Takes the string first and the selector second, the reverse of the field order; neither value
    * is validated here.
    */
   public WorkDatabaseQuery(String str, int i) {
      this.type = i;
      this.argument = str;
   }

   /**
    * Called through Kotlin's Function1 with one untyped argument whose expected class depends on
    * type: an SQLiteConnection for the database branches, a SymbolLayerBuilder for 5 to 8 and a
    * String for 13. Passing the wrong kind fails with a ClassCastException at the cast. Returns a
    * mapped entity or null, a list, a Boolean, a Long, a String, or Unit.INSTANCE for branches
    * that only act.
    */
   @Override
   public final Object invoke(Object connection) {
      // Copied into a local so that branch 13 can reassign it without touching the final field.
      String nameParameter = this.argument;
      switch (type) {
         case 0: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Looks up one aircraft row by its local id.
            String _sql = "SELECT * FROM aircraft WHERE localId = ?";
            // Prepared inside the branch and closed in its own finally block, so each call
            // compiles the SQL again and leaves no statement open afterwards.
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            Aircraft _result = null;
            try {
               int _argIndex = 1;
               // The id is bound as parameter 1 rather than spliced into the SQL text, so quotes
               // inside the id cannot alter the query.
               _stmt.bindText(_argIndex, nameParameter);
               // Column positions are resolved by name once, before stepping. The mapping below
               // therefore does not depend on the physical column order returned by SELECT *.
               int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
               int _columnIndexOfVersion = Closeables.columnIndex(_stmt, "version");
               int _columnIndexOfSoftDeleted = Closeables.columnIndex(_stmt, "softDeleted");
               int _columnIndexOfId = Closeables.columnIndex(_stmt, "id");
               int _columnIndexOfRegistration = Closeables.columnIndex(_stmt, "registration");
               int _columnIndexOfModel = Closeables.columnIndex(_stmt, "model");
               int _columnIndexOfCategory = Closeables.columnIndex(_stmt, "category");
               int _columnIndexOfIcao24 = Closeables.columnIndex(_stmt, "icao24");
               int _columnIndexOfSpeedUnit = Closeables.columnIndex(_stmt, "speedUnit");
               int _columnIndexOfCruisingSpeed = Closeables.columnIndex(_stmt, "cruisingSpeed");
               int _columnIndexOfClimbingSpeed = Closeables.columnIndex(_stmt, "climbingSpeed");
               int _columnIndexOfDescendingSpeed = Closeables.columnIndex(_stmt, "descendingSpeed");
               int _columnIndexOfRateUnit = Closeables.columnIndex(_stmt, "rateUnit");
               int _columnIndexOfClimbingRate = Closeables.columnIndex(_stmt, "climbingRate");
               int _columnIndexOfDescendingRate = Closeables.columnIndex(_stmt, "descendingRate");
               int _columnIndexOfConsumptionUnit = Closeables.columnIndex(_stmt, "consumptionUnit");
               int _columnIndexOfConsumptionRate = Closeables.columnIndex(_stmt, "consumptionRate");
               int _columnIndexOfDensity = Closeables.columnIndex(_stmt, "density");
               int _columnIndexOfArmUnit = Closeables.columnIndex(_stmt, "armUnit");
               int _columnIndexOfWeightUnit = Closeables.columnIndex(_stmt, "weightUnit");
               // With no matching row, _result stays null, and that null is what the caller
               // receives.
               if (_stmt.step()) {
                  _result = new Aircraft();
                  _result.setLocalId(_stmt.getText(_columnIndexOfLocalId));
                  // Integer columns are read as long and narrowed with an int cast; a stored value
                  // outside the int range would wrap silently.
                  _result.setVersion((int) (_stmt.getLong(_columnIndexOfVersion)));
                  // Any nonzero stored value maps to true, so 1 and 2 both give a soft-deleted
                  // aircraft.
                  _result.setSoftDeleted((int) (_stmt.getLong(_columnIndexOfSoftDeleted)) != 0);
                  // Only the id column gets an explicit NULL check; a NULL id becomes a null
                  // field, while the other text columns are read directly.
                  if (_stmt.isNull(_columnIndexOfId)) {
                     _result.setId(null);
                  } else {
                     _result.setId(_stmt.getText(_columnIndexOfId));
                  }
                  _result.setRegistration(_stmt.getText(_columnIndexOfRegistration));
                  _result.setModel(_stmt.getText(_columnIndexOfModel));
                  _result.setCategory(_stmt.getText(_columnIndexOfCategory));
                  _result.setIcao24(_stmt.getText(_columnIndexOfIcao24));
                  _result.setSpeedUnit((int) (_stmt.getLong(_columnIndexOfSpeedUnit)));
                  _result.setCruisingSpeed((int) (_stmt.getLong(_columnIndexOfCruisingSpeed)));
                  _result.setClimbingSpeed((int) (_stmt.getLong(_columnIndexOfClimbingSpeed)));
                  _result.setDescendingSpeed((int) (_stmt.getLong(_columnIndexOfDescendingSpeed)));
                  _result.setRateUnit((int) (_stmt.getLong(_columnIndexOfRateUnit)));
                  _result.setClimbingRate((int) (_stmt.getLong(_columnIndexOfClimbingRate)));
                  _result.setDescendingRate((int) (_stmt.getLong(_columnIndexOfDescendingRate)));
                  _result.setConsumptionUnit((int) (_stmt.getLong(_columnIndexOfConsumptionUnit)));
                  // Consumption rate and density are read as doubles, so their fractional part is
                  // kept.
                  _result.setConsumptionRate((double) (_stmt.getDouble(_columnIndexOfConsumptionRate)));
                  _result.setDensity((double) (_stmt.getDouble(_columnIndexOfDensity)));
                  _result.setArmUnit((int) (_stmt.getLong(_columnIndexOfArmUnit)));
                  _result.setWeightUnit((int) (_stmt.getLong(_columnIndexOfWeightUnit)));
               }
            } finally {
               // Closing in finally releases the statement even when a getter throws; the result
               // is returned only after the close.
               _stmt.close();
            }
            return _result;
         }
         case 1: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Returns every point of one aircraft, sorted by the backtick-quoted order column,
            // because ORDER is an SQL keyword; no match gives an empty list.
            String _sql = "SELECT * FROM aircraftpoint WHERE localAircraftId = ? ORDER BY `order` ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
               int _columnIndexOfOrder = Closeables.columnIndex(_stmt, "order");
               int _columnIndexOfArm = Closeables.columnIndex(_stmt, "arm");
               int _columnIndexOfWeight = Closeables.columnIndex(_stmt, "weight");
               int _columnIndexOfLocalAircraftId = Closeables.columnIndex(_stmt, "localAircraftId");
               List<AircraftPoint> _result = new ArrayList<>();
               // Each step advances to the next row, and a fresh AircraftPoint is built for each
               // row, so list entries never share an object.
               while (_stmt.step()) {
                  final AircraftPoint _item;
                  _item = new AircraftPoint();
                  _item.setLocalId(_stmt.getText(_columnIndexOfLocalId));
                  _item.setOrder((int) (_stmt.getLong(_columnIndexOfOrder)));
                  _item.setArm((double) (_stmt.getDouble(_columnIndexOfArm)));
                  _item.setWeight((double) (_stmt.getDouble(_columnIndexOfWeight)));
                  _item.setLocalAircraftId(_stmt.getText(_columnIndexOfLocalAircraftId));
                  _result.add(_item);
               }
               // The return value is fully built before the finally block closes the statement.
               return _result;
            } finally {
               _stmt.close();
            }
         }
         case 2: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Same shape as the aircraft point query, but for stations, again ordered by the
            // quoted order column.
            String _sql = "SELECT * FROM aircraftstation WHERE localAircraftId = ? ORDER BY `order` ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
               int _columnIndexOfId = Closeables.columnIndex(_stmt, "id");
               int _columnIndexOfOrder = Closeables.columnIndex(_stmt, "order");
               int _columnIndexOfName = Closeables.columnIndex(_stmt, "name");
               int _columnIndexOfArm = Closeables.columnIndex(_stmt, "arm");
               int _columnIndexOfMaxValue = Closeables.columnIndex(_stmt, "maxValue");
               int _columnIndexOfType = Closeables.columnIndex(_stmt, "type");
               int _columnIndexOfLocalAircraftId = Closeables.columnIndex(_stmt, "localAircraftId");
               List<AircraftStation> _result = new ArrayList<>();
               while (_stmt.step()) {
                  final AircraftStation _item;
                  _item = new AircraftStation();
                  _item.setLocalId(_stmt.getText(_columnIndexOfLocalId));
                  // A NULL id column is kept as a null id rather than read as text.
                  if (_stmt.isNull(_columnIndexOfId)) {
                     _item.setId(null);
                  } else {
                     _item.setId(_stmt.getText(_columnIndexOfId));
                  }
                  _item.setOrder((int) (_stmt.getLong(_columnIndexOfOrder)));
                  _item.setName(_stmt.getText(_columnIndexOfName));
                  _item.setArm((double) (_stmt.getDouble(_columnIndexOfArm)));
                  _item.setMaxValue((double) (_stmt.getDouble(_columnIndexOfMaxValue)));
                  _item.setType((int) (_stmt.getLong(_columnIndexOfType)));
                  _item.setLocalAircraftId(_stmt.getText(_columnIndexOfLocalAircraftId));
                  _result.add(_item);
               }
               return _result;
            } finally {
               _stmt.close();
            }
         }
         case 3: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Collects the work_spec_id of every dependency row whose prerequisite_id equals the
            // argument, that is, the entries that depend on it.
            String _sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               List<String> _result = new ArrayList<>();
               while (_stmt.step()) {
                  final String _item;
                  // Column 0 is the only selected column, so it is read by position with no name
                  // lookup.
                  _item = _stmt.getText(0);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _stmt.close();
            }
         }
         case 4: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // COUNT(*)=0 makes SQLite return 1 when no dependency of this work_spec_id has a
            // prerequisite in a state other than 2, and 0 otherwise. A work_spec_id with no
            // dependencies at all counts 0 and so yields true.
            String _sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               boolean _result;
               // An aggregate without GROUP BY yields exactly one row, so the else branch covers
               // only a statement that returns nothing.
               if (_stmt.step()) {
                  final int _tmp;
                  _tmp = (int) (_stmt.getLong(0));
                  _result = _tmp != 0;
               } else {
                  _result = false;
               }
               return _result;
            } finally {
               _stmt.close();
            }
         }
         case 5: {
            // Here the invoke argument is a layer builder and the string is a colour for
            // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
            SymbolLayerBuilder layer = (SymbolLayerBuilder) connection;
            int defaultFlags = MainActivity.DEFAULT_FLAGS;
            final String smtColor = nameParameter;
            // Every feature of this layer uses one fixed icon name; the icon may overlap other
            // symbols.
            layer.addProperty(new PropertyEntry("icon-image", "dynamic_location_bubbles"));
            layer.allowIconOverlap();
            layer.setTextSize(16.0);
            // Font list with a single entry, the same one used by all four map branches.
            layer.setTextFont(EmptyObjects.singletonList("Open Sans Bold"));
            // Alpha plays no part here: only the red, green and blue channels, each 0 to 255, feed
            // the luminance.
            int[] rgb = new int[3];
            int valueColor = Color.parseColor(smtColor);
            rgb[0] = Color.red(valueColor);
            rgb[1] = Color.green(valueColor);
            rgb[2] = Color.blue(valueColor);
            // Perceived luminance picks black or white text for contrast
            double luRed = rgb[0];
            luRed = luRed * luRed * 0.241;
            double luGreen = rgb[1];
            luGreen = luGreen * luGreen * 0.691;
            double luBlue = rgb[2];
            double lu = luBlue * luBlue * 0.068;
            // The square root of the weighted squared channels runs from 0 for black to 255 for
            // white, because the weights 0.241, 0.691 and 0.068 sum to 1. For example, pure red
            // gives sqrt(0.241*65025), about 125, and yellow gives sqrt(0.932*65025), about 246.
            double perceivedLuminance = Math.sqrt(lu + (luGreen + luRed));
            // 180 is the switch point: pure red at about 125 and pure blue at about 66 get white
            // text, while yellow at about 246 and pure green at about 212 get black text.
            int invertedColor = perceivedLuminance >= 180 ? Color.BLACK : Color.WHITE;
            layer.setTextColorRgb(invertedColor);
            // The label text is read from each feature's minutes property.
            layer.setTextField(Expressions.get("minutes"));
            layer.allowTextOverlap();
            return Unit.INSTANCE;
         }
         case 6: {
            SymbolLayerBuilder layer = (SymbolLayerBuilder) connection;
            int defaultFlags = MainActivity.DEFAULT_FLAGS;
            final String smtColor = nameParameter;
            // The icon image is taken from each feature's NAV_POINT_ICON_PROP property through a
            // get expression.
            Expression[] iconImageArgs = new Expression[]{new Expression("NAV_POINT_ICON_PROP")};
            ExpressionBuilder iconImage = new ExpressionBuilder("get");
            iconImage.addArgument(iconImageArgs[0]);
            layer.setIconImage(iconImage.build());
            ExpressionBuilder iconOffset = new ExpressionBuilder("step");
            iconOffset.addInput();
            Double[] elements = new Double[]{(double) 0, (double) -22};
            iconOffset.addStops(ListUtils2.toList(elements));
            iconOffset.addDefault((double) 11);
            iconOffset.addStop(new DaoDispatcher(10));
            layer.addProperty(new PropertyEntry("icon-offset", iconOffset.build()));
            layer.allowIconOverlap();
            layer.setTextSize(14.0);
            layer.setTextFont(EmptyObjects.singletonList("Open Sans Bold"));
            String colorHexa = nameParameter;
            // A 9-character value starting with # is treated as #AARRGGBB and cut to #RRGGBB.
            // substring(3) drops the # and the two alpha digits, so #80FF0000 becomes #FF0000.
            // Values of any other length pass through unchanged.
            if (colorHexa.length() == 9 && StringsKt.startsWith(colorHexa, "#", false)) {
               String subColor = colorHexa.substring(3);
               colorHexa = "#" + subColor;
            }
            // The text is drawn in the RGB part of the argument colour with the alpha removed, and
            // the halo below is chosen to contrast with it.
            layer.setTextColorRgb(Color.parseColor(colorHexa));
            layer.setTextField(Expressions.get("NAV_POINT_LABEL_PROP"));
            layer.allowTextOverlap();
            // The halo width is set here; its colour is set further down from the luminance test.
            layer.setTextHaloWidth();
            int[] rgb = new int[3];
            // The luminance reads the unstripped string. Color.red, green and blue ignore alpha,
            // so both forms give the same channels.
            int valueColor = Color.parseColor(smtColor);
            rgb[0] = Color.red(valueColor);
            rgb[1] = Color.green(valueColor);
            rgb[2] = Color.blue(valueColor);
            // Perceived luminance picks a black or white halo for contrast
            double luRed = rgb[0];
            luRed = luRed * luRed * 0.241;
            double luGreen = rgb[1];
            luGreen = luGreen * luGreen * 0.691;
            double luBlue = rgb[2];
            double lu = luBlue * luBlue * 0.068;
            double perceivedLuminance = Math.sqrt(lu + (luGreen + luRed));
            // Unlike branch 5, the luminance result sets the halo as a hex string, while the text
            // keeps the argument colour.
            String invertedColor = perceivedLuminance >= 180 ? "#000000" : "#FFFFFF";
            layer.setTextHaloColor(invertedColor);
            // The text is anchored at its centre, and a step expression then supplies its offset.
            layer.addProperty(new PropertyEntry("text-anchor", TextAnchor.CENTER));
            ExpressionBuilder textOffset = new ExpressionBuilder("step");
            textOffset.addInput();
            Double[] elements2 = new Double[]{(double) 0, (double) 1};
            textOffset.addStops(ListUtils2.toList(elements2));
            textOffset.addDefault((double) 11);
            textOffset.addStop(new DaoDispatcher(9));
            layer.addProperty(new PropertyEntry("text-offset", textOffset.build()));
            return Unit.INSTANCE;
         }
         case 7: {
            SymbolLayerBuilder layer = (SymbolLayerBuilder) connection;
            int defaultFlags = MainActivity.DEFAULT_FLAGS;
            double perceivedLuminance;
            final String smtColor = nameParameter;
            // Labels are placed at the centre of a line geometry rather than at a point.
            layer.setSymbolPlacement(SymbolPlacement.LINE_CENTER);
            layer.setTextSize(15.0);
            layer.setTextFont(EmptyObjects.singletonList("Open Sans Bold"));
            String colorHexa = smtColor;
            if (colorHexa.length() == 9 && StringsKt.startsWith(colorHexa, "#", false)) {
               String subColor = colorHexa.substring(3);
               colorHexa = "#" + subColor;
            }
            layer.setTextColorRgb(Color.parseColor(colorHexa));
            // The label text is each feature's label property.
            layer.setTextField(Expressions.get("label"));
            layer.allowTextOverlap();
            layer.setTextHaloWidth();
            int[] rgb = new int[3];
            int valueColor = Color.parseColor(smtColor);
            rgb[0] = Color.red(valueColor);
            rgb[1] = Color.green(valueColor);
            rgb[2] = Color.blue(valueColor);
            // Perceived luminance picks a black or white halo for contrast
            double luRed = rgb[0];
            luRed = luRed * luRed * 0.241;
            double luGreen = rgb[1];
            luGreen = luGreen * luGreen * 0.691;
            double luBlue = rgb[2];
            double lu = luBlue * luBlue * 0.068;
            perceivedLuminance = Math.sqrt(lu + (luGreen + luRed));
            String invertedColor = perceivedLuminance >= 180 ? "#000000" : "#FFFFFF";
            layer.setTextHaloColor(invertedColor);
            // Builds case(boolean(get overlapping, false), [0,-1.5], [0,0]). The false fallback
            // gives a plain false when the property is absent or not a boolean. The case then
            // picks the first offset when the condition holds and the last one otherwise.
            final Expression[] caseArgs = new Expression[3];
            Expression[] booleanArgs = new Expression[]{Expressions.get("overlapping"), new Expression(false)};
            ExpressionBuilder booleanBuilder = new ExpressionBuilder("boolean");
            for (int i = 0; i < booleanArgs.length; i++) {
               booleanBuilder.addArgument(booleanArgs[i]);
            }
            caseArgs[0] = booleanBuilder.build();
            // Overlapping features get a vertical text offset of -1.5; all others get none.
            Double[] elements = new Double[]{(double) 0, (double) -1.5};
            caseArgs[1] = Expressions.literal(ListUtils2.toList(elements));
            Double[] elements2 = new Double[]{(double) 0, (double) 0};
            caseArgs[2] = Expressions.literal(ListUtils2.toList(elements2));
            ExpressionBuilder caseBuilder = new ExpressionBuilder("case");
            // Arguments are added in array order, which the case expression needs: the condition
            // first, then the value when true, then the fallback.
            for (int i = 0; i < caseArgs.length; i++) {
               Expression toLoad = caseArgs[i];
               caseBuilder.addArgument(toLoad);
            }
            layer.addProperty(new PropertyEntry("text-offset", caseBuilder.build()));
            return Unit.INSTANCE;
         }
         case 8: {
            SymbolLayerBuilder layer = (SymbolLayerBuilder) connection;
            int defaultFlags = MainActivity.DEFAULT_FLAGS;
            double perceivedLuminance;
            final String smtColor = nameParameter;
            // Same line-centre label as branch 7, at size 16 and without the offset that depends
            // on overlapping.
            layer.setSymbolPlacement(SymbolPlacement.LINE_CENTER);
            layer.setTextSize(16.0);
            layer.setTextFont(EmptyObjects.singletonList("Open Sans Bold"));
            String colorHexa = smtColor;
            if (colorHexa.length() == 9 && StringsKt.startsWith(colorHexa, "#", false)) {
               String subColor = colorHexa.substring(3);
               colorHexa = "#" + subColor;
            }
            layer.setTextColorRgb(Color.parseColor(colorHexa));
            layer.setTextField(Expressions.get("label"));
            layer.allowTextOverlap();
            layer.setTextHaloWidth();
            int[] rgb = new int[3];
            int valueColor = Color.parseColor(smtColor);
            rgb[0] = Color.red(valueColor);
            rgb[1] = Color.green(valueColor);
            rgb[2] = Color.blue(valueColor);
            // Perceived luminance picks a black or white halo for contrast
            double luRed = rgb[0];
            luRed = luRed * luRed * 0.241;
            double luGreen = rgb[1];
            luGreen = luGreen * luGreen * 0.691;
            double luBlue = rgb[2];
            double lu = luBlue * luBlue * 0.068;
            perceivedLuminance = Math.sqrt(lu + (luGreen + luRed));
            String invertedColor = perceivedLuminance >= 180 ? "#000000" : "#FFFFFF";
            layer.setTextHaloColor(invertedColor);
            return Unit.INSTANCE;
         }
         case 9: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Returns the station values of one navigation in ascending order, or an empty list
            // when none match.
            String _sql = "SELECT * FROM navigationstation WHERE localNavigationId = ? ORDER BY `order` ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
               int _columnIndexOfId = Closeables.columnIndex(_stmt, "id");
               int _columnIndexOfOrder = Closeables.columnIndex(_stmt, "order");
               int _columnIndexOfValue = Closeables.columnIndex(_stmt, "value");
               int _columnIndexOfLocalNavigationId = Closeables.columnIndex(_stmt, "localNavigationId");
               int _columnIndexOfLocalAircraftStationId = Closeables.columnIndex(_stmt, "localAircraftStationId");
               List<NavigationStation> _result = new ArrayList<>();
               while (_stmt.step()) {
                  final NavigationStation _item;
                  _item = new NavigationStation();
                  _item.setLocalId(_stmt.getText(_columnIndexOfLocalId));
                  if (_stmt.isNull(_columnIndexOfId)) {
                     _item.setId(null);
                  } else {
                     _item.setId(_stmt.getText(_columnIndexOfId));
                  }
                  _item.setOrder((int) (_stmt.getLong(_columnIndexOfOrder)));
                  _item.setValue((double) (_stmt.getDouble(_columnIndexOfValue)));
                  _item.setLocalNavigationId(_stmt.getText(_columnIndexOfLocalNavigationId));
                  _item.setLocalAircraftStationId(_stmt.getText(_columnIndexOfLocalAircraftStationId));
                  _result.add(_item);
               }
               return _result;
            } finally {
               _stmt.close();
            }
         }
         case 10: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Reads one navigation by local id, or returns null when there is none.
            String _sql = "SELECT * FROM navigation WHERE localId = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            Navigation _result = null;
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
               int _columnIndexOfVersion = Closeables.columnIndex(_stmt, "version");
               int _columnIndexOfSoftDeleted = Closeables.columnIndex(_stmt, "softDeleted");
               int _columnIndexOfId = Closeables.columnIndex(_stmt, "id");
               int _columnIndexOfLocalAircraftId = Closeables.columnIndex(_stmt, "localAircraftId");
               int _columnIndexOfTitle = Closeables.columnIndex(_stmt, "title");
               int _columnIndexOfTimestamp = Closeables.columnIndex(_stmt, "timestamp");
               int _columnIndexOfAlternates = Closeables.columnIndex(_stmt, "alternates");
               int _columnIndexOfTaxi = Closeables.columnIndex(_stmt, "taxi");
               int _columnIndexOfJettison = Closeables.columnIndex(_stmt, "jettison");
               int _columnIndexOfMargin = Closeables.columnIndex(_stmt, "margin");
               int _columnIndexOfAlternateReserve = Closeables.columnIndex(_stmt, "alternateReserve");
               int _columnIndexOfFinalReserve = Closeables.columnIndex(_stmt, "finalReserve");
               int _columnIndexOfManeuverability = Closeables.columnIndex(_stmt, "maneuverability");
               int _columnIndexOfExtra = Closeables.columnIndex(_stmt, "extra");
               // Only the first matching row is read; any further row with the same localId is
               // ignored.
               if (_stmt.step()) {
                  _result = new Navigation();
                  _result.setLocalId(_stmt.getText(_columnIndexOfLocalId));
                  _result.setVersion((int) (_stmt.getLong(_columnIndexOfVersion)));
                  _result.setSoftDeleted((int) (_stmt.getLong(_columnIndexOfSoftDeleted)) != 0);
                  if (_stmt.isNull(_columnIndexOfId)) {
                     _result.setId(null);
                  } else {
                     _result.setId(_stmt.getText(_columnIndexOfId));
                  }
                  _result.setLocalAircraftId(_stmt.getText(_columnIndexOfLocalAircraftId));
                  _result.setTitle(_stmt.getText(_columnIndexOfTitle));
                  // The timestamp stays a full long, unlike the reserve and margin columns, which
                  // are narrowed to int.
                  _result.setTimestamp((long) (_stmt.getLong(_columnIndexOfTimestamp)));
                  _result.setAlternates(_stmt.getText(_columnIndexOfAlternates));
                  _result.setTaxi((int) (_stmt.getLong(_columnIndexOfTaxi)));
                  _result.setJettison((int) (_stmt.getLong(_columnIndexOfJettison)));
                  _result.setMargin((int) (_stmt.getLong(_columnIndexOfMargin)));
                  _result.setAlternateReserve((int) (_stmt.getLong(_columnIndexOfAlternateReserve)));
                  _result.setFinalReserve((int) (_stmt.getLong(_columnIndexOfFinalReserve)));
                  _result.setManeuverability((int) (_stmt.getLong(_columnIndexOfManeuverability)));
                  _result.setExtra((int) (_stmt.getLong(_columnIndexOfExtra)));
               }
            } finally {
               _stmt.close();
            }
            return _result;
         }
         case 11: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Returns all points of one navigation in the order of the quoted order column.
            String _sql = "SELECT * FROM navigationpoint WHERE localNavigationId = ? ORDER BY `order` ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
               int _columnIndexOfOrder = Closeables.columnIndex(_stmt, "order");
               int _columnIndexOfName = Closeables.columnIndex(_stmt, "name");
               int _columnIndexOfLat = Closeables.columnIndex(_stmt, "lat");
               int _columnIndexOfLon = Closeables.columnIndex(_stmt, "lon");
               int _columnIndexOfAlt = Closeables.columnIndex(_stmt, "alt");
               int _columnIndexOfFrequency = Closeables.columnIndex(_stmt, "frequency");
               int _columnIndexOfCrossCheck = Closeables.columnIndex(_stmt, "crossCheck");
               int _columnIndexOfNotes = Closeables.columnIndex(_stmt, "notes");
               int _columnIndexOfLocalNavigationId = Closeables.columnIndex(_stmt, "localNavigationId");
               List<NavigationPoint> _result = new ArrayList<>();
               while (_stmt.step()) {
                  final NavigationPoint _item;
                  _item = new NavigationPoint();
                  _item.setLocalId(_stmt.getText(_columnIndexOfLocalId));
                  _item.setOrder((int) (_stmt.getLong(_columnIndexOfOrder)));
                  _item.setName(_stmt.getText(_columnIndexOfName));
                  _item.setLat((double) (_stmt.getDouble(_columnIndexOfLat)));
                  _item.setLon((double) (_stmt.getDouble(_columnIndexOfLon)));
                  _item.setAlt((double) (_stmt.getDouble(_columnIndexOfAlt)));
                  _item.setFrequency(_stmt.getText(_columnIndexOfFrequency));
                  _item.setCrossCheck(_stmt.getText(_columnIndexOfCrossCheck));
                  _item.setNotes(_stmt.getText(_columnIndexOfNotes));
                  _item.setLocalNavigationId(_stmt.getText(_columnIndexOfLocalNavigationId));
                  _result.add(_item);
               }
               return _result;
            } finally {
               _stmt.close();
            }
         }

         case 12: {
            // Delegates to the Preference lookup; each helper reads the same argument field
            // itself.
            return readPreferenceLong(connection);
         }

         case 13: {
            // Here the invoke argument is the text to join with the stored string.
            String textFragment = (String)connection;
            if (StringUtils.isNullOrEmpty(textFragment)) {
               if (textFragment.length() >= nameParameter.length()) {
                  nameParameter = textFragment;
               }
            } else {
               // A non-empty fragment is appended after the stored text, so stored "ab" with
               // fragment "cd" returns "abcd"; the field itself is not changed.
               nameParameter = nameParameter + textFragment;
            }
            return nameParameter;
         }

         case 14: {
            return deleteSystemIdInfo(connection);
         }

         case 15: {
            return queryTraceByCrc(connection);
         }

         case 16: {
            return deleteTracePoints(connection);
         }

         case 17: {
            return queryTracePoints(connection);
         }

         case 18: {
            return queryWorkNames(connection);
         }

         case 19: {
            return deleteWorkProgress(connection);
         }

         case 24: {
            return incrementPeriodCount(connection);
         }

         default: {
            SQLiteConnection _connection = (SQLiteConnection) connection;
            // Every type outside 0 to 19 and 24, negatives included, ends up here (20 to 23, 25
            // and 26 were library bodies and are not here). DISTINCT keeps each
            // tag once even if it is stored several times.
            String _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
               int _argIndex = 1;
               _stmt.bindText(_argIndex, nameParameter);
               // The tags come back in whatever order SQLite yields them, because the query has no
               // ORDER BY.
               List<String> _result = new ArrayList<>();
               while (_stmt.step()) {
                  final String _item;
                  _item = _stmt.getText(0);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _stmt.close();
            }
         }
      }
   }


   /**
    * Returns the long_value stored under the key. It returns null both when no row matches and
    * when the column is NULL, so callers cannot tell the two cases apart.
    */
   private final Object readPreferenceLong(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      // key is quoted with backticks because KEY is an SQL keyword.
      String _sql = "SELECT long_value FROM Preference where `key`=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         Long _result;
         if (_stmt.step()) {
            final Long _tmp;
            // A row whose long_value is NULL yields null, the same as a missing key.
            if (!_stmt.isNull(0)) {
               _tmp = (long) (_stmt.getLong(0));
            } else {
               _tmp = null;
            }
            _result = _tmp;
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Deletes every SystemIdInfo row for the work_spec_id; having zero matching rows is not an
    * error.
    */
   private final Object deleteSystemIdInfo(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "DELETE FROM SystemIdInfo where work_spec_id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         // One step executes the DELETE, since there are no rows to read.
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Finds a trace by crc; LIMIT 1 stops at the first match, and the method returns null when
    * there is none.
    */
   private final Object queryTraceByCrc(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "SELECT * FROM trace WHERE crc = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      Trace _result = null;
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
         int _columnIndexOfVersion = Closeables.columnIndex(_stmt, "version");
         int _columnIndexOfSoftDeleted = Closeables.columnIndex(_stmt, "softDeleted");
         int _columnIndexOfId = Closeables.columnIndex(_stmt, "id");
         int _columnIndexOfStartTime = Closeables.columnIndex(_stmt, "startTime");
         int _columnIndexOfEndTime = Closeables.columnIndex(_stmt, "endTime");
         int _columnIndexOfDeparture = Closeables.columnIndex(_stmt, "departure");
         int _columnIndexOfArrival = Closeables.columnIndex(_stmt, "arrival");
         int _columnIndexOfDistance = Closeables.columnIndex(_stmt, "distance");
         int _columnIndexOfType = Closeables.columnIndex(_stmt, "type");
         int _columnIndexOfCrc = Closeables.columnIndex(_stmt, "crc");
         // At most one row can arrive because of LIMIT 1, so a single step is enough.
         if (_stmt.step()) {
            _result = new Trace();
            _result.setLocalId(_stmt.getText(_columnIndexOfLocalId));
            _result.setVersion((int) (_stmt.getLong(_columnIndexOfVersion)));
            _result.setSoftDeleted((int) (_stmt.getLong(_columnIndexOfSoftDeleted)) != 0);
            if (_stmt.isNull(_columnIndexOfId)) {
               _result.setId(null);
            } else {
               _result.setId(_stmt.getText(_columnIndexOfId));
            }
            _result.setStartTime((long) (_stmt.getLong(_columnIndexOfStartTime)));
            _result.setEndTime((long) (_stmt.getLong(_columnIndexOfEndTime)));
            _result.setDeparture(_stmt.getText(_columnIndexOfDeparture));
            _result.setArrival(_stmt.getText(_columnIndexOfArrival));
            _result.setDistance((double) (_stmt.getDouble(_columnIndexOfDistance)));
            _result.setType(_stmt.getText(_columnIndexOfType));
            _result.setCrc(_stmt.getText(_columnIndexOfCrc));
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   /**
    * Removes all points of one trace in one statement and returns Unit whether or not any rows
    * existed.
    */
   private final Object deleteTracePoints(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "DELETE FROM tracepoint WHERE localTraceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Returns the points of one trace, oldest first by timestamp, or an empty list.
    */
   private final Object queryTracePoints(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "SELECT * FROM tracepoint WHERE localTraceId = ? ORDER BY timestamp ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         int _columnIndexOfLocalId = Closeables.columnIndex(_stmt, "localId");
         int _columnIndexOfLat = Closeables.columnIndex(_stmt, "lat");
         int _columnIndexOfLon = Closeables.columnIndex(_stmt, "lon");
         int _columnIndexOfAlt = Closeables.columnIndex(_stmt, "alt");
         int _columnIndexOfEle = Closeables.columnIndex(_stmt, "ele");
         int _columnIndexOfSpeed = Closeables.columnIndex(_stmt, "speed");
         int _columnIndexOfCrs = Closeables.columnIndex(_stmt, "crs");
         int _columnIndexOfTimestamp = Closeables.columnIndex(_stmt, "timestamp");
         int _columnIndexOfLocalTraceId = Closeables.columnIndex(_stmt, "localTraceId");
         List<TracePoint> _result = new ArrayList<>();
         while (_stmt.step()) {
            final TracePoint _item;
            _item = new TracePoint();
            _item.setLocalId(_stmt.getText(_columnIndexOfLocalId));
            _item.setLat((double) (_stmt.getDouble(_columnIndexOfLat)));
            _item.setLon((double) (_stmt.getDouble(_columnIndexOfLon)));
            _item.setAlt((double) (_stmt.getDouble(_columnIndexOfAlt)));
            // ele is narrowed to int, while alt, speed and crs stay doubles.
            _item.setEle((int) (_stmt.getLong(_columnIndexOfEle)));
            _item.setSpeed((double) (_stmt.getDouble(_columnIndexOfSpeed)));
            _item.setCrs((double) (_stmt.getDouble(_columnIndexOfCrs)));
            _item.setTimestamp((long) (_stmt.getLong(_columnIndexOfTimestamp)));
            _item.setLocalTraceId(_stmt.getText(_columnIndexOfLocalTraceId));
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Collects every name recorded for the work_spec_id, in no guaranteed order.
    */
   private final Object queryWorkNames(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "SELECT name FROM workname WHERE work_spec_id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         List<String> _result = new ArrayList<>();
         while (_stmt.step()) {
            final String _item;
            _item = _stmt.getText(0);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Deletes the progress rows of one work_spec_id with a single step.
    */
   private final Object deleteWorkProgress(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "DELETE from WorkProgress where work_spec_id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * The increment runs inside SQL, so the old value is never read into Java first; an id with no
    * row changes nothing.
    */
   private final Object incrementPeriodCount(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindText(_argIndex, nameParameter);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }
}
