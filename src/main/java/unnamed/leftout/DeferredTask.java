// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.DeferredTask that are a library's own internals (okhttp's HTTP/2 stream reset),
// which R8 merged into it. No app code constructs this kind, and it calls that library's non-public
// internals, so it cannot compile against the served library. Kept here as it stood in the first commit,
// in file order.
// (Not a compilable class.)

    // ---- DeferredTask.java, first commit lines 7-7
import java.io.IOException;

    // ---- DeferredTask.java, first commit lines 35-53
         case 0: {
            Connection connection = (Connection)first;
            ErrorCode errorCode = (ErrorCode)second;

            try {
               // keeps the catch of IOException below legal for javac
               if (false) {
                  throw (IOException)null;
               }
               // If the reset cannot be written, the whole connection is closed with
               // PROTOCOL_ERROR for both codes.
               connection.writer.sendReset(index, errorCode);
            } catch (IOException e) {
               ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
               connection.close(protocolError, protocolError, e);
            }

            return unit;
         }
