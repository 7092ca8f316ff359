/*
 * Wraps a list of log requests as a value object whose equality, hash and text form all come from
 * that list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBatch
{
    public final ArrayList logRequests;
    
    public BatchedLogRequest(final ArrayList logRequests) {
        super();
        this.logRequests = logRequests;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof LogRequestBatch && this.logRequests.equals(((BatchedLogRequest)o).logRequests));
    }
    
    @Override
    public final int hashCode() {
        // Equal lists give equal hashes, since the list hash is always XORed with the same
        // constant.
        return this.logRequests.hashCode() ^ 0xF4243;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BatchedLogRequest{logRequests=");
        sb.append(this.logRequests);
        sb.append("}");
        return sb.toString();
    }
}
