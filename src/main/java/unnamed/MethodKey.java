/*
 * Key made of a method and an integer index. Equality and hashing use the method's name, not the
 * Method object, so same-named overloads with equal indexes compare equal.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
  public final Method method;
  public final int index;

  public MethodKey(
      final Method method,
      final int index
  ) {
    this.index = index;
    this.method = method;
    // Made accessible at construction, so later reflective calls on this method also work when it
    // is not public.
    method.setAccessible(true);
  }

  public final boolean equals(final Object o) {
    if (this != o) {
      if (!(o instanceof MethodKey)) {
        return false;
      }

      MethodKey other = (MethodKey) o;
      return this.index == other.index && this.method.getName().equals(other.method.getName());
    }
    return true;
  }

  public final int hashCode() {
    return this.method.getName().hashCode() + this.index * 31;
  }
}
