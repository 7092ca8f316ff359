/*
 * Adds a single int-returning getArity query to BaseFunction.
 */
package unnamed;

public interface ArityFunction extends BaseFunction {
    int getArity();
}
