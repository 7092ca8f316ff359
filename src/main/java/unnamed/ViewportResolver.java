/*
 * Declares one lookup that turns a viewport request into a database helper.
 */
package unnamed;

public interface ViewportResolver {
    SupportDatabaseHelper resolve(ViewportRequest viewportRequest);
}
