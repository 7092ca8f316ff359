/*
 * Helpers that turn names into lowercase ASCII slugs and format coordinates and numbers as
 * US-locale text. formatCoordinate takes its style from the caller or, when that is null, from the
 * stored preference. The other formatters are independent one-line wrappers, except
 * formatUpToFourDecimals, which builds a DecimalFormat on each call.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The app's text helpers: slugs of names and the formats of coordinates and numbers. The library
 * bodies that were merged into this class are not here.
 */
public class MiscHelpers {
   public static String toSlug(String input) {
      // A null input fails here with a NullPointerException before any work is done.
      input.getClass();
      // NFD splits an accented letter into its base letter plus a combining mark, so the next
      // pattern can drop the mark and keep the letter.
      String text = Normalizer.normalize(input, Normalizer.Form.NFD);
      text.getClass();
      Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}");
      pattern.getClass();
      text = pattern.matcher(text).replaceAll("");
      text.getClass();
      // Spaces and punctuation are removed here too, so "Café Noir" becomes "CafeNoir" and then
      // "cafenoir".
      pattern = Pattern.compile("[^A-Za-z0-9_]");
      pattern.getClass();
      text = pattern.matcher(text).replaceAll("");
      text.getClass();
      pattern = Pattern.compile("[^\\p{ASCII}]");
      pattern.getClass();
      text = pattern.matcher(text).replaceAll("");
      text.getClass();
      // Lowercasing with Locale.ROOT keeps the result independent of the device language.
      String result = StringUtils.replace(text, " ", "").toLowerCase(Locale.ROOT);
      result.getClass();
      int end = result.length() - 1;
      int start = 0;
      boolean startFound = false;

      // trim characters up to ' ' from both ends
      while(start <= end) {
         boolean blank = result.charAt(!startFound ? start : end) <= ' ';
         if (!startFound) {
            if (!blank) {
               startFound = true;
            } else {
               ++start;
            }
         } else {
            if (!blank) {
               break;
            }

            --end;
         }
      }

      return result.subSequence(start, end + 1).toString();
   }

   public static String formatCoordinate(double value, boolean latitude, String format) {
      double minutes = 0.0D;
      String hemisphere;
      if (latitude) {
         // Zero counts as north (or east below), so 0.0 gets a hemisphere letter and never a minus
         // sign.
         if (value >= 0.0D) {
            hemisphere = "N";
         } else {
            hemisphere = "S";
         }
      } else if (value >= 0.0D) {
         hemisphere = "E";
      } else {
         hemisphere = "W";
      }

      // Latitude degrees are zero-padded to 2 digits and longitude degrees to 3, e.g. "E002°".
      byte degreeWidth;
      if (latitude) {
         degreeWidth = 2;
      } else {
         degreeWidth = 3;
      }

      String style = format;
      if (format == null) {
         style = PrefsHelper.getString("PREF_COORDINATES_FORMAT", "DMS");
      }

      // Only the decimal style keeps the sign, since the other styles show it as the hemisphere
      // letter.
      if (!style.equals("D")) {
         value = Math.abs(value);
      }

      int hash = style.hashCode();
      double degrees;
      // Each hash branch is confirmed with equals, and any style other than D, DM or DMS returns
      // an empty string.
      if (hash != 68) {
         if (hash != 2185) {
            if (hash != 67818) {
               return "";
            }

            if (!style.equals("DMS")) {
               return "";
            }

            // For 48.8584: degrees 48, raw minutes 51.504, whole minutes 51, seconds rint(30.24) =
            // 30, giving "N48° 51' 30''".
            degrees = Math.floor(value);
            double rawMinutes = (value - degrees) * 60.0D;
            double wholeMinutes = Math.floor(rawMinutes);
            double seconds = Math.rint((rawMinutes - wholeMinutes) * 60.0D);
            // Seconds that round up to 60 carry into the minutes, and 60 minutes carry into the
            // degrees; in that last case minutes keeps its initial 0.0.
            if (seconds == 60.0D) {
               wholeMinutes = 1.0D + wholeMinutes;
               if (wholeMinutes == 60.0D) {
                  ++degrees;
                  seconds = 0.0D;
               } else {
                  seconds = 0.0D;
                  minutes = wholeMinutes;
               }
            } else {
               minutes = wholeMinutes;
            }

            hemisphere = String.format(Locale.US, "%s%0" + degreeWidth + ".0f° %02.0f' %02.0f''", Arrays.copyOf(new Object[]{hemisphere, degrees, minutes, seconds}, 4));
            return hemisphere;
         }

         if (!style.equals("DM")) {
            return "";
         }

         degrees = Math.floor(value);
         // Minutes keep two decimals, so 48.8584 gives "N48° 51.50'".
         hemisphere = String.format(Locale.US, "%s%0" + degreeWidth + ".0f° %02.2f'", Arrays.copyOf(new Object[]{hemisphere, degrees, (value - degrees) * 60.0D}, 3));
         return hemisphere;
      } else {
         if (!style.equals("D")) {
            return "";
         }

         // Six decimals with the sign and no hemisphere, e.g. -0.5 gives "-0.500000".
         hemisphere = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{value}, 1));
         return hemisphere;
      }
   }

   public static String formatInt(int value) {
      return String.format(Locale.US, "%d", Arrays.copyOf(new Object[]{value}, 1));
   }

   public static String formatWholePrime(double value) {
      // Rounds to a whole number and adds a prime mark, so 12.6 gives "13'".
      return String.format(Locale.US, "%.0f'", Arrays.copyOf(new Object[]{value}, 1));
   }

   public static String formatWhole(double value) {
      return String.format(Locale.US, "%.0f", Arrays.copyOf(new Object[]{value}, 1));
   }

   public static String formatOneDecimal(double value) {
      return String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{value}, 1));
   }

   public static String formatUpToFourDecimals(double value) {
      NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
      numberFormat.getClass();
      DecimalFormat decimalFormat = (DecimalFormat)numberFormat;
      // At most four fraction digits, and trailing zeros are dropped: 1.50 gives "1.5" and 2.0
      // gives "2".
      decimalFormat.applyPattern("#.####");
      String result = decimalFormat.format(value);
      result.getClass();
      return result;
   }
}
