// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.ActionFunction that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- ActionFunction.java, first commit lines 92-117
            case 3: {
               SourceQueryParams connection = (SourceQueryParams)argument;
               // Only the first matching row is read, and the result is null when no row matches.
               Closeable2 statement = connection.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
               SystemIdRecord record;
               try {
                  statement.bindText(1, text);
                  statement.bindLong(2, value);
                  int workSpecIdColumn = Closeables.columnIndexOrThrow(statement, "work_spec_id");
                  int generationColumn = Closeables.columnIndexOrThrow(statement, "generation");
                  int systemIdColumn = Closeables.columnIndexOrThrow(statement, "system_id");
                  if (statement.step()) {
                     String workSpecId = statement.getText(workSpecIdColumn);
                     // The stored longs are narrowed to int.
                     int generation = (int)statement.getLong(generationColumn);
                     int systemId = (int)statement.getLong(systemIdColumn);
                     record = new SystemIdRecord(workSpecId, generation, systemId);
                  } else {
                     record = null;
                  }
               } finally {
                  // The statement is closed even when binding or stepping throws.
                  statement.close();
               }
               return record;
            }
