/*
 * A shared instance of MarkerAnnotation with no members. It equals any MarkerAnnotation, hashes to
 * 0 and prints as "@<interface name>()".
 */
package unnamed;

public final class NoArgAnnotation implements MarkerAnnotation {
   public static final NoArgAnnotation INSTANCE = new NoArgAnnotation();

   public boolean equals(Object other) {
      return other instanceof MarkerAnnotation;
   }

   public int hashCode() {
      return 0;
   }

   public String toString() {
      return "@" + MarkerAnnotation.class.getName() + "()";
   }

   public Class annotationType() {
      return MarkerAnnotation.class;
   }
}
