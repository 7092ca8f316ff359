/*
 * Single-method contract turning one input object into a Task.
 */
package unnamed;

public interface Mapper {
    Task map(Object obj);
}
