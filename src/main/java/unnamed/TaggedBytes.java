/*
 * Groups an int tag, a byte array and a boolean flag, set at construction.
 */
package unnamed;

public final class TaggedBytes
{
  public final int tag;
  public final byte[] data;
  public final boolean flag;
  public TaggedBytes(int t,byte[] d,boolean f){tag = t;data = d;flag = f;}
}
