/*
 * Groups a Database with three adapters built from fixed integer arguments; all four are set once
 * in the constructor and are final.
 */
package unnamed;

public final class ViewBundle {
    public final Database host;
    public final EntityAdapter intBuffer;
    public final LocalEntityDeleteUpdateAdapter floatBuffer;
    public final LocalEntityDeleteUpdateAdapter shortBuffer;

    public ViewBundle(Database host) {
        this.host = host;
        this.intBuffer = new EntityAdapter(11);
        this.floatBuffer = new LocalEntityDeleteUpdateAdapter(14);
        this.shortBuffer = new LocalEntityDeleteUpdateAdapter(15);
    }
}
