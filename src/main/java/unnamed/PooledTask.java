/*
 * Pairs two tile sets with a usage count and recycles instances through one shared pool.
 */
package unnamed;

public final class PooledTask {
	public static final ObjectPool2 POOL = new ObjectPool2(20);
	public TileSet primary;
	public TileSet secondary;
	public int usage;

	public static PooledTask obtain() {
		// An empty pool returns null, so a fresh instance is created instead.
		Object obj = POOL.acquire();
		if(obj == null) {
			obj = new PooledTask();
		}
		return (PooledTask) obj;
	}
}
