/*
 * Serializes a Number as a long. When the encoder forces quoting, the digits are written as a
 * string. Otherwise they are written raw through the composer's writer. For example, 42 becomes
 * "42" in the first case and 42 in the second.
 */
package unnamed;

public final class LongSerializer implements ValueSerializer {
   public static final LongSerializer INSTANCE = new LongSerializer();
   public static final PrimitiveTypeDescriptor descriptor;

   static {
      descriptor = new PrimitiveTypeDescriptor("kotlin.Long", PrimitiveTypeKind.LONG);
   }

   public TypeDescriptor getDescriptor() {
      return descriptor;
   }

   public void serialize(ValueEncoder encoder, Object value) {
      long longValue = ((Number)value).longValue();
      StreamingEncoder streamingEncoder = (StreamingEncoder)encoder;
      if (streamingEncoder.forceQuoting) {
         streamingEncoder.encodeString(String.valueOf(longValue));
         return;
      }
      ((TextWriter)((OutputComposer)streamingEncoder.composer).writer).write(String.valueOf(longValue));
   }
}
