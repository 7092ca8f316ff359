package unnamed;

/**
 * The profile tab an airspace list belongs to, handed to the list adapter.
 */
public final class DataSource2 {
    public final ProfileFragment fragment;

    public DataSource2(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
