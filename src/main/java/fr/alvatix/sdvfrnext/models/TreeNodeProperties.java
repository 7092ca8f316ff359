package fr.alvatix.sdvfrnext.models;

import unnamed.CompositeEncoder;
import unnamed.Decoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DoubleSerializer;
import unnamed.Encoder;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import kotlinx.serialization.KSerializer;
import unnamed.PluginHelpers;
import unnamed.PluginSerialDescriptor;
import unnamed.SerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.StreamingJsonEncoder;
import unnamed.StringSerializer;

/**
 * Bounds and rotation of a tree node. It has no setters, so values come only from construction.
 */
public final class TreeNodeProperties {
   public static final TreeNodeProperties.Companion Companion = new TreeNodeProperties.Companion((DefaultConstructorMarker)null);
   private final String subType;
   private double minLat;
   private double minLon;
   private double maxLat;
   private double maxLon;
   private double rotation;

   /**
    * Bit i of seen0 marks element i as present: subType 1, minLat 2, minLon 4, maxLat 8, maxLon
    * 16, rotation 32. For example, seen0 = 30 keeps all four bounds and rotation, and leaves
    * subType as "".
    */
   public TreeNodeProperties(int seen0, String subType, double minLat, double minLon, double maxLat, double maxLon, double rotation, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         this.subType = "";
      } else {
         this.subType = subType;
      }

      if ((seen0 & 2) == 0) {
         this.minLat = (double)0.0F;
      } else {
         this.minLat = minLat;
      }

      if ((seen0 & 4) == 0) {
         this.minLon = (double)0.0F;
      } else {
         this.minLon = minLon;
      }

      if ((seen0 & 8) == 0) {
         this.maxLat = (double)0.0F;
      } else {
         this.maxLat = maxLat;
      }

      if ((seen0 & 16) == 0) {
         this.maxLon = (double)0.0F;
      } else {
         this.maxLon = maxLon;
      }

      if ((seen0 & 32) == 0) {
         this.rotation = (double)0.0F;
      } else {
         this.rotation = rotation;
      }
   }

   /**
    * The doubles keep Java's 0.0 default, which matches the decoding constructor's defaults.
    */
   public TreeNodeProperties() {
      this.subType = "";
   }

   // Writes only the elements that differ from their default values
   public static final void write$Self$app(TreeNodeProperties properties, CompositeEncoder output, SerialDescriptor descriptor) {
      StreamingJsonEncoder encoder = (StreamingJsonEncoder) output;
      if (!Intrinsics.areEqual(properties.subType, "")) {
         encoder.encodeStringElement(descriptor, 0, properties.subType);
      }
      // Double.compare counts -0.0 and NaN as different from 0.0, so both are written. A plain !=
      // would skip -0.0.
      if (Double.compare(properties.minLat, 0.0) != 0) {
         double minLat = properties.minLat;
         encoder.encodeElement(descriptor, 1);
         encoder.encodeDouble(minLat);
      }
      if (Double.compare(properties.minLon, 0.0) != 0) {
         double minLon = properties.minLon;
         encoder.encodeElement(descriptor, 2);
         encoder.encodeDouble(minLon);
      }
      if (Double.compare(properties.maxLat, 0.0) != 0) {
         double maxLat = properties.maxLat;
         encoder.encodeElement(descriptor, 3);
         encoder.encodeDouble(maxLat);
      }
      if (Double.compare(properties.maxLon, 0.0) != 0) {
         double maxLon = properties.maxLon;
         encoder.encodeElement(descriptor, 4);
         encoder.encodeDouble(maxLon);
      }
      if (Double.compare(properties.rotation, 0.0) != 0) {
         double rotation = properties.rotation;
         encoder.encodeElement(descriptor, 5);
         encoder.encodeDouble(rotation);
      }
   }

   public final String getSubType() {
      return this.subType;
   }

   public final double getMinLat() {
      return this.minLat;
   }

   public final double getMinLon() {
      return this.minLon;
   }

   public final double getMaxLat() {
      return this.maxLat;
   }

   public final double getMaxLon() {
      return this.maxLon;
   }

   public final double getRotation() {
      return this.rotation;
   }

   public static final class $serializer implements GeneratedSerializer {
      /**
       * This initializer comes before the static block, so INSTANCE is already set when the
       * descriptor is built with it.
       */
      public static final TreeNodeProperties.$serializer INSTANCE = new TreeNodeProperties.$serializer();
      private static final SerialDescriptor descriptor;

      static {
         PluginSerialDescriptor pluginDescriptor = new PluginSerialDescriptor("fr.alvatix.sdvfrnext.models.TreeNodeProperties", INSTANCE, 6);
         pluginDescriptor.addElement("subType");
         pluginDescriptor.addElement("minLat");
         pluginDescriptor.addElement("minLon");
         pluginDescriptor.addElement("maxLat");
         pluginDescriptor.addElement("maxLon");
         pluginDescriptor.addElement("rotation");
         descriptor = pluginDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
         // The order must follow the descriptor: subType, then the four bounds, then rotation.
         return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer};
      }

      @Override
      public final TreeNodeProperties deserialize(Decoder decoder) {
         decoder.beginStructure();
         throw null;
      }

      /**
       * This works only with a StreamingJsonEncoder. Any other encoder fails at the cast.
       */
      public final void serialize(Encoder encoder, TreeNodeProperties value) {
         SerialDescriptor desc = $serializer.descriptor;
         StreamingJsonEncoder enc = ((StreamingJsonEncoder) encoder).beginStructure(desc);
         TreeNodeProperties.write$Self$app(value, enc, desc);
         enc.endStructure(desc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (TreeNodeProperties) value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelpers.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final KSerializer serializer() {
         return TreeNodeProperties.$serializer.INSTANCE;
      }

      private Companion() {
      }
   }
}
