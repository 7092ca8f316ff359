// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.WorkDatabaseQuery that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- WorkDatabaseQuery.java, first commit lines 593-608
         case 20: {
            return queryWorkSpec(connection);
         }

         case 21: {
            return queryWorkSpecState(connection);
         }

         case 22: {
            return markWorkSpecStopped(connection);
         }

         case 23: {
            return resetRunAttemptCount(connection);
         }


    // ---- WorkDatabaseQuery.java, first commit lines 613-620
         case 25: {
            return queryOutputs(connection);
         }

         case 26: {
            return incrementRunAttemptCount(connection);
         }


    // ---- WorkDatabaseQuery.java, first commit lines 835-1058
   private final Object queryWorkSpec(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "SELECT * FROM workspec WHERE id=?";
      final SQLiteStatement _stmt = _connection.query(_sql);
      SyncSpec _result = null;
      try {
         int _argIndex = 1;
         _stmt.bindString(_argIndex, nameParameter);
         int _columnIndexOfId = Closeables.columnIndex(_stmt, "id");
         int _columnIndexOfState = Closeables.columnIndex(_stmt, "state");
         int _columnIndexOfWorkerClassName = Closeables.columnIndex(_stmt, "worker_class_name");
         int _columnIndexOfInputMergerClassName = Closeables.columnIndex(_stmt, "input_merger_class_name");
         int _columnIndexOfInput = Closeables.columnIndex(_stmt, "input");
         int _columnIndexOfOutput = Closeables.columnIndex(_stmt, "output");
         int _columnIndexOfInitialDelay = Closeables.columnIndex(_stmt, "initial_delay");
         int _columnIndexOfIntervalDuration = Closeables.columnIndex(_stmt, "interval_duration");
         int _columnIndexOfFlexDuration = Closeables.columnIndex(_stmt, "flex_duration");
         int _columnIndexOfRunAttemptCount = Closeables.columnIndex(_stmt, "run_attempt_count");
         int _columnIndexOfBackoffPolicy = Closeables.columnIndex(_stmt, "backoff_policy");
         int _columnIndexOfBackoffDelayDuration = Closeables.columnIndex(_stmt, "backoff_delay_duration");
         int _columnIndexOfLastEnqueueTime = Closeables.columnIndex(_stmt, "last_enqueue_time");
         int _columnIndexOfMinimumRetentionDuration = Closeables.columnIndex(_stmt, "minimum_retention_duration");
         int _columnIndexOfScheduleRequestedAt = Closeables.columnIndex(_stmt, "schedule_requested_at");
         int _columnIndexOfRunInForeground = Closeables.columnIndex(_stmt, "run_in_foreground");
         int _columnIndexOfOutOfQuotaPolicy = Closeables.columnIndex(_stmt, "out_of_quota_policy");
         int _columnIndexOfPeriodCount = Closeables.columnIndex(_stmt, "period_count");
         int _columnIndexOfGeneration = Closeables.columnIndex(_stmt, "generation");
         int _columnIndexOfNextScheduleTimeOverride = Closeables.columnIndex(_stmt, "next_schedule_time_override");
         int _columnIndexOfNextScheduleTimeOverrideGeneration = Closeables.columnIndex(_stmt, "next_schedule_time_override_generation");
         int _columnIndexOfStopReason = Closeables.columnIndex(_stmt, "stop_reason");
         int _columnIndexOfTraceTag = Closeables.columnIndex(_stmt, "trace_tag");
         int _columnIndexOfBackoffOnSystemInterruptions = Closeables.columnIndex(_stmt, "backoff_on_system_interruptions");
         int _columnIndexOfRequiredNetworkType = Closeables.columnIndex(_stmt, "required_network_type");
         int _columnIndexOfRequiredNetworkRequest = Closeables.columnIndex(_stmt, "required_network_request");
         int _columnIndexOfRequiresCharging = Closeables.columnIndex(_stmt, "requires_charging");
         int _columnIndexOfRequiresDeviceIdle = Closeables.columnIndex(_stmt, "requires_device_idle");
         int _columnIndexOfRequiresBatteryNotLow = Closeables.columnIndex(_stmt, "requires_battery_not_low");
         int _columnIndexOfRequiresStorageNotLow = Closeables.columnIndex(_stmt, "requires_storage_not_low");
         int _columnIndexOfTriggerContentUpdateDelay = Closeables.columnIndex(_stmt, "trigger_content_update_delay");
         int _columnIndexOfTriggerMaxContentDelay = Closeables.columnIndex(_stmt, "trigger_max_content_delay");
         int _columnIndexOfContentUriTriggers = Closeables.columnIndex(_stmt, "content_uri_triggers");
         // Only the first row is read. A missing id leaves the result null.
         if (_stmt.step()) {
            final String _tmpId;
            _tmpId = _stmt.getString(_columnIndexOfId);
            final WorkInfoState _tmpState;
            _tmpState = WorkStateUtils.stateFromInt((int) (_stmt.getLong(_columnIndexOfState)));
            final String _tmpWorkerClassName;
            _tmpWorkerClassName = _stmt.getString(_columnIndexOfWorkerClassName);
            final String _tmpInputMergerClassName;
            _tmpInputMergerClassName = _stmt.getString(_columnIndexOfInputMergerClassName);
            final DataHolder _tmpInput;
            final byte[] _tmpInputBlob;
            _tmpInputBlob = _stmt.getBlob(_columnIndexOfInput);
            final DataHolder _tmp;
            _tmp = DataHolder.EMPTY;
            final DataHolder _tmpOutput;
            // Decoding the input and output blobs is left to ByteUtils.dataFromBytes, one call per
            // column.
            _tmpInput = ByteUtils.dataFromBytes(_tmpInputBlob);
            final byte[] _tmpOutputBlob;
            _tmpOutputBlob = _stmt.getBlob(_columnIndexOfOutput);
            _tmpOutput = ByteUtils.dataFromBytes(_tmpOutputBlob);
            final long _tmpInitialDelay;
            _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay);
            final long _tmpIntervalDuration;
            _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration);
            final long _tmpFlexDuration;
            _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration);
            final int _tmpRunAttemptCount;
            _tmpRunAttemptCount = (int) (_stmt.getLong(_columnIndexOfRunAttemptCount));
            final BackoffPolicy _tmpBackoffPolicy;
            _tmpBackoffPolicy = WorkStateUtils.backoffPolicyFromInt((int) (_stmt.getLong(_columnIndexOfBackoffPolicy)));
            final long _tmpBackoffDelayDuration;
            _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration);
            final long _tmpLastEnqueueTime;
            _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime);
            final long _tmpMinimumRetentionDuration;
            _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration);
            final long _tmpScheduleRequestedAt;
            _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt);
            final boolean _tmpRunInForeground;
            // The stored integer flags become booleans, with any nonzero value meaning true.
            _tmpRunInForeground = (int) (_stmt.getLong(_columnIndexOfRunInForeground)) != 0;
            final OutOfQuotaPolicy _tmpOutOfQuotaPolicy;
            _tmpOutOfQuotaPolicy = WorkStateUtils.outOfQuotaPolicyFromInt((int) (_stmt.getLong(_columnIndexOfOutOfQuotaPolicy)));
            final int _tmpPeriodCount;
            _tmpPeriodCount = (int) (_stmt.getLong(_columnIndexOfPeriodCount));
            final int _tmpGeneration;
            _tmpGeneration = (int) (_stmt.getLong(_columnIndexOfGeneration));
            final long _tmpNextScheduleTimeOverride;
            _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride);
            final int _tmpNextScheduleTimeOverrideGeneration;
            _tmpNextScheduleTimeOverrideGeneration = (int) (_stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration));
            final int _tmpStopReason;
            _tmpStopReason = (int) (_stmt.getLong(_columnIndexOfStopReason));
            final String _tmpTraceTag;
            // A NULL trace tag stays null rather than becoming an empty string.
            if (_stmt.isNull(_columnIndexOfTraceTag)) {
               _tmpTraceTag = null;
            } else {
               _tmpTraceTag = _stmt.getString(_columnIndexOfTraceTag);
            }
            final Boolean _tmpBackoffOnSystemInterruptions;
            final Integer _tmpBackoffValue;
            // The backoff flag is tri-state. A NULL column gives null, 0 gives false, and any
            // other integer gives true. Collapsing the null into false would lose the "not set"
            // meaning.
            if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
               _tmpBackoffValue = null;
            } else {
               _tmpBackoffValue = (int) (_stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions));
            }
            if (_tmpBackoffValue == null) {
               _tmpBackoffOnSystemInterruptions = null;
            } else {
               _tmpBackoffOnSystemInterruptions = _tmpBackoffValue != 0;
            }
            final NetworkType _tmpRequiredNetworkType;
            _tmpRequiredNetworkType = WorkStateUtils.networkTypeFromInt((int) (_stmt.getLong(_columnIndexOfRequiredNetworkType)));
            final ContentUriTriggers _tmpRequiredNetworkRequest;
            _tmpRequiredNetworkRequest = WorkStateUtils.networkRequestFromBlob(_stmt.getBlob(_columnIndexOfRequiredNetworkRequest));
            final boolean _tmpRequiresCharging;
            _tmpRequiresCharging = (int) (_stmt.getLong(_columnIndexOfRequiresCharging)) != 0;
            final boolean _tmpRequiresDeviceIdle;
            _tmpRequiresDeviceIdle = (int) (_stmt.getLong(_columnIndexOfRequiresDeviceIdle)) != 0;
            final boolean _tmpRequiresBatteryNotLow;
            _tmpRequiresBatteryNotLow = (int) (_stmt.getLong(_columnIndexOfRequiresBatteryNotLow)) != 0;
            final boolean _tmpRequiresStorageNotLow;
            _tmpRequiresStorageNotLow = (int) (_stmt.getLong(_columnIndexOfRequiresStorageNotLow)) != 0;
            final long _tmpTriggerContentUpdateDelay;
            _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay);
            final long _tmpTriggerMaxContentDelay;
            _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay);
            final LinkedHashSet _tmpContentUriTriggers;
            _tmpContentUriTriggers = WorkStateUtils.triggersFromBlob(_stmt.getBlob(_columnIndexOfContentUriTriggers));
            final Constraints _tmpConstraint;
            // The nine constraint columns are gathered into one Constraints object before the spec
            // is built. The argument order must match that constructor exactly.
            _tmpConstraint = new Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
            // The positional argument order must match the SyncSpec constructor. Swapping two long
            // durations, for example, would compile and silently mix them up.
            _result = new SyncSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraint, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions);
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   private final Object queryWorkSpecState(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "SELECT state FROM workspec WHERE id=?";
      final SQLiteStatement _stmt = _connection.query(_sql);
      WorkInfoState _result = null;
      try {
         int _argIndex = 1;
         _stmt.bindString(_argIndex, nameParameter);
         // Null is returned both for an unknown id and for a row whose state is NULL. Only a
         // non-null integer is converted to a state.
         if (_stmt.step()) {
            Integer _tmpState;
            if (_stmt.isNull(0)) {
               _tmpState = null;
            } else {
               _tmpState = (int) (_stmt.getLong(0));
            }
            if (_tmpState != null) {
               _result = WorkStateUtils.stateFromInt((int) (_tmpState));
            } else {
               _result = null;
            }
         } else {
            _result = null;
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   private final Object markWorkSpecStopped(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      // SQL evaluates every right-hand side of SET against the row as it was before the update, so
      // the CASE sees the old state even though state is assigned 5 in the same statement. A row
      // whose old state is 1 gets stop_reason 1, and any other row gets -256. Swapping the two
      // assignments would not change the result.
      String _sql = "UPDATE workspec SET stop_reason = CASE WHEN state=" + 1 + " THEN " + 1 + " ELSE " + -256 + " END, state=" + 5 + " WHERE id=?";
      final SQLiteStatement _stmt = _connection.query(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindString(_argIndex, nameParameter);
         _stmt.step();
         // The change count is read right after the step, while this update is still the last
         // statement run on the connection. It is 0 when no work spec has the given id.
         return DatabaseChanges.changeCount(_connection);
      } finally {
         _stmt.close();
      }
   }

   private final Object resetRunAttemptCount(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
      final SQLiteStatement _stmt = _connection.query(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindString(_argIndex, nameParameter);
         _stmt.step();
         // Returns how many rows were reset, which is 0 when the id is unknown.
         return DatabaseChanges.changeCount(_connection);
      } finally {
         _stmt.close();
      }
   }


    // ---- WorkDatabaseQuery.java, first commit lines 1076-1119

   private final Object queryOutputs(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      // The result holds one output per prerequisite row found. Without ORDER BY, the order of the
      // list is not defined.
      String _sql = "SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)";
      final SQLiteStatement _stmt = _connection.query(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindString(_argIndex, nameParameter);
         List<DataHolder> _result = new ArrayList<>();
         while (_stmt.step()) {
            final DataHolder _item;
            final DataHolder _tmp;
            final byte[] _tmpBlob;
            _tmpBlob = _stmt.getBlob(0);
            _tmp = DataHolder.EMPTY;
            _item = ByteUtils.dataFromBytes(_tmpBlob);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private final Object incrementRunAttemptCount(Object connection) {
      String nameParameter = this.argument;

      SQLiteConnection _connection = (SQLiteConnection) connection;
      String _sql = "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
      final SQLiteStatement _stmt = _connection.query(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindString(_argIndex, nameParameter);
         _stmt.step();
         // Returns how many rows were incremented, which is 0 when the id is unknown.
         return DatabaseChanges.changeCount(_connection);
      } finally {
         _stmt.close();
      }
   }
