/*
 * Applies a 2x3 affine matrix to one point of a CoordinateBuffer, replacing slot 0 (x) with m00*x
 * + m01*y + tx and slot 1 (y) with m10*x + m11*y + ty. transform writes back into the same buffer
 * entry it reads, isInPlace reports true and isDone reports false on every call. equals, hashCode
 * and toString all cover the same six public coefficients, and clone makes a field-by-field copy.
 */
package unnamed;

public final class AffineTransformation implements Cloneable, Transformation
{
    public double m00;
    public double m01;
    public double tx;
    public double m10;
    public double m11;
    public double ty;

    @Override
    public final boolean isInPlace()
    {
        return true;
    }

    @Override
    public final void transform(CoordinateBuffer buffer, int index)
    {
        // Both coordinates are read before either setValue call, so the new y uses the original x;
        // e.g. m00=2, m01=0, tx=1, m10=0, m11=1, ty=3 maps (4, 5) to (9, 8).
        double m00 = this.m00;
        double x0 = buffer.getValue(index, 0);
        double m01 = this.m01;
        double y0 = buffer.getValue(index, 1);
        double m10 = this.m10;
        double x1 = buffer.getValue(index, 0);
        double m11 = this.m11;
        double y1 = buffer.getValue(index, 1);
        buffer.setValue(index, 0, m00 * x0 + m01 * y0 + this.tx);
        buffer.setValue(index, 1, m10 * x1 + m11 * y1 + this.ty);
    }

    @Override
    public final boolean isDone()
    {
        return false;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Cloneable is implemented, so super.clone returns a shallow copy of the six doubles;
            // the catch branch ends with throw null, which raises a NullPointerException.
            Object copy = super.clone();
            return copy;
        }
        catch (Exception e)
        {
            NullsafeCompare.reportError(null);
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        else if (!(other instanceof AffineTransformation))
        {
            return false;
        }
        else
        {
            AffineTransformation transformation = (AffineTransformation)other;
            return this.m00 == transformation.m00 && this.m01 == transformation.m01 && this.tx == transformation.tx && this.m10 == transformation.m10 && this.m11 == transformation.m11 && this.ty == transformation.ty;
        }
    }

    @Override
    public final int hashCode()
    {
        // Each coefficient is folded to an int by XORing the high and low halves of its bit
        // pattern, then the six are combined with multiplier 31 in declaration order.
        double value = this.m00;
        long bits = Double.doubleToLongBits(value);
        int hashM00 = (int)(bits ^ bits >>> 32);
        value = this.m01;
        bits = Double.doubleToLongBits(value);
        int hashM01 = (int)(bits ^ bits >>> 32);
        value = this.tx;
        bits = Double.doubleToLongBits(value);
        int hashTx = (int)(bits ^ bits >>> 32);
        value = this.m10;
        bits = Double.doubleToLongBits(value);
        int hashM10 = (int)(bits ^ bits >>> 32);
        value = this.m11;
        bits = Double.doubleToLongBits(value);
        int hashM11 = (int)(bits ^ bits >>> 32);
        value = this.ty;
        bits = Double.doubleToLongBits(value);
        int hashTy = (int)(bits ^ bits >>> 32);
        return (((((hashM00 + 31) * 31 + hashM01) * 31 + hashTx) * 31 + hashM10) * 31 + hashM11) * 31 + hashTy;
    }

    @Override
    public final String toString()
    {
        return "AffineTransformation[[" + this.m00 + ", " + this.m01 + ", " + this.tx + "], [" + this.m10 + ", " + this.m11 + ", " + this.ty + "]]";
    }
}
