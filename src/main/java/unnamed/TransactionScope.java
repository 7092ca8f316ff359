/*
 * Marker type that adds no members to ScopeElement.
 */
package unnamed;

public interface TransactionScope extends ScopeElement {
}
