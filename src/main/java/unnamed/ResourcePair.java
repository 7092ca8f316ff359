/*
 * Immutable pair of a Headers value and a ResourceHolder.
 */
package unnamed;

public final class ResourcePair
{
    public final Headers r1;
    public final ResourceHolder r2;

    public ResourcePair(Headers r1, ResourceHolder r2)
    {
        this.r1 = r1;
        this.r2 = r2;
    }
}
