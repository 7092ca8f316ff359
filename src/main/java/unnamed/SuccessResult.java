/*
 * Holds one output-data field, set to DataHolder.EMPTY at construction. Equality, hashing and the
 * text form all derive from that field alone.
 */
package unnamed;

public final class SuccessResult extends ResultBase {
   public final DataHolder mOutputData;

   public SuccessResult() {
      super();
      this.mOutputData = DataHolder.EMPTY;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class type = other.getClass();
            // Requires the exact class before comparing the data, so an object of another class
            // never equals this one.
            if (SuccessResult.class == type) {
               SuccessResult result = (SuccessResult)other;
               return this.mOutputData.equals(result.mOutputData);
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Seeds the hash with the class name's hash times 31, then adds the data's hash; equal
      // instances have equal data, so they hash alike.
      return SuccessResult.class.getName().hashCode() * 31 + this.mOutputData.hashCode();
   }

   @Override
   public final String toString() {
      String output = String.valueOf(this.mOutputData);
      StringBuilder builder = new StringBuilder();
      builder.append("Success {mOutputData=");
      builder.append(output);
      builder.append("}");
      return builder.toString();
   }
}
