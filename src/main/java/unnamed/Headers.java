/*
 * Stores an ordered list of name/value pairs in one flat array, names at even indexes and values
 * at odd ones. get and values match names case-insensitively, nameAt and valueAt map a pair index
 * to 2 × index and 2 × index + 1, and iterator, toString and newBuilder walk the same pairs in
 * array order. equals and hashCode compare the raw array, so order and letter case both count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Headers implements Iterable, MappedMarker {

   public static final Headers EMPTY = new Headers(new String[0]);
   public final String[] namesAndValues;

   public Headers(String[] namesAndValues) {
      // A null array throws NullPointerException; the array is kept as given, not copied.
      namesAndValues.getClass();
      this.namesAndValues = namesAndValues;
   }

   public final String get(String name) {
      String[] namesAndValues = this.namesAndValues;
      namesAndValues.getClass();
      // The first name compared sits at length - 2, so with ["A","1","a","2"] get("A") returns
      // "2": the last matching pair wins.
      int i = namesAndValues.length - 2;
      int last;
      // walks the names from the last pair back to the first, two entries at a time
      if ((last = MathUtil.clamp(i, 0, -2)) <= i) {
         while (!name.equalsIgnoreCase(namesAndValues[i])) {
            if (i == last) {
               return null;
            }

            i -= 2;
         }

         return namesAndValues[i + 1];
      } else {
         return null;
      }
   }

   public final String nameAt(int index) {
      String name;
      // A null from getOrNull becomes an IndexOutOfBoundsException naming the pair index.
      if ((name = (String)ByteArrays.getOrNull(this.namesAndValues, index * 2)) == null) {
         throw new IndexOutOfBoundsException("name[" + index + ']');
      } else {
         return name;
      }
   }

   public final HeadersBuilder newBuilder() {
      HeadersBuilder builder = new HeadersBuilder();
      ArrayList builderNamesAndValues = builder.namesAndValues;
      builderNamesAndValues.getClass();
      String[] namesAndValues = this.namesAndValues;
      namesAndValues.getClass();
      List list = Arrays.asList(namesAndValues);
      list.getClass();
      // addAll copies the entries into the builder's list, so later builder edits leave this array
      // unchanged.
      builderNamesAndValues.addAll(list);
      return builder;
   }

   public final String valueAt(int index) {
      String value;
      if ((value = (String)ByteArrays.getOrNull(this.namesAndValues, index * 2 + 1)) == null) {
         throw new IndexOutOfBoundsException("value[" + index + ']');
      } else {
         return value;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Headers) {
         String[] otherNamesAndValues = ((Headers)other).namesAndValues;
         if (Arrays.equals(this.namesAndValues, otherNamesAndValues)) {
            return true;
         }
      }

      return false;
   }

   public final List values(String name) {
      name.getClass();
      int size = this.size();
      List result = null;
      ArrayList values = null;

      for(int i = 0; i < size; ++i) {
         if (name.equalsIgnoreCase(this.nameAt(i))) {
            // The list is created only on the first match, so a name that never matches allocates
            // nothing.
            if (values == null) {
               values = new ArrayList(2);
            }
            values.add(this.valueAt(i));
         }
      }

      if (values != null) {
         result = Collections.unmodifiableList(values);
         result.getClass();
      }

      if (result == null) {
         // No match returns the shared AirspaceType.EMPTY instead of a new list.
         return AirspaceType.EMPTY;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.namesAndValues);
   }

   @Override
   public final Iterator iterator() {
      // The pairs are snapshotted into an array before iteration starts.
      Pair[] pairs = new Pair[this.size()];

      for(int i = 0; i < pairs.length; ++i) {
         String name = this.nameAt(i);
         String value = this.valueAt(i);
         pairs[i] = new Pair(name, value);
      }

      return new ArrayIterator(1, pairs);
   }

   public final int size() {
      // An odd-length array drops its trailing entry: five entries give size 2.
      return this.namesAndValues.length / 2;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      int size = this.size();

      for(int i = 0; i < size; ++i) {
         String name = this.nameAt(i);
         String value = this.valueAt(i);
         builder.append(name);
         builder.append(": ");
         // Reuses name to hold the printed value; names that Redactor flags print a block mask
         // instead of their value.
         name = Redactor.isRedacted(name) ? "██" : value;
         builder.append(name);
         builder.append("\n");
      }

      return builder.toString();
   }
}
