/*
 * Exception wrapping a connection result that the caller can try to resolve.
 */
package unnamed;

/**
 * Exception built from a {@link ConnectionResult} that carries a resolution.
 */
public final class ResolutionRequiredException extends Exception {
  public final ConnectionResult connectionResult;

  public ResolutionRequiredException(ConnectionResult connectionResult) {
    // Precondition: the result must have a nonzero status code and a non-null resolution.
    // Otherwise check receives false along with the message.
    DatabaseChanges.check("ResolvableConnectionException can only be created with a connection result containing a resolution.",
        connectionResult.statusCode != 0 && connectionResult.resolution != null);
    this.connectionResult = connectionResult;
  }
}
