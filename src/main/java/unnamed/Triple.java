/*
 * Mutable holder of three int fields, each zero until assigned.
 */
package unnamed;

public final class Triple {
   public int CURRENT;
   public int MAX;
   public int MIN;
}
