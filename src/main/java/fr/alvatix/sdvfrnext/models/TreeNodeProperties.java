/*
 * Holds the extra data of a tree node: a subType string, four doubles named minLat, minLon, maxLat
 * and maxLon, and a rotation. The class has getters but no setters, so only its constructors
 * assign values. Serialization works the same way as in TreeNode. $serializer describes six
 * optional elements, serialize calls write$Self$app, which skips defaults, and the seen0
 * constructor restores values from a bitmask of the elements that were present.
 */
package fr.alvatix.sdvfrnext.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class TreeNodeProperties {
   public static final TreeNodeProperties.Companion Companion = new TreeNodeProperties.Companion((DefaultConstructorMarker)null);
   /**
    * subType is final and is set only in the constructors; the doubles are not final but have no
    * setters, so constructors are the only place that assigns them.
    */
   private final String subType;
   private double minLat;
   private double minLon;
   private double maxLat;
   private double maxLon;
   private double rotation;

   /**
    * The seen0 bits are subType 1, minLat 2, minLon 4, maxLat 8, maxLon 16 and rotation 32; a
    * clear bit gives "" or 0.0. Example: seen0 = 6 (4+2) keeps minLat and minLon and resets
    * subType, maxLat, maxLon and rotation.
    */
   public TreeNodeProperties(int seen0, String subType, double minLat, double minLon, double maxLat, double maxLon, double rotation, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         this.subType = "";
      } else {
         this.subType = subType;
      }

      if ((seen0 & 2) == 0) {
         // A float 0 cast to double is simply 0.0, the same default that write$Self$app checks
         // for.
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
    * Only subType needs an explicit value here; the doubles start at 0.0 by Java default, which
    * matches the result of the seen0 constructor with seen0 = 0.
    */
   public TreeNodeProperties() {
      this.subType = "";
   }

   // Writes only the elements that differ from their default values
   public static final void write$Self$app(TreeNodeProperties properties, CompositeEncoder output, SerialDescriptor descriptor) {
      CompositeEncoder encoder = output;
      if (!Intrinsics.areEqual(properties.subType, "")) {
         encoder.encodeStringElement(descriptor, 0, properties.subType);
      }
      // Double.compare treats -0.0 as less than 0.0, so a value of -0.0 gives -1 here and is
      // written. A plain != test would count -0.0 as equal to 0.0 and skip it.
      if (Double.compare(properties.minLat, 0.0) != 0) {
         double minLat = properties.minLat;
         encoder.encodeDoubleElement(descriptor, 1, minLat);
      }
      if (Double.compare(properties.minLon, 0.0) != 0) {
         double minLon = properties.minLon;
         encoder.encodeDoubleElement(descriptor, 2, minLon);
      }
      if (Double.compare(properties.maxLat, 0.0) != 0) {
         double maxLat = properties.maxLat;
         encoder.encodeDoubleElement(descriptor, 3, maxLat);
      }
      if (Double.compare(properties.maxLon, 0.0) != 0) {
         double maxLon = properties.maxLon;
         encoder.encodeDoubleElement(descriptor, 4, maxLon);
      }
      if (Double.compare(properties.rotation, 0.0) != 0) {
         double rotation = properties.rotation;
         encoder.encodeDoubleElement(descriptor, 5, rotation);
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

   public static final class $serializer implements GeneratedSerializer<TreeNodeProperties> {
      /**
       * In Java, static initializers run in textual order, so INSTANCE is assigned before the
       * static block below passes it to the descriptor.
       */
      public static final TreeNodeProperties.$serializer INSTANCE = new TreeNodeProperties.$serializer();
      private static final SerialDescriptor descriptor;

      static {
         PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("fr.alvatix.sdvfrnext.models.TreeNodeProperties", INSTANCE, 6);
         // The order of these calls fixes the element indices 0 to 5 used by write$Self$app and
         // the bits read by the seen0 constructor.
         pluginDescriptor.addElement("subType", true);
         pluginDescriptor.addElement("minLat", true);
         pluginDescriptor.addElement("minLon", true);
         pluginDescriptor.addElement("maxLat", true);
         pluginDescriptor.addElement("maxLon", true);
         pluginDescriptor.addElement("rotation", true);
         descriptor = pluginDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // One StringSerializer followed by five DoubleSerializer entries, in the same order as
         // the descriptor's elements.
         DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
         return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer, (KSerializer)doubleSerializer};
      }

      @Override
      public final TreeNodeProperties deserialize(Decoder decoder) {
         decoder.beginStructure(descriptor);
         throw null;
      }

      @Override
      public final void serialize(Encoder encoder, TreeNodeProperties value) {
         // Opens a structure for this descriptor, writes the elements that are not at their
         // defaults through write$Self$app, then closes it; the begin and end calls must wrap the
         // writes.
         SerialDescriptor desc = $serializer.descriptor;
         CompositeEncoder enc = encoder.beginStructure(desc);
         TreeNodeProperties.write$Self$app(value, enc, desc);
         enc.endStructure(desc);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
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

      /**
       * Returns the single serializer instance held in $serializer.INSTANCE.
       */
      public final KSerializer<TreeNodeProperties> serializer() {
         return TreeNodeProperties.$serializer.INSTANCE;
      }

      private Companion() {
      }
   }
}
