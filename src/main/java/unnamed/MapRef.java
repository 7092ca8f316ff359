/*
 * Holds a single Database reference, set once at construction.
 */
package unnamed;

public final class MapRef
{
	public final Database map;
	public MapRef(Database m){map = m;}
}
