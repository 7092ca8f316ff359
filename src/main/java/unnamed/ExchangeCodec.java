/*
 * Lists what a codec must do to carry one request and its response over a connection: writing,
 * flushing and finishing the request, reading the response headers, length, body and trailers, and
 * cancelling.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public interface ExchangeCodec {

    void writeRequestHeaders(Timeout2 request) throws IOException;

    DataSink createRequestBody(Timeout2 request, long contentLength) throws ProtocolException;

    void flushRequest();

    void finishRequest();

    ResponseBuilder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(Response response);

    ByteSource openResponseBody(Response response);

    ResponseTrailers trailers();

    Connection getConnection();

    void cancel();

    boolean isEstablished();
}
