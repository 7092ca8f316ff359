/*
 * Single-method contract for anything that exposes a ResultValue.
 */
package unnamed;

public interface ResultProvider {

    ResultValue getResult();
}
