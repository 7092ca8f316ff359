/*
 * Turns a NOTAM's formatted text into an HTML string for display. formatNotam bolds the item E
 * text and colors the NOTAM id and the item letters with theme colors. It links SUP AIP references
 * to a local file found by DocumentManager, and finally turns newlines into <br>. The regex
 * patterns built once in the static block drive each step.
 */
package unnamed;

import android.content.Context;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.SupAipCode;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NotamFormatter
{
    public static final Pattern NOTAM_ID_PATTERN;
    public static final Pattern ITEM_LETTER_PATTERN;
    public static final Pattern SUP_AIP_PATTERN;
    public static final Pattern ITEM_E_PATTERN;
    
    public static final String formatNotam(final Notam notam, final Context context) {
        String format = notam.format();
        final String color = CoroutineCore.toHexColor(context.getColor(R.color.alternateLabel));
        final String color2 = CoroutineCore.toHexColor(context.getColor(R.color.text));
        // Group 1 is the item E text, taken lazily from after "E) " up to the next " F)" or the
        // end.
        final Matcher matcher4 = NotamFormatter.ITEM_E_PATTERN.matcher(format);
        if (matcher4.find()) {
            final String group6 = matcher4.group(1);
            format = StringExtensions.replace(format, group6, String.format("<b>%s</b>", Arrays.copyOf(new Object[] { matcher4.group(1) }, 1)));
        }
        final Matcher matcher = NotamFormatter.NOTAM_ID_PATTERN.matcher(format);
        if (matcher.find()) {
            final String group = matcher.group(0);
            format = StringExtensions.replace(format, group, String.format("<font color=\"%s\"><b>%s</b></font>", Arrays.copyOf(new Object[] { color, matcher.group(0) }, 2)));
        }
        final Matcher matcher2 = NotamFormatter.ITEM_LETTER_PATTERN.matcher(format);
        // Each matcher scans the string as it was when the matcher was made, so replacements
        // inside the loop do not shift later matches.
        while (matcher2.find()) {
            final String group2 = matcher2.group(0);
            format = StringExtensions.replace(format, group2, String.format("<font color=\"%s\"><b>%s</b></font>", Arrays.copyOf(new Object[] { color2, matcher2.group(0) }, 2)));
        }
        final Matcher matcher3 = NotamFormatter.SUP_AIP_PATTERN.matcher(format);
        final Set<String> linked = new HashSet<>();
        while (matcher3.find()) {
            final String group3 = matcher3.group(0);
            final SupAipCode document = new SupAipCode();
            final String itemA = notam.getItemA();
            final String lowerCase = itemA.toLowerCase(Locale.ROOT);
            document.setRegion(StringUtils.take(2, lowerCase));
            // For "SUP AIP 123/23", group 3 is "123" and group 4 is "23", giving num and year.
            final String group4 = matcher3.group(3);
            document.setNum(group4);
            final String group5 = matcher3.group(4);
            document.setYear(group5);
            final File matchingFile = DocumentManager.findMatchingFile(document);
            // linked keeps each reference text from being wrapped twice. Without it, a reference
            // that occurs more than once would get one link nested inside another.
            if (matchingFile != null && linked.add(group3)) {
                format = StringExtensions.replace(format, group3, "<a href=\"" + matchingFile.getAbsolutePath() + "\">" + group3 + "</a>");
            }
        }
        // Newlines become <br> only at the end, because the item patterns above match on \n.
        return StringExtensions.replace(format, "\n", "<br>");
    }
    
    static {
        NOTAM_ID_PATTERN = Pattern.compile("^([A-Z]{4}-)?[A-Z][0-9]{4}/[0-9]{2}");
        ITEM_LETTER_PATTERN = Pattern.compile("[\\n\\s][QABCDEFG][)]\\s");
        SUP_AIP_PATTERN = Pattern.compile("(SUP\\s*AIP|AIP\\s*SUP)\\s*(AIRAC\\s*)?([0-9]{2,3})/([0-9]{2})");
        ITEM_E_PATTERN = Pattern.compile("[\\n\\s]E[)]\\s(.+?)([\\n\\s]F[)]|$)", 32);
    }
}
