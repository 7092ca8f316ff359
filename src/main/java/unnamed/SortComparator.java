/*
 * Each comparator is fixed to one key and direction. Most modes box the key and use its compareTo,
 * or pass it to NullsafeCompare. Modes 15, 16, 17 and 25 pass the arguments in reverse order to
 * turn the order around, and mode 27 first maps each airspace to a rank.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.AirspaceIntersection;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.PairedBluetoothDevice;
import fr.alvatix.sdvfrnext.models.Product;
import fr.alvatix.sdvfrnext.models.Region;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import java.util.WeakHashMap;

import kotlin.Pair;

/**
 * One comparator for many element types. The mode picks the type and the sort key, and both
 * arguments are cast to that type, so mixed elements throw ClassCastException. Modes 6, 12, 19, 23
 * and those outside 0 to 28 were library bodies and are not here; they throw
 * IllegalArgumentException.
 */
public final class SortComparator implements Comparator {
    /**
     * Any int is accepted; an unsupported mode only fails on the first call to compare.
     */
    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object view, Object obj) {
        switch (this.mode) {
            case 0:
                // Order is ascending. Equal values return 0, so a stable sort such as List.sort
                // keeps those elements in their input order.
                return Integer.valueOf(((AircraftPoint) view).getOrder()).compareTo(Integer.valueOf(((AircraftPoint) obj).getOrder()));
            case 1:
                return Integer.valueOf(((AircraftStation) view).getOrder()).compareTo(Integer.valueOf(((AircraftStation) obj).getOrder()));
            case 2:
                return NullsafeCompare.compare(((TreeNode) view).getLabel(), ((TreeNode) obj).getLabel());
            case 4:
                // Lowercasing with Locale.ROOT makes the order ignore case in the same way on
                // every device locale. A null name throws NullPointerException here.
                String lowerCase = ((PairedBluetoothDevice) view).getName().toLowerCase(Locale.ROOT);

                String lowerCase2 = ((PairedBluetoothDevice) obj).getName().toLowerCase(Locale.ROOT);

                return lowerCase.compareTo(lowerCase2);
            case 5:
                String str = (String) view;
                String str2 = (String) obj;
                // The first four characters are skipped; comparison starts at index 4.
                int minLength = Math.min(str.length(), str2.length());
                // For example, "ab12x" and "zz12y" first differ at index 4, where 'x' comes before
                // 'y', so the result is -1 even though the prefixes differ. A string shorter than
                // five characters skips the loop and is ordered by length alone.
                for (int index = 4; index < minLength; index++) {
                    char firstChar = str.charAt(index);
                    char secondChar = str2.charAt(index);
                    if (firstChar != secondChar) {
                        return Intrinsics.o(firstChar, secondChar) < 0 ? -1 : 1;
                    }
                }
                // Equal lengths with no difference from index 4 on count as equal, so "abcdXY" and
                // "wxyzXY" tie. Otherwise the shorter string comes first.
                if (str.length() == str2.length()) {
                    return 0;
                }
                return str.length() < str2.length() ? -1 : 1;
            case 7:
                return NullsafeCompare.compare(((Notam) view).getStartValidity(), ((Notam) obj).getStartValidity());
            case 8:
                // Only the second element of each Pair is read; the first plays no part in the
                // order.
                MapLayer entry = (MapLayer) ((Pair) view).getSecond();
                String label;
                // An empty productCode falls back to the raw name. Otherwise the label is the
                // preference stored under the code, or the code itself.
                if (entry.productCode.length() > 0) {
                    SharedPreferences preferences = PrefsHelper.prefs;
                    label = PrefsHelper.getStringOrDefault(entry.productCode, entry.productCode);
                } else {
                    label = entry.name;
                }
                MapLayer entry2 = (MapLayer) ((Pair) obj).getSecond();
                String label2;
                if (entry2.productCode.length() > 0) {
                    SharedPreferences preferences = PrefsHelper.prefs;
                    label2 = PrefsHelper.getStringOrDefault(entry2.productCode, entry2.productCode);
                } else {
                    label2 = entry2.name;
                }
                return NullsafeCompare.compare(label, label2);
            case 9:
                // Double.compareTo puts -0.0 before 0.0 and NaN after every other value, which the
                // plain < operator does not.
                return Double.valueOf(((ScoredItem) view).score).compareTo(((ScoredItem) obj).score);
            case 10:
                return NullsafeCompare.compare(((File) view).getName(), ((File) obj).getName());
            case 11:
                return NullsafeCompare.compare(((TreeNode) view).getProperties().getSubType(), ((TreeNode) obj).getProperties().getSubType());
            case 13:
                // Oldest timestamp first; mode 16 swaps the arguments to put the newest first.
                return Long.valueOf(((Navigation) view).getTimestamp()).compareTo(((Navigation) obj).getTimestamp());
            case 14:
                String lowerCase3 = ((Navigation) view).getTitle().toLowerCase(Locale.ROOT);

                String lowerCase4 = ((Navigation) obj).getTitle().toLowerCase(Locale.ROOT);

                return lowerCase3.compareTo(lowerCase4);
            case 15:
                // The arguments are swapped, so titles sort in descending order, with "z" before
                // "a".
                String lowerCase5 = ((Navigation) obj).getTitle().toLowerCase(Locale.ROOT);

                String lowerCase6 = ((Navigation) view).getTitle().toLowerCase(Locale.ROOT);

                return lowerCase5.compareTo(lowerCase6);
            case 16:
                return Long.valueOf(((Navigation) obj).getTimestamp()).compareTo(((Navigation) view).getTimestamp());
            case 17:
                Navigation navigation = NavManager.navigation;
                // Boolean.compareTo orders false before true. Because the arguments are swapped,
                // an element whose check returns true comes before one whose check returns false.
                // NavManager.getNavigation is called twice on every comparison.
                return Boolean.valueOf(Intrinsics.h(((Navigation) obj).getLocalId(), NavManager.getNavigation().getLocalId())).compareTo(Boolean.valueOf(Intrinsics.h(((Navigation) view).getLocalId(), NavManager.getNavigation().getLocalId())));
            case 18:
                // Negating isActive makes active airspaces compare as false, so they come before
                // inactive ones.
                return Boolean.valueOf(!((Airspace) view).isActive()).compareTo(Boolean.valueOf(!((Airspace) obj).isActive()));
            case 20:
                return Integer.valueOf(((NavigationPoint) view).getOrder()).compareTo(Integer.valueOf(((NavigationPoint) obj).getOrder()));
            case 21:
                return Integer.valueOf(((NavigationStation) view).getOrder()).compareTo(Integer.valueOf(((NavigationStation) obj).getOrder()));
            case 22:
                return NullsafeCompare.compare(((Notam) view).getFiltered(), ((Notam) obj).getFiltered());
            case 25:
                // Swapped arguments put products with a download task before products without one.
                return Boolean.valueOf(((Product) obj).getDownloadTask() != null).compareTo(Boolean.valueOf(((Product) view).getDownloadTask() != null));
            case 26:
                // Each intersection is reduced to the one Double that ListHelpers.pickElement
                // returns from its distance list, and those values are compared.
                return NullsafeCompare.compare((Double) ListHelpers.pickElement(((AirspaceIntersection) view).getDistances()), (Double) ListHelpers.pickElement(((AirspaceIntersection) obj).getDistances()));
            case 27:
                // Airspaces are ranked by type and class.
                Airspace airspace = ((AirspaceIntersection) view).getAirspace();
                // The tests run top to bottom and the first match sets the rank. For example, type
                // "CTR" with class "C" ranks 7 rather than 6, because the CTR type list is tested
                // before the B, C, D class list (assuming the class "A" test before it does not
                // match). A type or class not found in any list ranks 1.
                Integer rank = ArrayHelpers.collectionOf(new String[]{"P", "SUR"}).contains(airspace.getType()) ? 10
                        : ArrayHelpers.collectionOf(new String[]{"SUPAIP", "AZBA", "ZSM"}).contains(airspace.getType()) ? 9
                        : Intrinsics.h(airspace.getClazz(), "A") ? 8
                        : ArrayHelpers.collectionOf(new String[]{"CTR", "MCTR", "MATZ", "ATZ", "FIZ", "RMZ", "TMZ", "RMZ-TMZ"}).contains(airspace.getType()) ? 7
                        : ArrayHelpers.collectionOf(new String[]{"B", "C", "D"}).contains(airspace.getClazz()) ? 6
                        : Intrinsics.h(airspace.getType(), "NAT") ? 5
                        : ArrayHelpers.collectionOf(new String[]{"R", "CBA", "AP", "T", "MTA", "TRA", "TSA"}).contains(airspace.getType()) ? 4
                        : Intrinsics.h(airspace.getType(), "D") ? 3
                        : ArrayHelpers.collectionOf(new String[]{"SIV", "TIZ"}).contains(airspace.getType()) ? 2 : 1;
                // The second element goes through the same chain; to change a rank, both copies
                // must be edited.
                Airspace airspace2 = ((AirspaceIntersection) obj).getAirspace();
                Integer rank2 = ArrayHelpers.collectionOf(new String[]{"P", "SUR"}).contains(airspace2.getType()) ? 10
                        : ArrayHelpers.collectionOf(new String[]{"SUPAIP", "AZBA", "ZSM"}).contains(airspace2.getType()) ? 9
                        : Intrinsics.h(airspace2.getClazz(), "A") ? 8
                        : ArrayHelpers.collectionOf(new String[]{"CTR", "MCTR", "MATZ", "ATZ", "FIZ", "RMZ", "TMZ", "RMZ-TMZ"}).contains(airspace2.getType()) ? 7
                        : ArrayHelpers.collectionOf(new String[]{"B", "C", "D"}).contains(airspace2.getClazz()) ? 6
                        : Intrinsics.h(airspace2.getType(), "NAT") ? 5
                        : ArrayHelpers.collectionOf(new String[]{"R", "CBA", "AP", "T", "MTA", "TRA", "TSA"}).contains(airspace2.getType()) ? 4
                        : Intrinsics.h(airspace2.getType(), "D") ? 3
                        : ArrayHelpers.collectionOf(new String[]{"SIV", "TIZ"}).contains(airspace2.getType()) ? 2 : 1;
                // Ranks sort in ascending order, so rank 1 comes first and types "P" and "SUR"
                // (rank 10) come last.
                return rank.compareTo(rank2);
            case 28:
                // Regions are ordered by code through NullsafeCompare, so any null handling comes
                // from there.
                return NullsafeCompare.compare(((Region) view).getCode(), ((Region) obj).getCode());
        }
        // Modes 3 and 24 have no case either, so they also end up here.
        throw new IllegalArgumentException("No ordering for mode " + this.mode);
    }

    /**
     * The mode cannot change after construction; each ordering needs its own comparator instance.
     */
    public final int mode;
}
