// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.SwitchTask that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- SwitchTask.java, first commit lines 3-7
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

    // ---- SwitchTask.java, first commit lines 10-12
import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;


    // ---- SwitchTask.java, first commit lines 26-27
import java.io.Closeable;
import java.io.File;

    // ---- SwitchTask.java, first commit lines 32-36
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

    // ---- SwitchTask.java, first commit lines 56-57
            // hasCycle is declared outside the switch and is read only by case 23.
            boolean hasCycle = false;

    // ---- SwitchTask.java, first commit lines 88-136
                case 3:
                    // ":memory:" is SQLite's name for a database kept in memory and never written
                    // to a file.
                    return ((CallbackForwarder) argument).create(":memory:");
                case 4:
                    LazyDatabaseHelper lazyDatabaseHelper = (LazyDatabaseHelper) argument;
                    String databaseName = lazyDatabaseHelper.databaseName;
                    SQLiteOpenHelper helper;
                    // With no database name, or with the foreignKeys flag false, the name is
                    // passed as given. Otherwise the file lives in the no-backup directory, which
                    // Android leaves out of backups.
                    if (databaseName == null || !lazyDatabaseHelper.foreignKeys) {
                        Context context = lazyDatabaseHelper.context;
                        String name = lazyDatabaseHelper.databaseName;
                        qr1 serializeCallback = new qr1(23);
                        helper = new AppSqliteHelper(context, name, serializeCallback, lazyDatabaseHelper.callback, lazyDatabaseHelper.readOnly);
                    } else {
                        Context context = lazyDatabaseHelper.context;
                        context.getClass();
                        File file = new File(Objects.requireNonNull(context.getNoBackupFilesDir()), databaseName);
                        Context helperContext = lazyDatabaseHelper.context;
                        String absolutePath = file.getAbsolutePath();
                        qr1 serializeCallback = new qr1(23);
                        helper = new AppSqliteHelper(helperContext, absolutePath, serializeCallback, lazyDatabaseHelper.callback, lazyDatabaseHelper.readOnly);
                    }
                    // Write-ahead logging is set on the helper before it is returned, so it is in
                    // place before the first open.
                    helper.setWriteAheadLoggingEnabled(lazyDatabaseHelper.writeAheadLoggingEnabled);
                    return helper;
                case 5:
                    Connection connection = (Connection) argument;
                    connection.getClass();
                    try {
                        // If the frame cannot be written, the connection is closed with
                        // PROTOCOL_ERROR as both error codes and the IOException as cause.
                        connection.writer.writeFrame(2, 0, false);
                    } catch (IOException e) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        connection.close(errorCode, errorCode, e);
                    }
                    return unit;
                case 6:
                    Database database = ((ConnectionChecker) argument).database;
                    // TRUE when the database is closed or read-only, FALSE only when it is open
                    // and writable.
                    if (!database.isOpen() || database.isReadOnly()) {
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;

    // ---- SwitchTask.java, first commit lines 248-493
                case 13:
                    DispatchEntry dispatchEntry = (DispatchEntry) argument;
                    return dispatchEntry.dispatcher.dispatch(dispatchEntry.item);
                case 14:
                    Redactor.close((CloseableSource) argument);
                    return unit;
                case 15:
                    Redactor.close((Closeable) ((ResourceHolder) argument).resource);
                    return unit;
                case 16:
                    an1 request = ((PendingGeocode) argument).request;
                    request.getClass();
                    request.cancel();
                    return unit;
                case 17: {
                    ClassPathScanner classPathScanner = (ClassPathScanner) argument;
                    ClassLoader classLoader = classPathScanner.classLoader;
                    ClassLoaderSource classLoaderSource = classPathScanner.source;
                    // Only URLs with the "file" protocol become directory roots; others are
                    // skipped. toURI can throw URISyntaxException, which reaches the caller
                    // through sneakyThrow.
                    Enumeration<URL> resources = classLoader.getResources("");
                    resources.getClass();
                    ArrayList list = Collections.list(resources);
                    list.getClass();
                    ArrayList directoryRoots = new ArrayList();
                    Iterator urls = list.iterator();
                    while (urls.hasNext()) {
                        URL url = (URL) urls.next();
                        url.getClass();
                        MapSurface directoryRoot = null;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(url.getProtocol(), "file")) {
                            directoryRoot = new MapSurface(classLoaderSource, okio.Path.get(new File(url.toURI())));
                        }
                        if (directoryRoot != null) {
                            directoryRoots.add(directoryRoot);
                        }
                    }
                    Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                    resources2.getClass();
                    ArrayList list2 = Collections.list(resources2);
                    list2.getClass();
                    ArrayList jarRoots = new ArrayList();
                    Iterator manifestUrls = list2.iterator();
                    while (manifestUrls.hasNext()) {
                        URL manifestUrl = (URL) manifestUrls.next();
                        manifestUrl.getClass();
                        String urlText = manifestUrl.toString();
                        urlText.getClass();
                        MapSurface jarRoot = null;
                        // A manifest URL such as "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" yields
                        // "file:/a/b.jar" through substring(4, separator). The 4 drops "jar:" and
                        // the separator is the "!". No root is added when there is no "!".
                        if (kotlin.text.StringsKt.startsWith(urlText, "jar:file:", false)) {
                            int separator = kotlin.text.StringsKt.indexOf(urlText, "!", 0, false);
                            if (separator != -1) {
                                FilePath jarPath = okio.Path.get(new File(URI.create(urlText.substring(4, separator))));
                                ZipFileHandle handle = classLoaderSource.openReadOnly(jarPath);
                                JarClasspathEntry jarClasspathEntry;
                                // Locates the end of central directory record and indexes the jar's entries.
                                try {
                                    long fileSize = handle.size();
                                    // A zip's end-of-central-directory record is 22 bytes
                                    // (4+2+2+2+2+4+4+2, matching the reads below), so files
                                    // shorter than 22 bytes are rejected before any read. The scan
                                    // starts at the last position where a whole record fits.
                                    long scanOffset = fileSize - 22L;
                                    if (scanOffset < 0L) {
                                        throw new IOException("not a zip: size=" + handle.size());
                                    }
                                    // The record ends in a comment of up to 0xffff bytes, so the
                                    // signature can sit at most 22 + 65535 = 65558 bytes before
                                    // the end. For a 100-byte file the scan runs from offset 78
                                    // back to 0, one byte per step.
                                    long stopOffset = Math.max(fileSize - 65558L, 0L);
                                    EndOfCentralDirectory directory = null;
                                    int commentLength = 0;
                                    do {
                                        ByteReader eocdReader = new ByteReader(handle.source(scanOffset));
                                        try {
                                            if (eocdReader.readIntLe() == 101010256) {
                                                int diskNumber = eocdReader.readShortLe() & 0xffff;
                                                int centralDirectoryDisk = eocdReader.readShortLe() & 0xffff;
                                                long diskEntryCount = eocdReader.readShortLe() & 0xffff;
                                                long totalEntryCount = eocdReader.readShortLe() & 0xffff;
                                                // Multi-disk archives are refused. The record must
                                                // be on disk 0 and hold every entry.
                                                if (diskEntryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // This skips the 4-byte central directory size,
                                                // which is not needed; the offset that follows is
                                                // read as unsigned.
                                                eocdReader.skip(4L);
                                                long centralDirectoryOffset = eocdReader.readIntLe() & 0xffffffffL;
                                                commentLength = eocdReader.readShortLe() & 0xffff;
                                                directory = new EndOfCentralDirectory(diskEntryCount, centralDirectoryOffset, commentLength);
                                                // The comment length is kept because the zip64
                                                // branch below reuses it.
                                                eocdReader.consume(commentLength);
                                            }
                                        } finally {
                                            eocdReader.close();
                                        }
                                        if (directory != null) {
                                            break;
                                        }
                                        scanOffset += -1L;
                                    } while (scanOffset >= stopOffset);
                                    if (directory == null) {
                                        throw new IOException("not a zip: end of central directory signature not found");
                                    }
                                    // A zip64 locator, if present, replaces the record found above.
                                    long locatorOffset = scanOffset - 20L;
                                    if (locatorOffset > 0L) {
                                        ByteReader locatorReader = new ByteReader(handle.source(locatorOffset));
                                        Throwable locatorFailure = null;
                                        try {
                                            if (locatorReader.readIntLe() == 117853008) {
                                                int recordDisk = locatorReader.readIntLe();
                                                long recordOffset = locatorReader.readLongLe();
                                                // The locator must report exactly one disk, with the
                                                // zip64 record on disk 0; otherwise the archive
                                                // counts as spanned.
                                                if (locatorReader.readIntLe() != 1 || recordDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                ByteReader recordReader = new ByteReader(handle.source(recordOffset));
                                                Throwable recordFailure = null;
                                                try {
                                                    int signature = recordReader.readIntLe();
                                                    if (signature != 101075792) {
                                                        throw new IOException("bad zip: expected " + ZipFormat.toHexString(101075792) + " but was " + ZipFormat.toHexString(signature));
                                                    }
                                                    recordReader.skip(12L);
                                                    int diskNumber = recordReader.readIntLe();
                                                    int centralDirectoryDisk = recordReader.readIntLe();
                                                    long diskEntryCount = recordReader.readLongLe();
                                                    if (diskEntryCount != recordReader.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    recordReader.skip(8L);
                                                    long centralDirectoryOffset = recordReader.readLongLe();
                                                    // The zip64 record supplies 64-bit entry count and
                                                    // directory offset, and the comment length carries
                                                    // over from the 32-bit record.
                                                    directory = new EndOfCentralDirectory(diskEntryCount, centralDirectoryOffset, commentLength);
                                                } catch (Throwable readError) {
                                                    recordFailure = readError;
                                                }
                                                try {
                                                    recordReader.close();
                                                } catch (Throwable closeError) {
                                                    if (recordFailure == null) {
                                                        recordFailure = closeError;
                                                    } else {
                                                        DefaultDispatchers.addSuppressed(recordFailure, closeError);
                                                    }
                                                }
                                                if (recordFailure != null) {
                                                    throw recordFailure;
                                                }
                                            }
                                        } catch (Throwable readError) {
                                            locatorFailure = readError;
                                        }
                                        try {
                                            locatorReader.close();
                                        } catch (Throwable closeError) {
                                            if (locatorFailure == null) {
                                                locatorFailure = closeError;
                                            } else {
                                                DefaultDispatchers.addSuppressed(locatorFailure, closeError);
                                            }
                                        }
                                        if (locatorFailure != null) {
                                            throw locatorFailure;
                                        }
                                    }
                                    ArrayList entries = new ArrayList();
                                    ByteReader entryReader = new ByteReader(handle.source(directory.centralDirectoryOffset));
                                    Throwable entryFailure = null;
                                    try {
                                        long entryCount = directory.entryCount;
                                        for (long entryIndex = 0L; entryIndex < entryCount; entryIndex += 1L) {
                                            ZipEntryRecord entry = ZipFormat.readEntry(entryReader);
                                            // An entry whose local header would start at or after
                                            // the central directory is rejected. This makes the
                                            // whole archive fail rather than indexing that entry.
                                            if (entry.offset >= directory.centralDirectoryOffset) {
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            }
                                            // Only entries accepted by ResourcePaths.keepPath are
                                            // indexed; others are read and dropped.
                                            if (ResourcePaths.keepPath(entry.path)) {
                                                entries.add(entry);
                                            }
                                        }
                                    } catch (Throwable readError) {
                                        entryFailure = readError;
                                    }
                                    try {
                                        entryReader.close();
                                    } catch (Throwable closeError) {
                                        if (entryFailure == null) {
                                            entryFailure = closeError;
                                        } else {
                                            DefaultDispatchers.addSuppressed(entryFailure, closeError);
                                        }
                                    }
                                    if (entryFailure != null) {
                                        throw entryFailure;
                                    }
                                    LinkedHashMap entriesByPath = ZipFormat.buildIndex(entries);
                                    jarClasspathEntry = new JarClasspathEntry(jarPath, classLoaderSource, entriesByPath);
                                } catch (Throwable failure) {
                                    // On any failure the handle is closed before rethrowing, and a
                                    // close error is attached as suppressed so the original cause
                                    // is kept.
                                    if (handle != null) {
                                        try {
                                            handle.close();
                                        } catch (Throwable closeFailure) {
                                            DefaultDispatchers.addSuppressed(failure, closeFailure);
                                        }
                                    }
                                    throw failure;
                                }
                                // The handle is closed once the index is built, so
                                // jarClasspathEntry holds the index, jarPath and
                                // classLoaderSource, not this handle.
                                try {
                                    handle.close();
                                } catch (Throwable ignored) {
                                    // Closing errors after a successful read are ignored.
                                }
                                FilePath root = ClassPathScanner.ROOT;
                                jarRoot = new MapSurface(jarClasspathEntry, root);
                            }
                        }
                        if (jarRoot != null) {
                            jarRoots.add(jarRoot);
                        }
                    }
                    return kotlin.collections.CollectionsKt.plus(directoryRoots, jarRoots);
                }
