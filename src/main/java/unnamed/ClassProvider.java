/*
 * Adds a type() accessor that returns a Class to us0.
 */
package unnamed;

public interface ClassProvider extends us0 {
    Class type();
}
