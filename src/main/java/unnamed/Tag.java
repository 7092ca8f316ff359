/*
 * Value wrapper around a String tag: two Tags are equal when their tags are equal, the hash is the
 * tag's, and toString reads Tag(tag=...).
 */
package unnamed;

public final class Tag {
   public final String tag;

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         // Labeled block: a matching Tag breaks out to the true result, and anything else, null
         // included, returns false.
         sameTag: {
            if (other instanceof Tag) {
               Tag otherTag = (Tag)other;
               if (this.tag.equals(otherTag.tag)) {
                  break sameTag;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      return this.tag.hashCode();
   }

   @Override
   public final String toString() {
      return TextHelpers.appendAndFinish(new StringBuilder("Tag(tag="), this.tag, ')');
   }

   public Tag(String tag) {
      this.tag = tag;
   }
}
