// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.MiscHelpers that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- MiscHelpers.java, first commit lines 3-11
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.components.ComponentRegistrar;


    // ---- MiscHelpers.java, first commit lines 15-15
import java.util.ArrayList;

    // ---- MiscHelpers.java, first commit lines 17-21
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

    // ---- MiscHelpers.java, first commit lines 23-26
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

    // ---- MiscHelpers.java, first commit lines 312-453
   public static byte[] encodeProtocols(List protocols) {
      protocols.getClass();
      lh buffer = new lh();
      Iterator iterator = protocolNames(protocols).iterator();

      while(iterator.hasNext()) {
         String name = (String)iterator.next();
         // Each name is preceded by its length in one byte, so "h2" becomes 0x02 'h' '2'. The
         // prefix counts chars, so it matches the bytes written only for ASCII names shorter than
         // 256.
         buffer.writeByte(name.length());
         buffer.writeUtf8(name);
      }

      return buffer.readByteArray(buffer.size);
   }

   public static Defaults decodeBase64(String text) {
      text.getClass();
      byte[] alphabet = Base64Tables.alphabet;
      int limit = text.length();

      // drop trailing padding and whitespace
      while(limit > 0) {
         int last = text.charAt(limit - 1);
         if (last != 61 && last != 10 && last != 13 && last != 32 && last != 9) {
            break;
         }

         --limit;
      }

      long inputLength = (long)limit;
      // Computed in long so limit * 6 cannot overflow int for very long input. The size is an
      // upper bound: 8 characters give 6 bytes, and skipped whitespace or a short tail leaves
      // spare room that is trimmed below.
      byte[] out = new byte[(int)(inputLength * 6L / 8L)];
      int outCount = 0;
      int word = 0;
      int inCount = 0;
      int pos = 0;

      while(pos < limit) {
         int digit = text.charAt(pos);
         // Digits map as 'A'-'Z' to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61. Both '+' and '-'
         // give 62 and both '/' and '_' give 63, so standard and URL-safe input decode alike.
         // Whitespace inside is skipped. Any other character, including '=' before the end, makes
         // the result null.
         if (65 <= digit && digit < 91) {
            digit -= 65;
         } else if (97 <= digit && digit < 123) {
            digit -= 71;
         } else if (48 <= digit && digit < 58) {
            digit += 4;
         } else if (digit != 43 && digit != 45) {
            if (digit != 47 && digit != 95) {
               if (digit != 10 && digit != 13 && digit != 32 && digit != 9) {
                  out = null;
                  break;
               }

               ++pos;
               continue;
            }

            digit = 63;
         } else {
            digit = 62;
         }

         // Four 6-bit digits fill 24 bits, which are written out as three bytes each time a fourth
         // digit arrives.
         word = word << 6 | digit;
         ++inCount;
         if (inCount % 4 == 0) {
            out[outCount] = (byte)(word >> 16);
            out[outCount + 1] = (byte)(word >> 8);
            out[outCount + 2] = (byte)word;
            outCount += 3;
         }

         ++pos;
      }

      if (out != null) {
         // Digits left after the last full group: one digit holds only 6 bits and cannot form a
         // byte, so the input is rejected. Two digits hold 12 bits and yield one byte; three hold
         // 18 bits and yield two.
         switch(inCount % 4) {
         case 1:
            out = null;
            break;
         case 2:
            // Shifting left 12 then right 16 takes the top 8 of the 12 bits held and drops the 4
            // filler bits.
            out[outCount] = (byte)(word << 12 >> 16);
            ++outCount;
            break;
         case 3:
            int shifted = word << 6;
            out[outCount] = (byte)(shifted >> 16);
            out[outCount + 1] = (byte)(shifted >> 8);
            outCount += 2;
            break;
         default:
            break;
         }

         if (out != null && outCount != out.length) {
            out = Arrays.copyOf(out, outCount);
         }
      }

      return out != null ? new Defaults(out) : null;
   }

   public static Defaults decodeHex(String hex) {
      // Two hex digits make each byte, high digit first. Odd length reports an argument error and
      // returns null.
      if (hex.length() % 2 == 0) {
         byte[] bytes = new byte[hex.length() / 2];
         int count = bytes.length;

         for(int index = 0; index < count; ++index) {
            int high = CoroutineUtils.hexDigitValue(hex.charAt(index * 2)) << 4;
            bytes[index] = (byte)(CoroutineUtils.hexDigitValue(hex.charAt(index * 2 + 1)) + high);
         }

         return new Defaults(bytes);
      } else {
         ID.argumentError("Unexpected hex string: ".concat(hex));
         return null;
      }
   }

   public static Defaults encodeUtf8(String text) {
      text.getClass();
      Defaults result = new Defaults(Objects.requireNonNull(text.getBytes(CharsetConstants.UTF_8)));
      result.cachedUtf8 = text;
      return result;
   }


    // ---- MiscHelpers.java, first commit lines 580-1033

   public static Defaults ofBytes(byte[] data) {
      Defaults empty = Defaults.EMPTY;
      int length = data.length;
      CameraAnimator.checkOffsetAndCount((long)data.length, 0L, length);
      return new Defaults(ByteArrays.copyOfRange(data, 0, length));
   }

   /**
    * Reads one extension field from reader into fields. It returns the unknown-field holder, which
    * may be replaced when an enum value has no known constant. Wire types follow protobuf: 0 is
    * varint, 1 is 64-bit, 2 is length-delimited, 3 is start group and 5 is 32-bit.
    */
   public static Object parseExtension(Object message, FieldReader reader, ExtensionInfo extension, ExtensionLookup lookup, FieldStore fields, Object unknownFields, UnknownFieldHandler unknownHandler) {
      SortKey descriptor = extension.descriptor;
      ProtoMessage defaultInstance = extension.defaultInstance;
      int number = descriptor.number;
      WireFieldType type = descriptor.type;
      boolean repeated = descriptor.repeated;
      Object value = null;
      // A packed field carries all its elements in one length-delimited record, so the whole list
      // is read and stored at once. Strings, bytes, groups and messages cannot be packed and fail.
      if (repeated && descriptor.packed) {
         ArrayList list;
         switch(type.ordinal()) {
         case 0:
            list = new ArrayList();
            reader.readDoubleList(list);
            break;
         case 1:
            list = new ArrayList();
            reader.readFloatList(list);
            break;
         case 2:
            list = new ArrayList();
            reader.readInt64List(list);
            break;
         case 3:
            list = new ArrayList();
            reader.readUInt64List(list);
            break;
         case 4:
            list = new ArrayList();
            reader.readInt32List(list);
            break;
         case 5:
            list = new ArrayList();
            reader.readFixed64List(list);
            break;
         case 6:
            list = new ArrayList();
            reader.readFixed32List(list);
            break;
         case 7:
            list = new ArrayList();
            reader.readBoolList(list);
            break;
         case 12:
            list = new ArrayList();
            reader.readUInt32List(list);
            break;
         case 13:
            list = new ArrayList();
            reader.readEnumList(list);
            // Enum numbers with no known constant are moved out of the list into the unknown
            // fields instead of being stored.
            unknownFields = SchemaHelpers.filterUnknownEnums(message, number, list, descriptor.enumMap, unknownFields, unknownHandler);
            break;
         case 14:
            list = new ArrayList();
            reader.readSFixed32List(list);
            break;
         case 15:
            list = new ArrayList();
            reader.readSFixed64List(list);
            break;
         case 16:
            list = new ArrayList();
            reader.readSInt32List(list);
            break;
         case 17:
            list = new ArrayList();
            reader.readSInt64List(list);
            break;
         default:
            ErrorUtils.fail("Type cannot be packed: ", descriptor.type);
            return null;
         }

         fields.setField(descriptor, list);
         return unknownFields;
      }

      Object result = unknownFields;
      if (type == WireFieldType.ENUM) {
         reader.requireWireType(0);
         int enumNumber = ((FieldDecoder)reader.input).readInt32();
         // An unrecognised enum number is kept as an unknown field, and the extension is left
         // unset.
         if (descriptor.enumMap.findValueByNumber(enumNumber) == null) {
            return SchemaHelpers.storeUnknownEnum(message, number, enumNumber, result, unknownHandler);
         }

         value = enumNumber;
      } else {
         switch(type.ordinal()) {
         case 0:
            reader.requireWireType(1);
            value = ((FieldDecoder)reader.input).readDouble();
            break;
         case 1:
            reader.requireWireType(5);
            value = ((FieldDecoder)reader.input).readFloat();
            break;
         case 2:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readInt64();
            break;
         case 3:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readUInt64();
            break;
         case 4:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readInt32();
            break;
         case 5:
            reader.requireWireType(1);
            value = ((FieldDecoder)reader.input).readFixed64();
            break;
         case 6:
            reader.requireWireType(5);
            value = ((FieldDecoder)reader.input).readFixed32();
            break;
         case 7:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readBool();
            break;
         case 8:
            reader.requireWireType(2);
            value = ((FieldDecoder)reader.input).readString();
            break;
         case 9: {
            // For a singular group that is already present, the new data is merged into the
            // existing message rather than replacing it. An immutable existing message is first
            // copied and the copy stored, so the shared instance is never changed.
            if (!descriptor.repeated) {
               Object existing = fields.getField(descriptor);
               if (existing instanceof GeneratedProtoMessage) {
                  SchemaRegistry registry = SchemaRegistry.INSTANCE;
                  GeneratedProtoMessage existingMessage = (GeneratedProtoMessage)existing;
                  ProtoSchema schema = registry.schemaFor(existingMessage.getClass());
                  if (!existingMessage.isMutable()) {
                     Object copy = schema.newInstance();
                     schema.mergeFrom(copy, existing);
                     fields.setField(descriptor, copy);
                     existing = copy;
                  }

                  reader.requireWireType(3);
                  reader.mergeGroupField(existing, schema, lookup);
                  return result;
               }
            }

            Class messageClass = defaultInstance.getClass();
            reader.requireWireType(3);
            ProtoSchema schema = SchemaRegistry.INSTANCE.schemaFor(messageClass);
            value = schema.newInstance();
            reader.mergeGroupField(value, schema, lookup);
            schema.makeImmutable(value);
            break;
         }
         case 10: {
            if (!descriptor.repeated) {
               Object existing = fields.getField(descriptor);
               if (existing instanceof GeneratedProtoMessage) {
                  SchemaRegistry registry = SchemaRegistry.INSTANCE;
                  GeneratedProtoMessage existingMessage = (GeneratedProtoMessage)existing;
                  ProtoSchema schema = registry.schemaFor(existingMessage.getClass());
                  if (!existingMessage.isMutable()) {
                     Object copy = schema.newInstance();
                     schema.mergeFrom(copy, existing);
                     fields.setField(descriptor, copy);
                     existing = copy;
                  }

                  reader.requireWireType(2);
                  reader.mergeMessageField(existing, schema, lookup);
                  return result;
               }
            }

            value = reader.readMessage(defaultInstance.getClass(), lookup);
            break;
         }
         case 11:
            value = reader.readBytes();
            break;
         case 12:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readUInt32();
            break;
         case 13:
            // ENUM was handled before this switch, so this ordinal is treated here as an internal
            // error.
            ID.stateError("Shouldn't reach here.");
            return null;
         case 14:
            reader.requireWireType(5);
            value = ((FieldDecoder)reader.input).readSFixed32();
            break;
         case 15:
            reader.requireWireType(1);
            value = ((FieldDecoder)reader.input).readSFixed64();
            break;
         case 16:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readSInt32();
            break;
         case 17:
            reader.requireWireType(0);
            value = ((FieldDecoder)reader.input).readSInt64();
            break;
         default:
            break;
         }
      }

      if (descriptor.repeated) {
         fields.addRepeatedField(descriptor, value);
         return result;
      }

      // Reached for a singular message or group only when the stored value is not a
      // GeneratedProtoMessage. A later occurrence is merged into the earlier one, while scalars
      // simply overwrite.
      int ordinal = descriptor.type.ordinal();
      if (ordinal == 9 || ordinal == 10) {
         Object existing = fields.getField(descriptor);
         if (existing != null) {
            value = ((ProtoMessage)existing).toBuilder().mergeFrom((ProtoMessage)value).buildPartial();
         }
      }

      fields.setField(descriptor, value);
      return result;
   }

   public static String removeOccurrence(String text, String part) {
      int index = TextSearch.indexOf(text, 6, part);
      // On a match, the text from index to index + part.length() is cut out. With no match, the
      // input comes back unchanged.
      if (index > -1) {
         String head = text.substring(0, index);
         head.getClass();
         part = text.substring(part.length() + index);
         part.getClass();
         text = Util.concat(head, "", part);
      }

      return text;
   }

   @Override
   public void clear(Geometry2 holder) {
      holder.target = null;
   }

   @Override
   public void accept(Object client, Object source) {
      TaskSource result = (TaskSource)source;
      com.google.android.gms.common.internal.a gmsClient = (MockModeClient)client;
      ApiFeature[] features = gmsClient.e();
      if (features != null) {
         int index = 0;
         ApiFeature feature;

         // Linear search for the named feature; feature ends as null when it is absent.
         while(true) {
            if (index >= features.length) {
               feature = null;
               break;
            }

            feature = features[index];
            if ("set_mock_mode_with_callback".equals(feature.name)) {
               break;
            }

            ++index;
         }

         // When the callback feature is present at version 1 or higher, the callback completes the
         // result. Otherwise the other transaction is sent and the result is set to true at once,
         // without waiting for a reply.
         if (feature != null && feature.getVersion() >= 1L) {
            ServiceProxy service = (MockModeServiceProxy)gmsClient.i();
            Boolean enabled = Boolean.TRUE;
            StatusCallbackBinder callback = new StatusCallbackBinder(enabled, result);
            Parcel data = service.obtainData();
            int tag = ParcelCodec.tag;
            data.writeInt(0);
            data.writeStrongBinder(callback);
            service.transact(data, 84);
            return;
         }
      }

      ServiceProxy service = (MockModeServiceProxy)gmsClient.i();
      Parcel data = service.obtainData();
      int tag = ParcelCodec.tag;
      data.writeInt(0);
      service.transact(data, 12);
      result.setResult(Boolean.TRUE);
   }

   @Override
   public Object get(ComponentLookup container) {
      Executor executor = (Executor)container.lookup(new QualifiedKey(ExecutorQualifier.class, Executor.class));
      executor.getClass();
      return CoroutineUtils.fromExecutor(executor);
   }

   @Override
   public gq2 apply(Object value) {
      Bundle bundle = (Bundle)value;
      int messengerId = MessengerConfig.id;
      // A bundle holding "google.messenger" yields a null value, as does a null bundle; any other
      // bundle passes through.
      if (bundle != null && bundle.containsKey("google.messenger")) {
         value = sq0.forValue((Object)null);
      } else {
         value = sq0.forValue(bundle);
      }

      return (gq2)value;
   }

   @Override
   public boolean onMenuItemSelected(l51 menu, MenuItem item) {
      return false;
   }

   @Override
   public Object accept(TaskHandle task) {
      return null;
   }

   @Override
   public Object get() {
      MultiTypeHelper helper = new MultiTypeHelper(26);
      HashMap configs = new HashMap();
      Set flags = Collections.emptySet();
      if (flags != null) {
         // 86400000 is 24 * 60 * 60 * 1000. VERY_LOW below also requires DEVICE_IDLE.
         DelayConfig defaultConfig = new DelayConfig((long)30000, (long)86400000, flags);
         configs.put(mj1.DEFAULT, defaultConfig);
         if (flags != null) {
            DelayConfig highestConfig = new DelayConfig((long)1000, (long)86400000, flags);
            configs.put(mj1.HIGHEST, highestConfig);
            if (flags != null) {
               flags = Collections.unmodifiableSet(new HashSet(Arrays.asList(new DeviceFlag[]{DeviceFlag.DEVICE_IDLE})));
               if (flags != null) {
                  DelayConfig veryLowConfig = new DelayConfig((long)86400000, (long)86400000, flags);
                  configs.put(mj1.VERY_LOW, veryLowConfig);
                  // Every mj1 value must have an entry. Adding a value to mj1 without a matching
                  // put here makes this fail with a state error.
                  if (configs.keySet().size() >= mj1.values().length) {
                     new HashMap();
                     return new ScheduleSettings(helper, configs);
                  } else {
                     ID.stateError("Not all priorities have been configured");
                     return null;
                  }
               } else {
                  Preconditions2.fail("Null flags");
                  return null;
               }
            } else {
               Preconditions2.fail("Null flags");
               return null;
            }
         } else {
            Preconditions2.fail("Null flags");
            return null;
         }
      } else {
         Preconditions2.fail("Null flags");
         return null;
      }
   }

   @Override
   public Object closeResource(Object resource) {
      ((ClosableHandle)resource).close();
      return null;
   }

   @Override
   public void onEvent(l51 menu) {
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 1:
         return "Mod2 Boundary Node Rule";
      case 22:
         return "SharingStarted.Eagerly";
      case 25:
         int hash = this.hashCode();
         ByteUtils.checkRadix(16);
         String hex = Integer.toString(hash, 16);
         hex.getClass();
         return "CreationExtras.Key@" + hex + "<" + TypeNames.of(String.class).simpleName() + ">";
      default:
         return super.toString();
      }
   }

   public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
      // 64 is PackageManager.GET_SIGNATURES; without it, signatures is left null.
      return manager.getPackageInfo(packageName, 64).signatures;
   }

   public boolean isOdd(int value) {
      // Java's % keeps the sign of the dividend, so -3 % 2 is -1 and negative odd values return
      // false.
      return value % 2 == 1;
   }

   /**
    * Returns the registrar's components in their original order. Each named component is rebuilt
    * with a NamedFactory that carries the name; unnamed ones are kept as they are.
    */
   public List processComponents(ComponentRegistrar registrar) {
      ArrayList result = new ArrayList();
      Iterator iterator = registrar.getComponents().iterator();

      while(iterator.hasNext()) {
         ComponentSpec component = (ComponentSpec)iterator.next();
         ComponentSpec processed = component;
         String name = component.name;
         if (name != null) {
            NamedFactory factory = new NamedFactory(name, 0, component);
            processed = new ComponentSpec(name, component.interfaces, component.dependencies, component.instantiation, component.type, factory, component.events);
         }

         result.add(processed);
      }

      return result;
   }
