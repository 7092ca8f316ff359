// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.LambdaDispatcher that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- LambdaDispatcher.java, first commit lines 26-26
import java.util.Collections;

    // ---- LambdaDispatcher.java, first commit lines 28-30
import java.util.Map;
import java.util.Objects;
import java.util.Set;

    // ---- LambdaDispatcher.java, first commit lines 43-50
    /**
     * The token is ignored. This constructor always yields kind 12, which reports a null result.
     */
    public LambdaDispatcher(ResultCallback resultCallback, IgnoredToken token) {
        this.kind = 12;
        this.payload = resultCallback;
    }


    // ---- LambdaDispatcher.java, first commit lines 59-65
            case 19:
                final DatabaseHolder dbhold = ((DatabaseHolder)this.payload);

                final SupportSqliteDatabase supportSQLiteDatabase = (SupportSqliteDatabase) arg;
                // Stores the database handed in by the caller on the holder.
                dbhold.database = supportSQLiteDatabase;
                return (Object) Unit.INSTANCE;

    // ---- LambdaDispatcher.java, first commit lines 141-144
                return (Object) Unit.INSTANCE;
            case 4:
                DownloadManager downloadManager1 = (DownloadManager)this.payload;
                downloadManager1.completed = true;

    // ---- LambdaDispatcher.java, first commit lines 151-200
            case 6:
                // keeps only set entries holding the current timestamp key and stores their count under the root key

                StorageWriter clean = ((StorageWriter)this.payload);
                PropertyBag anyEntryTimestamp = (PropertyBag) arg;
                PropertyKey rootKey = StorageWriter.ROOT_KEY;

                Map<PropertyKey, Object> unwrapped = anyEntryTimestamp.view();
                long validCount = 0L;

                for (Map.Entry<PropertyKey, Object> entryTSExtract : unwrapped.entrySet()) {
                    // Non-Set values are skipped, including the Long count kept under the root
                    // key, so the count never counts itself. Example: three set entries, two of
                    // which contain the current timestamp. One entry is removed, the other two are
                    // cut down to just that timestamp, and the root key ends up holding 2L.
                    if (!(entryTSExtract.getValue() instanceof Set)) {
                        continue;
                    }

                    PropertyKey key = entryTSExtract.getKey();
                    Set<String> v_childArray = (Set<String>) entryTSExtract.getValue();
                    // Each entry is checked against the timestamp formatted during its own
                    // iteration.
                    long now = System.currentTimeMillis();
                    String serverTimestamp = clean.formatTimestamp(now);

                    if (!v_childArray.contains(serverTimestamp)) {
                        // This removal goes to store directly, so the bag is marked dirty
                        // explicitly before it.
                        anyEntryTimestamp.markDirty();
                        anyEntryTimestamp.store.remove(key);
                    } else {
                        Set<String> arrayOfOne = Collections.singleton(Objects.requireNonNull(serverTimestamp));
                        anyEntryTimestamp.put(key, arrayOfOne);

                        validCount = validCount + 1;
                    }
                }

                // When no set matched, the root key is removed rather than stored as 0.
                if (validCount == 0L) {
                    anyEntryTimestamp.markDirty();
                    anyEntryTimestamp.store.remove(rootKey);
                } else {
                    anyEntryTimestamp.put(rootKey, validCount);
                }

                // This kind returns null, whereas most other kinds return Unit.
                return null;


    // ---- LambdaDispatcher.java, first commit lines 239-248
            case 11:
                IntegerConverter intConverter = (IntegerConverter)this.payload;
                // arg must be an Integer.
                return intConverter.convert((Integer) arg);
            case 12:
                final ResultCallback resultCallback = (ResultCallback)this.payload;
                // arg is ignored, and the callback always receives null.
                resultCallback.onResult(null);
                return (Object) Unit.INSTANCE;


    // ---- LambdaDispatcher.java, first commit lines 290-295
            case 16:
                // Produces "name: serialName" for element index arg. Example: element 0 named
                // "id", whose descriptor has serial name "kotlin.String", gives "id:
                // kotlin.String". arg must be a valid element index.
                final Object result_type = ((PluginSerialDescriptor) this.payload).elementNames[(int) ((Integer)arg)] + ": " + ((PluginSerialDescriptor) this.payload).getElementDescriptor((int) ((Integer)arg)).serialName();
                return result_type;
