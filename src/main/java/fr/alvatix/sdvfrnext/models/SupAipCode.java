/*
 * Splits an airspace code into a lowercase region, a four-digit year and a number, all as strings,
 * for matching a document. fromAirspace always returns a new instance. When the code has the wrong
 * shape or parsing fails, the fields keep whatever was set so far and default to empty strings.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StringUtils;

public final class SupAipCode {
    private String region = "";
    private String year = "";
    private String num = "";

    public static final Companion Companion = new Companion(null);

    public final String getNum() {
        return this.num;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getYear() {
        return this.year;
    }

    public final void setNum(String num) {
        this.num = num;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SupAipCode fromAirspace(Airspace airspace) {
            SupAipCode supAipCode = new SupAipCode();
            // Airspace code is expected as REGION_YY_NUM
            List parts = StringUtils.split(airspace.getCode(), new String[]{"_"}, 6);
            // A code that does not split into exactly three parts returns an instance whose fields
            // are all empty.
            if (parts.size() == 3) {
                try {
                    String region = ((String) parts.get(0)).toLowerCase(Locale.ROOT);
                    supAipCode.setRegion(region);
                    Calendar calendar = Calendar.getInstance();
                    // The two-digit year goes into the current century, so with a current year of
                    // 2150, "07" gives 2100 + 7 = 2107.
                    supAipCode.setYear(String.valueOf((calendar.get(Calendar.YEAR) / 100) * 100 + Integer.parseInt((String) parts.get(1))));
                    supAipCode.setNum((String) parts.get(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return supAipCode;
        }
    }
}
