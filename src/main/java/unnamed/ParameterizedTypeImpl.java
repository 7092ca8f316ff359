/*
 * Implements ParameterizedType as an immutable value: a raw type, an optional owner and a copied
 * array of type arguments. The constructor checks the owner against the raw class and validates
 * every argument. equals and toString rely on CameraAnimator helpers. The argument array is cloned
 * both on entry and when returned, so callers cannot change the stored arguments.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType
{
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;
    
    public ParameterizedTypeImpl(final Type ownerType, final Type rawType, final Type... typeArguments) {
        // A nested class needs an owner type and a top-level class must not have one
        if (rawType instanceof Class && (ownerType == null) != (((Class)rawType).getEnclosingClass() == null)) {
            ErrorUtils.fail();
            throw null;
        }
        // A null argument throws NullPointerException with the message "typeArgument == null"
        // before checkTypeArgument sees it.
        for (final Type typeArgument : typeArguments) {
            Objects.requireNonNull(typeArgument, "typeArgument == null");
            CameraAnimator.checkTypeArgument(typeArgument);
        }
        this.ownerType = ownerType;
        this.rawType = rawType;
        this.typeArguments = typeArguments.clone();
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof ParameterizedType && CameraAnimator.typesEqual(this, (ParameterizedType)o);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.rawType.hashCode();
        final int hashCode2 = Arrays.hashCode(this.typeArguments);
        Type type = this.ownerType;
        int hashCode3;
        if (type != null) {
            hashCode3 = type.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        // The owner contributes 0 when absent, and the three hashes are XORed together.
        return hashCode ^ hashCode2 ^ hashCode3;
    }

    @Override
    public final String toString() {
        final Type[] typeArguments = this.typeArguments;
        final int length = typeArguments.length;
        final Type rawType = this.rawType;
        // Without arguments, only the raw type's string is returned, with no angle brackets.
        if (length == 0) {
            return CameraAnimator.typeToString(rawType);
        }
        // Capacity is estimated at 30 characters per type, so two arguments start at 90. The
        // result reads raw<first, second>.
        final StringBuilder sb = new StringBuilder((typeArguments.length + 1) * 30);
        sb.append(CameraAnimator.typeToString(rawType));
        sb.append("<");
        sb.append(CameraAnimator.typeToString(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; ++i) {
            sb.append(", ");
            sb.append(CameraAnimator.typeToString(typeArguments[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
