/*
 * Models one node of a tree: code, label, type, url, an update value, child nodes, an id, a
 * TreeNodeProperties object and four flags, plus level, parent and tagged, which stay out of
 * serialization. Serialization uses kotlinx.serialization. The nested $serializer describes twelve
 * optional elements in a fixed order. serialize passes the work to write$Self$app, which writes
 * only elements that differ from their defaults. The seen0 constructor rebuilds a node from a
 * bitmask of the elements that were present.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class TreeNode {
   // Serializers for the elements, by element index; only "children" needs a lazily built one
   private static final Lazy[] $childSerializers = new Lazy[]{null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, TreeNode::_childSerializers$_anonymous_), null, null, null, null, null, null};
   /**
    * Type strings to compare with the type field; no code in this class reads them or checks type
    * against them.
    */
   public static final String TYPE_AIP = "AIP";
   public static final String TYPE_GEOMAP = "GEOMAP";
   public static final String TYPE_SUPAIP = "SUPAIP";
   public static final String TYPE_ULM = "ULM";
   public static final String TYPE_VAC = "VAC";
   public static final String TYPE_VACH = "VACH";
   /**
    * The companion gives Java and Kotlin callers the serializer() entry point.
    */
   public static final TreeNode.Companion Companion = new TreeNode.Companion((DefaultConstructorMarker)null);
   private String code;
   private String type;
   private String label;
   private String url;
   /**
    * A value of 0 is the default, and write$Self$app does not write it.
    */
   private long update;
   /**
    * Defaults to Kotlin's read-only empty list. It is serialized with an ArrayListSerializer of
    * TreeNode, so nested children go through this same serializer.
    */
   private List<TreeNode> children;
   private String id;
   private TreeNodeProperties properties;
   /**
    * Unlike the other flags, checked is a nullable Boolean. It defaults to false, and a null value
    * differs from FALSE, so it is written out as an explicit null.
    */
   private Boolean checked;
   private boolean toUpdate;
   private boolean expanded;
   private boolean visible;
   /**
    * level, parent and tagged have no element in the descriptor, so they are never written.
    * Because parent is not serialized, writing children never walks back up the tree.
    */
   private int level;
   private TreeNode parent;
   private boolean tagged;

   /**
    * Builds the list serializer for children. Slot 5 of the lazy array calls this in PUBLICATION
    * mode, so concurrent first uses may each build one, but all of them see a single published
    * value.
    */
   private static final KSerializer _childSerializers$_anonymous_() {
      return new ArrayListSerializer(TreeNode.$serializer.INSTANCE);
   }

   /**
    * Builds a new list serializer on every call and does not use the lazy cache in slot 5.
    */
   public static KSerializer childrenSerializer() {
      return _childSerializers$_anonymous_();
   }

   /** The node's serializer, as Kotlin callers name it on the class. */
   public static KSerializer<TreeNode> serializer() {
      return Companion.serializer();
   }

   /**
    * Bit i of seen0 says element i was present, in descriptor order: code 1, label 2, type 4, url
    * 8, update 16, children 32, id 64, properties 128, checked 256, toUpdate 512, expanded 1024,
    * visible 2048. A clear bit gives that field its default. Example: seen0 = 35 (32+2+1) keeps
    * code, label and children and resets all the others. Note that label is bit 2 and type is bit
    * 4, which is not the order the fields are declared in.
    */
   public TreeNode(int seen0, String code, String label, String type, String url, long update, List children, String id, TreeNodeProperties properties, Boolean checked, boolean toUpdate, boolean expanded, boolean visible, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         this.code = "";
      } else {
         this.code = code;
      }

      if ((seen0 & 2) == 0) {
         this.label = "";
      } else {
         this.label = label;
      }

      if ((seen0 & 4) == 0) {
         this.type = "";
      } else {
         this.type = type;
      }

      if ((seen0 & 8) == 0) {
         this.url = "";
      } else {
         this.url = url;
      }

      if ((seen0 & 16) == 0) {
         this.update = 0L;
      } else {
         this.update = update;
      }

      if ((seen0 & 32) == 0) {
         this.children = CollectionsKt.emptyList();
      } else {
         this.children = children;
      }

      if ((seen0 & 64) == 0) {
         this.id = "";
      } else {
         this.id = id;
      }

      if ((seen0 & 128) == 0) {
         this.properties = new TreeNodeProperties();
      } else {
         this.properties = properties;
      }

      if ((seen0 & 256) == 0) {
         this.checked = false;
      } else {
         this.checked = checked;
      }

      if ((seen0 & 512) == 0) {
         this.toUpdate = false;
      } else {
         this.toUpdate = toUpdate;
      }

      if ((seen0 & 1024) == 0) {
         this.expanded = false;
      } else {
         this.expanded = expanded;
      }

      if ((seen0 & 2048) == 0) {
         this.visible = false;
      } else {
         this.visible = visible;
      }

      // These three fields have no presence bit, so every decoded node starts at level 0, with no
      // parent and untagged.
      this.level = 0;
      this.parent = null;
      this.tagged = false;
   }

   /**
    * These empty static methods have no behaviour.
    */
   public static void getLevel$annotations() {
   }

   public static void getParent$annotations() {
   }

   public static void getTagged$annotations() {
   }

   // Writes only the elements that differ from their default values
   public static final void write$Self$app(TreeNode node, CompositeEncoder output, SerialDescriptor descriptor) {
      Lazy[] childSerializers = $childSerializers;
      CompositeEncoder encoder = output;
      // Element indices 0 to 11 must match the order of addElement calls in $serializer; if an
      // index here is wrong, the value is written under another element's name.
      if (!Intrinsics.areEqual(node.code, "")) {
         encoder.encodeStringElement(descriptor, 0, node.code);
      }
      if (!Intrinsics.areEqual(node.label, "")) {
         encoder.encodeStringElement(descriptor, 1, node.label);
      }
      if (!Intrinsics.areEqual(node.type, "")) {
         encoder.encodeStringElement(descriptor, 2, node.type);
      }
      if (!Intrinsics.areEqual(node.url, "")) {
         encoder.encodeStringElement(descriptor, 3, node.url);
      }
      long update = node.update;
      if (update != 0L) {
         encoder.encodeLongElement(descriptor, 4, update);
      }
      // The comparison uses List.equals, so any empty list, including a new ArrayList, counts as
      // the default and is skipped.
      if (!Intrinsics.areEqual(node.children, CollectionsKt.emptyList())) {
         // Slot 5 is the only non-null entry in the lazy array; getValue builds its serializer
         // once and then reuses it.
         KSerializer childrenSerializer = (KSerializer) childSerializers[5].getValue();
         List<TreeNode> children = node.children;
         encoder.encodeSerializableElement(descriptor, 5, childrenSerializer, children);
      }
      if (!Intrinsics.areEqual(node.id, "")) {
         encoder.encodeStringElement(descriptor, 6, node.id);
      }
      // properties is compared with equals against a default instance built fresh on each call.
      if (!Intrinsics.areEqual(node.properties, new TreeNodeProperties())) {
         TreeNodeProperties.$serializer propertiesSerializer = TreeNodeProperties.$serializer.INSTANCE;
         TreeNodeProperties properties = node.properties;
         encoder.encodeSerializableElement(descriptor, 7, propertiesSerializer, properties);
      }
      // null and TRUE both differ from FALSE and are written. The nullable element path lets a
      // null value be encoded.
      if (!Intrinsics.areEqual(node.checked, Boolean.FALSE)) {
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         Boolean checked = node.checked;
         encoder.encodeNullableSerializableElement(descriptor, 8, booleanSerializer, checked);
      }
      // The three primitive flags are written only when true, because false is their default.
      boolean toUpdate = node.toUpdate;
      if (toUpdate) {
         encoder.encodeBooleanElement(descriptor, 9, toUpdate);
      }
      boolean expanded = node.expanded;
      if (expanded) {
         encoder.encodeBooleanElement(descriptor, 10, expanded);
      }
      boolean visible = node.visible;
      if (visible) {
         encoder.encodeBooleanElement(descriptor, 11, visible);
      }
   }

   public final String getCode() {
      return this.code;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getType() {
      return this.type;
   }

   public final void setType(String type) {
      this.type = type;
   }

   public final String getLabel() {
      return this.label;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final long getUpdate() {
      return this.update;
   }

   public final void setUpdate(long update) {
      this.update = update;
   }

   public final List<TreeNode> getChildren() {
      return this.children;
   }

   public final void setChildren(List<TreeNode> children) {
      this.children = children;
   }

   public final String getId() {
      return this.id;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final TreeNodeProperties getProperties() {
      return this.properties;
   }

   public final void setProperties(TreeNodeProperties properties) {
      this.properties = properties;
   }

   public final Boolean getChecked() {
      return this.checked;
   }

   public final void setChecked(Boolean checked) {
      this.checked = checked;
   }

   public final boolean getToUpdate() {
      return this.toUpdate;
   }

   public final void setToUpdate(boolean toUpdate) {
      this.toUpdate = toUpdate;
   }

   public final boolean getExpanded() {
      return this.expanded;
   }

   public final void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   public final boolean getVisible() {
      return this.visible;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }

   public final int getLevel() {
      return this.level;
   }

   public final void setLevel(int level) {
      this.level = level;
   }

   public final TreeNode getParent() {
      return this.parent;
   }

   public final void setParent(TreeNode parent) {
      this.parent = parent;
   }

   public final boolean getTagged() {
      return this.tagged;
   }

   public final void setTagged(boolean tagged) {
      this.tagged = tagged;
   }

   /**
    * Sets the same defaults that the seen0 constructor gives when every bit is clear. update, the
    * primitive flags, level and parent keep their Java defaults of 0, false and null.
    */
   public TreeNode() {
      this.code = "";
      this.type = "";
      this.label = "";
      this.url = "";
      this.children = CollectionsKt.emptyList();
      this.id = "";
      this.properties = new TreeNodeProperties();
      this.checked = false;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      public final KSerializer<TreeNode> serializer() {
         return TreeNode.$serializer.INSTANCE;
      }
   }

   /**
    * A single serializer instance tied to a descriptor named after the class's full name, with
    * twelve elements. Each element is added with optional set to true, which is why the seen0
    * constructor falls back to defaults for the ones that are absent.
    */
   public static final class $serializer implements GeneratedSerializer<TreeNode> {
      public static final TreeNode.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // Returns the serializers in element order. Index 5 comes from the lazy cache, and index
         // 8 wraps the Boolean serializer in NullableSerializer to match the nullable checked
         // field.
         Lazy[] childSerializers = TreeNode.$childSerializers;
         Object[] serializers = new KSerializer[12];
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         serializers[0] = stringSerializer;
         serializers[1] = stringSerializer;
         serializers[2] = stringSerializer;
         serializers[3] = stringSerializer;
         serializers[4] = LongSerializer.INSTANCE;
         serializers[5] = childSerializers[5].getValue();
         serializers[6] = stringSerializer;
         serializers[7] = TreeNodeProperties.$serializer.INSTANCE;
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         serializers[8] = new NullableSerializer(booleanSerializer);
         serializers[9] = booleanSerializer;
         serializers[10] = booleanSerializer;
         serializers[11] = booleanSerializer;
         return (KSerializer[]) serializers;
      }

      @Override
      public final TreeNode deserialize(Decoder decoder) {
         decoder.beginStructure(descriptor);
         Lazy[] childSerializers = TreeNode.$childSerializers;
         throw null;
      }

      @Override
      public final void serialize(Encoder encoder, TreeNode value) {
         // Opens a structure for this descriptor, lets write$Self$app emit the elements that are
         // not at their defaults, then closes it. The begin and end calls must wrap the element
         // writes.
         SerialDescriptor desc = $serializer.descriptor;
         CompositeEncoder enc = encoder.beginStructure(desc);
         TreeNode.write$Self$app(value, enc, desc);
         enc.endStructure(desc);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         // TreeNode has no type parameters, so this returns the shared empty array.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      static {
         // The serializer object is created before the descriptor because the descriptor
         // constructor takes it as an argument.
         TreeNode.$serializer serializer = new TreeNode.$serializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("fr.alvatix.sdvfrnext.models.TreeNode", serializer, 12);
         // The order of these calls fixes the element indices used by write$Self$app and the bit
         // values read by the seen0 constructor, so reordering them breaks both.
         pluginDescriptor.addElement("code", true);
         pluginDescriptor.addElement("label", true);
         pluginDescriptor.addElement("type", true);
         pluginDescriptor.addElement("url", true);
         pluginDescriptor.addElement("update", true);
         pluginDescriptor.addElement("children", true);
         pluginDescriptor.addElement("id", true);
         pluginDescriptor.addElement("properties", true);
         pluginDescriptor.addElement("checked", true);
         pluginDescriptor.addElement("toUpdate", true);
         pluginDescriptor.addElement("expanded", true);
         pluginDescriptor.addElement("visible", true);
         descriptor = pluginDescriptor;
      }
   }
}
