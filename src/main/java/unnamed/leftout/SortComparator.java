// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.SortComparator that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- SortComparator.java, first commit lines 45-46
            case 3:
                return FileKeyHelper.sortKey((File) view).compareTo(FileKeyHelper.sortKey((File) obj));

    // ---- SortComparator.java, first commit lines 74-87
            case 6:
                View firstView = (View) view;
                View secondView = (View) obj;
                WeakHashMap viewCache = ViewPropertyCache.cache;
                float firstZ = ViewElevationHelper.getZ(firstView);
                float secondZ = ViewElevationHelper.getZ(secondView);
                // Higher views come first.
                if (firstZ > secondZ) {
                    return -1;
                }
                if (firstZ < secondZ) {
                    return 1;
                }
                return 0;

    // ---- SortComparator.java, first commit lines 116-138
            case 12:
                ScrollState firstState = (ScrollState) view;
                ScrollState secondState = (ScrollState) obj;
                RecyclerView recyclerView = firstState.recyclerView;
                // Entries with a recyclerView sort before those without. Ties then put enabled
                // entries first, then a larger position, then a smaller offset.
                if ((recyclerView == null) != (secondState.recyclerView == null)) {
                    return recyclerView == null ? 1 : -1;
                } else if (firstState.enabled != secondState.enabled) {
                    return firstState.enabled ? -1 : 1;
                } else {
                    // Subtracted the other way round, so a larger position sorts first. For
                    // example, positions 5 and 3 give 3 - 5 = -2, putting position 5 ahead.
                    int positionDiff = secondState.position - firstState.position;
                    if (positionDiff != 0) {
                        return positionDiff;
                    }
                    int offsetDiff = firstState.offset - secondState.offset;
                    if (offsetDiff != 0) {
                        return offsetDiff;
                    }
                    return 0;
                }

    // ---- SortComparator.java, first commit lines 165-191
            case 19:
                AttributionLink secondLink = (AttributionLink) obj;
                String secondUrl = secondLink.url;
                // Ranks are 0 for ordinary links, -1 telemetry, -2 the geofencing marker, -3
                // privacy policy and -4 priority links. Any change here must be mirrored in the
                // first-link ranking below.
                Integer secondRank = secondUrl.equals("https://www.mapbox.com/telemetry/") ? -1
                        : secondUrl.equals("geofencing_url_marker") ? -2
                        : secondUrl.equals("https://www.mapbox.com/legal/privacy#product-privacy-policy/") ? -3
                        : AttributionRules.hasPriority(secondLink) ? -4 : 0;
                AttributionLink firstLink = (AttributionLink) view;
                String firstUrl = firstLink.url;
                int firstRank;
                if (firstUrl.equals("https://www.mapbox.com/telemetry/")) {
                    firstRank = -1;
                } else if (firstUrl.equals("geofencing_url_marker")) {
                    firstRank = -2;
                } else if (firstUrl.equals("https://www.mapbox.com/legal/privacy#product-privacy-policy/")) {
                    firstRank = -3;
                } else if (AttributionRules.hasPriority(firstLink)) {
                    firstRank = -4;
                } else {
                    firstRank = 0;
                }
                // Comparing second against first sorts by descending rank. Ordinary links come
                // first, then telemetry, geofencing, privacy, and priority links last.
                return secondRank.compareTo(Integer.valueOf(firstRank));

    // ---- SortComparator.java, first commit lines 198-203
            case 23:
                RangeSource firstSource = (RangeSource) view;
                RangeSource secondSource = (RangeSource) obj;
                return ByteUtils.compare(firstSource.data, firstSource.valueAt(0), secondSource.valueAt(0));
            case 24:
                return ((IndexedVariable) view).id - ((IndexedVariable) obj).id;

    // ---- SortComparator.java, first commit lines 239-252
            default:
                // Orders by the midpoint of start and end. For example, 2..6 (center 4) sorts
                // before 3..7 (center 5). Ranges with equal centers tie whatever their width.
                Bounds2 bounds = (Bounds2) ((Boundable) view).getBounds();
                double firstCenter = (bounds.start + bounds.end) / 2.0d;
                Bounds2 bounds2 = (Bounds2) ((Boundable) obj).getBounds();
                double secondCenter = (bounds2.start + bounds2.end) / 2.0d;
                if (firstCenter > secondCenter) {
                    return 1;
                }
                if (firstCenter < secondCenter) {
                    return -1;
                }
                return 0;
