/*
 * Computes the byte size of one map entry written as a nested message, with the key as field 1 and
 * the value as field 2. Each field is sized by the FieldType stored in the SolverCache. Each part
 * is a tag size plus the encoded payload, and length-delimited payloads add a varint length
 * prefix. The constructor only builds and keeps the SolverCache, and computeFieldSize is static
 * and takes the entry explicitly.
 */
package unnamed;

public final class MapEntryCodec {
  public final SolverCache entry;

  public MapEntryCodec(FieldType keyType, FieldType valueType, Codec wrappedValue) {
    SolverCache entry = new SolverCache(keyType, valueType, wrappedValue, 18);
    this.entry = entry;
  }

  /**
   * Key and value are cast to the Java type their ordinal expects, so a mismatched object throws
   * ClassCastException; an unknown ordinal reaches ErrorUtils.fail and then returns 0. The result
   * is (tag 1 + key size) + (tag 2 + value size).
   */
  public static int computeFieldSize(SolverCache entry, Object key, Object value) {
    int result = MapEntryDefaults.VALUE;
    int keySize = 1;
    int computeTagSize = ProtoWriter.computeTagSize(1);
    Object keyType = entry.keyType;
    FieldType fieldType = FieldType.GROUP;
    // A GROUP field is counted with two tags, since the wire format frames a group with a start
    // tag and an end tag.
    if (keyType == fieldType) {
      computeTagSize *= 2;
    }
    switch (((FieldType) keyType).ordinal()) {
      case 0:
        ((Double) key).getClass();
        result = 8;
        break;
      case 1:
        ((Float) key).getClass();
        result = 4;
        break;
      case 2:
        result = ProtoWriter.computeInt64Size(((Long) key).longValue());
        break;
      case 3:
        result = ProtoWriter.computeInt64Size(((Long) key).longValue());
        break;
      case 4:
        // Integer keys here are sized with the 64-bit varint routine, so a negative int is sized
        // as its sign-extended long.
        result = ProtoWriter.computeInt64Size(((Integer) key).intValue());
        break;
      case 5:
        ((Long) key).getClass();
        result = 8;
        break;
      case 6:
        ((Integer) key).getClass();
        result = 4;
        break;
      case 7:
        ((Boolean) key).getClass();
        result = 1;
        break;
      case 8:
        {
          // Either a BytesValue or a String is accepted: a BytesValue counts as a varint length
          // prefix plus its bytes, while String sizing is left to computeStringSize.
          boolean z = key instanceof BytesValue;
          if (z) {
            result = ((BytesValue) key).size();
            result = ProtoWriter.computeUInt32Size(result) + result;
          } else {
            result = ProtoWriter.computeStringSize((String) key);
          }
        }
        break;
      case 9:
        {
          ProtoMessage message = (ProtoMessage) key;
          // The message size is taken without a length prefix here, unlike the next case, which
          // adds one.
          result = message.computeSize(null);
        }
        break;
      case 10:
        {
          ProtoMessage message = (ProtoMessage) key;
          result = message.computeSize(null);
          result = ProtoWriter.computeUInt32Size(result) + result;
        }
        break;
      case 11:
          {
            boolean z = key instanceof BytesValue;
            if (z) {
              result = ((BytesValue) key).size();
              result = ProtoWriter.computeUInt32Size(result) + result;
            } else {
              byte[] bytes = (byte[])key;
              result = bytes.length;
              result = ProtoWriter.computeUInt32Size(result) + result;
            }
          }
        break;
      case 12:
        result = ProtoWriter.computeUInt32Size(((Integer)key).intValue());
        break;
      case 13:
        result = ProtoWriter.computeInt64Size(((Integer) key).intValue());
        break;
      case 14:
        ((Integer) key).getClass();
        result = 4;
        break;
      case 15:
        ((Long) key).getClass();
        result = 8;
        break;
      case 16:
        {
          // For example, -1 gives (-1 >> 31) ^ (-1 << 1) = -1 ^ -2 = 1, and 1 gives 2, so small
          // magnitudes of either sign stay small.
          int intValue = ((Integer)key).intValue();
          // ZigZag encoding
          result = ProtoWriter.computeUInt32Size(intValue >> 31 ^ intValue << 1);
        }
        break;
      case 17:
        {
          long longValue = ((Long)key).longValue();
          // ZigZag encoding
          result = ProtoWriter.computeInt64Size(longValue >> 63 ^ longValue << 1);
        }
        break;
      default:
        ErrorUtils.fail("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
    // The key's total is fixed here because computeTagSize is then reused for the value's field-2
    // tag.
    int keyComputedSize = result + computeTagSize;
    computeTagSize = ProtoWriter.computeTagSize(2);
    Object valueType = entry.valueType;
    if (valueType == fieldType) {
      computeTagSize *= 2;
    }
    switch (((FieldType) valueType).ordinal()) {
      // In this switch keySize holds the value's encoded size, not the key's.
      case 0:
        ((Double) value).getClass();
        keySize = 8;
        break;
      case 1:
        ((Float) value).getClass();
        keySize = 4;
        break;
      case 2:
        keySize = ProtoWriter.computeInt64Size(((Long) value).longValue());
        break;
      case 3:
        keySize = ProtoWriter.computeInt64Size(((Long) value).longValue());
        break;
      case 4:
        keySize = ProtoWriter.computeInt64Size(((Integer) value).intValue());
        break;
      case 5:
        ((Long) value).getClass();
        keySize = 8;
        break;
      case 6:
        ((Integer) value).getClass();
        keySize = 4;
        break;
      // keySize keeps its initial 1, the one-byte size of a Boolean.
      case 7:
        ((Boolean) value).getClass();
        break;
      case 8:
        {
          keySize = value instanceof BytesValue
                  ? ProtoWriter.computeUInt32Size(((BytesValue) value).size()) + ((BytesValue) value).size()
                  : ProtoWriter.computeStringSize((String) value);
        }
        break;
      case 9:
        {
          ProtoMessage message = (ProtoMessage) value;
          keySize = message.computeSize(null);
        }
        break;
      case 10:
        {
          ProtoMessage message = (ProtoMessage) value;
          keySize = message.computeSize(null);
          keySize = ProtoWriter.computeUInt32Size(keySize) + keySize;
        }
        break;
      case 11:
        {
          keySize = value instanceof BytesValue
                  ? ProtoWriter.computeUInt32Size(((BytesValue) value).size()) + ((BytesValue) value).size()
                  : ProtoWriter.computeUInt32Size(((byte[]) value).length) + ((byte[]) value).length;
        }
        break;
      case 12:
        keySize = ProtoWriter.computeUInt32Size(((Integer)value).intValue());
        break;
      case 13:
        keySize = ProtoWriter.computeInt64Size(((Integer)value).intValue());
        break;
      case 14:
        ((Integer) value).getClass();
        keySize = 4;
        break;
      case 15:
        ((Long) value).getClass();
        keySize = 8;
        break;
      case 16:
        {
          int intValue = ((Integer) value).intValue();
          // ZigZag encoding
          keySize = ProtoWriter.computeUInt32Size(intValue >> 31 ^ intValue << 1);
        }
        break;
      case 17:
        {
          long longValue = ((Long)value).longValue();
          // ZigZag encoding
          keySize = ProtoWriter.computeInt64Size(longValue >> 63 ^ longValue << 1);
        }
        break;
      default:
        ErrorUtils.fail("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
    // For example, a Double key and a Boolean value give (8 + tag 1) + 1 + tag 2, with each tag
    // size taken from ProtoWriter.
    return keyComputedSize + keySize + computeTagSize;
  }
}
