package unnamed;

public final class ViewBundle {
    public final Database host;
    public final IndexedTask intBuffer;
    public final IndexedCallback floatBuffer;
    public final IndexedCallback shortBuffer;

    /**
     * Only host comes from the caller. The three helpers are created fresh for each bundle.
     */
    public ViewBundle(Database host) {
        this.host = host;
        this.intBuffer = new IndexedTask(11);
        this.floatBuffer = new IndexedCallback(14);
        this.shortBuffer = new IndexedCallback(15);
    }
}
