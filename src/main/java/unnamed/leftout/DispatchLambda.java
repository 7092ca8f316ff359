// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.DispatchLambda that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- DispatchLambda.java, first commit lines 36-42
                case 0: {
                    CachedQueryRunner runner = (CachedQueryRunner) this.first;
                    EntryRequest request = (EntryRequest) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    runner.insertAdapter.insert(connection, request);
                    return Unit.INSTANCE;
                }

    // ---- DispatchLambda.java, first commit lines 52-78
                case 2: {
                    DownloadManager manager = (DownloadManager) this.first;
                    DownloadTask2 task = (DownloadTask2) this.second;
                    // Holding the manager's monitor keeps markFailed from interleaving with other
                    // code synchronized on the same manager.
                    synchronized (manager) {
                        task.markFailed();
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    MessageQueueCompat queue = (MessageQueueCompat) this.first;
                    TaskRunner taskRunner = (TaskRunner) this.second;
                    // Drops any still-pending posts of this runner; one already running is not
                    // stopped.
                    queue.handler.removeCallbacks(taskRunner);
                    return Unit.INSTANCE;
                }
                case 4: {
                    StorageWriter writer = (StorageWriter) this.first;
                    String str = (String) this.second;
                    HistoryEntry entry = (HistoryEntry) obj;
                    entry.putValue(StorageWriter.KEY, str);
                    writer.write(entry, str);
                    // Unlike most branches, this one returns null, not Unit.INSTANCE.
                    return null;
                }

    // ---- DispatchLambda.java, first commit lines 196-205
                case 8: {
                    CancellableJob job = (ExceptionLoggingJob) this.first;
                    ValueSink sink = (ValueSink) this.second;
                    Event event = (Event) obj;
                    // The job is cancelled before the event is published, so it cannot act on the
                    // new value.
                    job.cancel(null);
                    ((SharedValue) sink).setValue(event);
                    return Unit.INSTANCE;
                }

    // ---- DispatchLambda.java, first commit lines 296-299
                    StoragePermission storagePermission = (StoragePermission) this.first;
                    StoreSpec storeSpec = (StoreSpec) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    storagePermission.insertAdapter.insert(connection, storeSpec);
