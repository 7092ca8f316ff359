/*
 * Holds a mode, an int and a string, and when invoked applies them to the argument. Modes 0 to 2
 * cast the argument to a LineLayerBuilder and style a line: the int is the width and the string is
 * a color. Mode 4 and every other mode cast the argument to an SQLiteConnection and run one UPDATE
 * on workspec, with the string as the row id. The two-argument constructor fixes the mode at 5,
 * which takes the default branch.
 */
package unnamed;

import android.graphics.Color;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.activities.MainActivity;

public final class ActionFunction implements ActionFunction2 {
   public final int mode;
   public final int value;
   public final String text;

   /**
    * Builds the stop-reason update: mode 5 matches no case, so invoke takes the default branch.
    */
   public ActionFunction(int value, String text) {
      this.mode = 5;
      this.value = value;
      this.text = text;
   }

   public ActionFunction(String text, int value, int mode) {
      this.mode = mode;
      this.text = text;
      this.value = value;
   }

   @Override
   public final Object invoke(Object argument) {
      try {
         int mode = this.mode;
         double opacity = 1.0;
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         String text = this.text;
         int value = this.value;
         // Mode 3 has no case of its own, so it takes the default branch like mode 5.
         switch (mode) {
            case 0: {
               LineLayerBuilder builder = (LineLayerBuilder)argument;
               int flags = MainActivity.DEFAULT_FLAGS;
               int[] rgb = new int[3];
               int parsedColor = Color.parseColor(text);
               rgb[0] = Color.red(parsedColor);
               rgb[1] = Color.green(parsedColor);
               rgb[2] = Color.blue(parsedColor);
               // Example: "#FFFFFF" gives sqrt(255² × (0.241 + 0.691 + 0.068)) = 255, which is at
               // least 180, so the line is black. "#000000" gives 0, so the line is white.
               int red = rgb[0];
               int green = rgb[1];
               int blue = rgb[2];
               // Perceived brightness decides between a black or white line.
               builder.setLineColorString((int)Math.sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)) >= 180 ? "#000000" : "#FFFFFF");
               builder.setLineCapRound();
               builder.setLineWidth(value);
               return unit;
            }
            case 1: {
               LineLayerBuilder builder = (LineLayerBuilder)argument;
               int flags = MainActivity.DEFAULT_FLAGS;
               // A 9-character "#AARRGGBB" color is split into its RGB part and its alpha.
               builder.setLineColorString(text.length() == 9 && CsvSanitizer.startsWith(text, "#", false) ? "#".concat(text.substring(3)) : text);
               // Example: "#80FF0000" sets the color "#FF0000" and an opacity of 0x80 / 255 = 128
               // / 255 ≈ 0.50. Any other string keeps opacity 1.0 and is passed through as the
               // color.
               if (text.length() == 9 && CsvSanitizer.startsWith(text, "#", false)) {
                  String alpha = text.substring(1, 3);
                  ByteUtils.checkRadix(16);
                  opacity = Integer.parseInt(alpha, 16) / 255.0;
               }
               builder.setLineOpacity(opacity);
               builder.setLineCapRound();
               builder.setLineJoinRound();
               builder.setLineWidth(value);
               return unit;
            }
            case 2: {
               LineLayerBuilder builder = (LineLayerBuilder)argument;
               int flags = MainActivity.DEFAULT_FLAGS;
               Double dash = 2.0;
               builder.setLineColorString(text.length() == 9 && CsvSanitizer.startsWith(text, "#", false) ? "#".concat(text.substring(3)) : text);
               if (text.length() == 9 && CsvSanitizer.startsWith(text, "#", false)) {
                  String alpha = text.substring(1, 3);
                  ByteUtils.checkRadix(16);
                  opacity = Integer.parseInt(alpha, 16) / 255.0;
               }
               builder.setLineOpacity(opacity);
               builder.setLineCapRound();
               builder.setLineJoinRound();
               builder.setLineWidth(value);
               // Same styling as mode 1, plus a dash pattern of two equal 2.0 entries.
               builder.setLineDasharray(ListUtils2.listOf(new Double[]{dash, dash}));
               return unit;
            }
            case 4: {
               SQLiteConnection connection = (SQLiteConnection)argument;
               // Sets the override to the largest long value, but only for the row whose id and
               // generation both match. A row with another generation is left unchanged.
               SQLiteStatement statement = connection.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)");
               try {
                  statement.bindText(1, text);
                  statement.bindLong(2, value);
                  // The finally blocks close the statement even when step throws.
                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            default: {
               SQLiteConnection connection = (SQLiteConnection)argument;
               // The int from the constructor is stored as the stop_reason of the row with the
               // given id.
               SQLiteStatement statement = connection.prepare("UPDATE workspec SET stop_reason=? WHERE id=?");
               long stopReason = value;
               try {
                  statement.bindLong(1, stopReason);
                  statement.bindText(2, text);
                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
         }
      } catch (Throwable thrown) {
         // Any failure, checked or not, leaves invoke unchanged and unwrapped. rethrow throws by
         // itself, so the throw keyword here only satisfies the compiler's flow analysis.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
