/*
 * Builds a tab-separated text table of work items for logging, under a tag made with the
 * DiagnosticsWrkr prefix. For each item it looks up a system id through one source and two string
 * lists through two other stores, and writes one row per item beneath a fixed header line.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class DiagnosticsFormatter {
    public static final String TAG;

    static {
        String tagWithPrefix = WorkLogger.tagWithPrefix("DiagnosticsWrkr");
        TAG = tagWithPrefix;
    }

    public static final String formatWorkInfos(MapRef mapRef, TagStoreHolder tagStoreHolder, SourceBuffer systemIdInfoDao, List workInfoState) {
        Integer num;
        // The header starts with a newline and every row also starts with one, so the result is a
        // newline-led block with one line per item.
        StringBuilder sb = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        Iterator it = workInfoState.iterator();
        while (true) {
            // num is reset on each pass, so an item without a system id record prints "null"
            // instead of the previous item's id.
            num = null;
            if (!it.hasNext()) {
                break;
            }
            WorkSpecInfo workSpecInfo = (WorkSpecInfo) it.next();
            // The system id lookup is keyed by the generational id (name and generation), whereas
            // the two list lookups use the plain id string.
            IdPair d = WorkSpecUtils.generationalIdOf(workSpecInfo);
            String workSpecId = workSpecInfo.id;
            SystemIdInfo systemIdInfo = (SystemIdInfo) CameraAnimator.runQuery(systemIdInfoDao.source, true, false, new ActionFunction(d.name, d.generation, 3));
            if (systemIdInfo != null) {
                num = Integer.valueOf(systemIdInfo.systemId);
            }
            List list = (List) CameraAnimator.runQuery(mapRef.map, true, false, new WorkDatabaseQuery(workSpecId, 18));
            List list2 = (List) CameraAnimator.runQuery(tagStoreHolder.map, true, false, new WorkDatabaseQuery(workSpecId, 27));
            // Columns in order: id, run attempts, system id or null, state name, then the two
            // lists, each joined with commas.
            sb.append(Util.concatToBuilder("\n", workSpecId, "\t ") + workSpecInfo.runAttempts + "\t " + num + "\t " + workSpecInfo.state.name() + "\t " + ListUtils.joinToString(list, ",", null, null, null, 62) + "\t " + ListUtils.joinToString(list2, ",", null, null, null, 62) + '\t');
        }
        String sb2 = sb.toString();
        return sb2;
    }
}
