/*
 * Maps int keys to values in two parallel arrays, with keys kept in ascending order. insert
 * binary-searches for the key. It replaces an existing entry, reuses a slot marked DELETED, or
 * shifts the tail right to open a gap. append adds directly at the end when the key is larger than
 * the last one, and otherwise falls back to insert. Both methods grow the arrays to the next size
 * of the form (2^bits − 12) / 4.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class ColorStateListSparseArray implements Cloneable {
   public int[] keys;
   public Object[] values;
   public int size;

   // Starts with the smallest allocation that holds at least ten entries.
   public ColorStateListSparseArray() {
      // Worked through the loop: n=4 gives 4 and n=5 gives 20, both below 40. n=6 gives 52, so the
      // capacity is 52 / 4 = 13.
      int n = 4;

      int idealIntArraySize;
      while (true) {
         idealIntArraySize = 40;
         if (n >= 32) {
            break;
         }
         idealIntArraySize = (1 << n) - 12;
         if (40 <= idealIntArraySize) {
            break;
         }
         ++n;
      }

      int capacity = idealIntArraySize / 4;
      this.keys = new int[capacity];
      this.values = new Object[capacity];
   }

   public final void append(int key, ColorStateList value) {
      int n = this.size;
      // A key that is not larger than the last key would break the ordering, so it goes through
      // the binary-search path.
      if (n != 0 && key <= this.keys[n - 1]) {
         this.insert(key, value);
         return;
      }

      if (n >= this.keys.length) {
         // Example: when full at size 13, the target is 56. 2^6 − 12 = 52 is too small, 2^7 − 12 =
         // 116 fits, so the capacity becomes 29. If no candidate fits, the target (n+1)×4 is used
         // unchanged.
         int idealIntArraySize = (n + 1) * 4;
         for (int bits = 4; bits < 32; bits++) {
            int candidate = (1 << bits) - 12;
            if (idealIntArraySize <= candidate) {
               idealIntArraySize = candidate;
               break;
            }
         }

         int capacity = idealIntArraySize / 4;
         this.keys = Arrays.copyOf(this.keys, capacity);
         this.values = Arrays.copyOf(this.values, capacity);
      }

      this.keys[n] = key;
      this.values[n] = value;
      this.size = n + 1;
   }

   public final void insert(int key, Object value) {
      int[] currentKeys = this.keys;
      // A negative result is the bitwise complement of the insertion point. For example, −3 means
      // slot 2.
      int i = DataCodec.binarySearch(this.size, key, currentKeys);
      if (i >= 0) {
         this.values[i] = value;
         return;
      }

      int insertAt = ~i;
      int n = this.size;
      if (insertAt < n) {
         Object[] currentValues = this.values;
         // If the slot at the insertion point holds the DELETED marker, it is reused in place,
         // with no shifting and no change to size.
         if (currentValues[insertAt] == ContainerMarkers.DELETED) {
            this.keys[insertAt] = key;
            currentValues[insertAt] = value;
            return;
         }
      }

      if (n >= this.keys.length) {
         int idealIntArraySize = (n + 1) * 4;
         for (int bits = 4; bits < 32; bits++) {
            int candidate = (1 << bits) - 12;
            if (idealIntArraySize <= candidate) {
               idealIntArraySize = candidate;
               break;
            }
         }

         int capacity = idealIntArraySize / 4;
         this.keys = Arrays.copyOf(this.keys, capacity);
         this.values = Arrays.copyOf(this.values, capacity);
      }

      int currentSize = this.size;
      // Moves the entries from insertAt up to size one slot to the right, so that insertAt is free
      // for the new pair.
      if (currentSize - insertAt != 0) {
         int[] shiftedKeys = this.keys;
         ByteArrays.copyIntRange(insertAt + 1, insertAt, currentSize, shiftedKeys, shiftedKeys);
         Object[] shiftedValues = this.values;
         ByteArrays.copyObjectRange(shiftedValues, shiftedValues, insertAt + 1, insertAt, this.size);
      }

      this.keys[insertAt] = key;
      this.values[insertAt] = value;
      ++this.size;
   }

   public final Object clone() throws CloneNotSupportedException {
      ColorStateListSparseArray copy = (ColorStateListSparseArray)super.clone();
      // The key and value arrays are cloned so the copy can be changed without affecting this
      // instance. The stored value objects are still shared.
      copy.keys = this.keys.clone();
      copy.values = this.values.clone();
      return copy;
   }

   public final Object valueAt(int index) {
      if (index >= this.values.length) {
         throw new ArrayIndexOutOfBoundsException();
      } else {
         return this.values[index];
      }
   }

   public final String toString() {
      if (this.size <= 0) {
         return "{}";
      } else {
         StringBuilder buffer = new StringBuilder(this.size * 28);
         buffer.append('{');
         int i = 0;

         for(int count = this.size; i < count; ++i) {
            if (i > 0) {
               buffer.append(", ");
            }

            buffer.append(this.keys[i]);
            buffer.append('=');
            Object value = this.valueAt(i);
            // A value that is this array itself prints as a placeholder, which avoids endless
            // recursion in toString.
            if (value != this) {
               buffer.append(value);
            } else {
               buffer.append("(this Map)");
            }
         }

         return buffer.append('}').toString();
      }
   }
}
