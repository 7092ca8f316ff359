/*
 * Describes a serializable structure by name and a fixed number of named elements, which
 * addElement fills in order. Element names start as placeholders, and once the last slot is set a
 * name-to-index map replaces the empty one. Element descriptors, type arguments and the hash code
 * are computed lazily through DescriptorInitializer with selectors 0, 1 and 2. Equality compares
 * serial name, type arguments, and each element's serial name and kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PluginSerialDescriptor implements ElementDescriptor, NamedElements {
  public final LazyValue hashCodeValue;
  /**
   * Empty until addElement fills the last slot, then maps each element name to its position.
   */
  public Map indices;
  public final String[] elementNames;
  public final int elementsCount;
  public final List[] elementAnnotations;
  public final LazyValue typeArgs;
  public final ElementGenerator generator;
  public final String serialName;
  public final boolean[] elementOptional;
  public final LazyValue typeParameterDescriptors;
  /**
   * Index of the last element added; -1 means none yet, and each addElement call advances it by
   * one.
   */
  public int position;

  public PluginSerialDescriptor(String str, ElementGenerator generatorProvider, int elementsCount) {
    this.serialName = str;
    this.generator = generatorProvider;
    this.elementsCount = elementsCount;
    this.position = -1;
    String[] strArr = new String[elementsCount];
    for (int index = 0; index < elementsCount; index++) {
      // Each slot keeps this placeholder until addElement writes a real name there.
      strArr[index] = "[UNINITIALIZED]";
    }
    this.elementNames = strArr;
    int count = this.elementsCount;
    this.elementAnnotations = new List[count];
    this.elementOptional = new boolean[count];
    this.indices = EmptyMap.INSTANCE;
    this.typeParameterDescriptors = LazyUtils.lazyOf(new DescriptorInitializer(this, 0));
    this.typeArgs = LazyUtils.lazyOf(new DescriptorInitializer(this, 1));
    this.hashCodeValue = LazyUtils.lazyOf(new DescriptorInitializer(this, 2));
  }

  @Override
  public final String getSerialName() {
    return this.serialName;
  }

  @Override
  public final DescriptorKind getKind() {
    return TextSize.TINY;
  }

  @Override
  public final int getElementsCount() {
    return this.elementsCount;
  }

  @Override
  public final String getElementName(int index) {
    return this.elementNames[index];
  }

  @Override
  public final Set getElementNames() {
    // Built from the map's keys, so the set stays empty until every element has been added, and
    // duplicate names collapse to one key.
    return this.indices.keySet();
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PluginSerialDescriptor) {
        ElementDescriptor otherDescriptor = (ElementDescriptor) other;
        // The other object must be this same class; its type arguments are compared element by
        // element as arrays.
        if (this.serialName.equals(otherDescriptor.getSerialName()) && Arrays.equals((ElementDescriptor[]) this.typeArgs.getValue(), (ElementDescriptor[]) ((PluginSerialDescriptor) other).typeArgs.getValue())) {
          int otherCount = otherDescriptor.getElementsCount();
          int count = this.elementsCount;
          if (count == otherCount) {
            for (int index = 0; index < count; index++) {
              // Elements are compared pairwise by serial name and kind only, so descriptors whose
              // element names differ can still be equal.
              if (!SharedUtils.areEqual(getElementDescriptor(index).getSerialName(), otherDescriptor.getElementDescriptor(index).getSerialName()) || !SharedUtils.areEqual(getElementDescriptor(index).getKind(), otherDescriptor.getElementDescriptor(index).getKind())) {
                return false;
              }
            }
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final ElementDescriptor getElementDescriptor(int index) {
    // The first call forces the lazy serializer array; an index outside it throws
    // ArrayIndexOutOfBoundsException.
    return ((ElementSerializer[]) this.typeParameterDescriptors.getValue())[index].getDescriptor();
  }

  /**
   * Calls must not exceed elementsCount, since an extra call writes past the arrays and throws
   * ArrayIndexOutOfBoundsException; every element added is marked optional and its annotations
   * cleared.
   */
  public final void addElement(String str) {
    int index = this.position + 1;
    this.position = index;
    String[] strArr = this.elementNames;
    strArr[index] = str;
    this.elementOptional[index] = true;
    this.elementAnnotations[index] = null;
    // Example: with elementsCount 3, the third call sets position 2 and builds {a=0, b=1, c=2}; a
    // repeated name keeps its later index because put overwrites.
    if (index == this.elementsCount - 1) {
      HashMap map = new HashMap();
      int length = strArr.length;
      for (int nameIndex = 0; nameIndex < length; nameIndex++) {
        map.put(strArr[nameIndex], Integer.valueOf(nameIndex));
      }
      this.indices = map;
    }
  }

  @Override
  public final List getAnnotations() {
    return AirspaceType.EMPTY;
  }

  @Override
  public final int hashCode() {
    return ((Number) this.hashCodeValue.getValue()).intValue();
  }

  @Override
  public final String toString() {
    // Formats as the serial name, an opening parenthesis, one entry per index from ByteUtils.range
    // produced by IndexFormatter, joined with commas, then a closing parenthesis.
    return ListUtils.joinToString(ByteUtils.range(0, this.elementsCount), ", ", this.serialName.concat("("), ")", new IndexFormatter(16, this), 24);
  }
}
