/*
 * Builds three fixed lookup tables at class load, each from an array of integer Pairs that
 * ListUtils2.fromPairs turns into a List. The lists are created once and shared through static
 * final fields, and nothing here changes them afterwards. Each table lists its first values in
 * strictly ascending order.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

public abstract class MapScales {
    /**
     * Built from the first array: 37 pairs whose first values rise from 1 to 15000000.
     */
    public static final List fromPairs;
    /**
     * Filled from the third array (27 pairs, 6 to 30380600), not the second.
     */
    public static final List feetScales;
    /**
     * Filled from the second array (42 pairs, 1 to 52800000).
     */
    public static final List inchScales;

    static{
        // Each pair holds a first value and a second value of 2 or 3; the largest first value,
        // 15000000, fits easily in an int.
        Pair[] array =new Pair[]{
                new Pair<>(1,2),new Pair<>(2, 2),new Pair<>(4, 2),new Pair<>(10, 2),new Pair<>(20, 2),new Pair<>(50, 2),new Pair<>(75, 3),
                new Pair<>(100, 2),new Pair<>(150, 2),new Pair<>(200, 2),new Pair<>(300, 3),new Pair<>(500, 2),new Pair<>(1000, 2),new Pair<>(1500, 2),
                new Pair<>(3000, 3),new Pair<>(5000, 2),new Pair<>(10000, 2),new Pair<>(20000, 2),new Pair<>(30000, 3),new Pair<>(50000, 2),
                new Pair<>(100000, 2),new Pair<>(200000, 2),new Pair<>(300000, 3),new Pair<>(400000, 2),new Pair<>(500000, 2),new Pair<>(600000, 3),
                new Pair<>(800000, 2),new Pair<>(1000000, 2),new Pair<>(2000000, 2),new Pair<>(3000000, 3),new Pair<>(4000000, 2),new Pair<>(5000000, 2),
                new Pair<>(6000000, 3),new Pair<>(8000000, 2),new Pair<>(10000000, 2),new Pair<>(12000000, 2),new Pair<>(15000000, 2)};
        // The conversion runs once; ListUtils2 decides the list's exact contents and type.
        fromPairs = ListUtils2.fromPairs(array);
        // Same layout as the first array, except the head pair is (1, 1), the only second value of
        // 1 in the three tables.
        Pair[] array2 =new Pair[]{new Pair<>(1, 1),new Pair<>(4, 2),new Pair<>(6, 2),new Pair<>(10, 2),new Pair<>(20, 2),new Pair<>(30, 2),
                new Pair<>(50, 2),new Pair<>(75, 3),new Pair<>(100, 2),new Pair<>(200, 2),new Pair<>(300, 3),new Pair<>(400, 2),new Pair<>(600, 3),
                new Pair<>(800, 2),new Pair<>(1000, 2),new Pair<>(1320, 2),new Pair<>(2640, 2),new Pair<>(5280, 2), new Pair<>(10560, 2),new Pair<>(15840, 3),
                new Pair<>(21120, 2),new Pair<>(42240, 2),new Pair<>(63360, 2),new Pair<>(79200, 3),new Pair<>(105600, 2),new Pair<>(158400, 3),new Pair<>(211200, 2),
                new Pair<>(422400, 2), new Pair<>(633600, 2),new Pair<>(1056000, 2),new Pair<>(1584000, 3),new Pair<>(2112000, 2),new Pair<>(3168000, 3),
                new Pair<>(5280000, 2),new Pair<>(7920000, 3),new Pair<>(10560000, 2),new Pair<>(15840000, 2),new Pair<>(21120000, 2),new Pair<>(26400000, 2),
                new Pair<>(31680000, 3),new Pair<>(42240000, 2),new Pair<>(52800000, 2)};
        inchScales = ListUtils2.fromPairs(array2);
        Pair[] array3 =new Pair[]{new Pair<>(6, 2),new Pair<>(12, 2),new Pair<>(18, 3),new Pair<>(30, 2),new Pair<>(60, 2),new Pair<>(120, 2),
                new Pair<>(180, 3),new Pair<>(300, 2),new Pair<>(600, 2),new Pair<>(1200, 2),new Pair<>(3038, 2),new Pair<>(6076, 2),new Pair<>(12152, 2),
                new Pair<>(18228, 3),new Pair<>(30380, 2),new Pair<>(60761, 2),new Pair<>(121522, 2),new Pair<>(182283, 3),new Pair<>(303806, 2),
                new Pair<>(607612, 2),new Pair<>(1215224, 2),new Pair<>(1822836, 3),new Pair<>(3038060, 2),new Pair<>(6076120, 2),new Pair<>(12152240, 2),
                new Pair<>(18228360, 3),new Pair<>(30380600, 2)};
        feetScales = ListUtils2.fromPairs(array3);
    }
}
