package unnamed;

/**
 * A layer visibility: b is visible, c is none.
 */
public interface rf2 extends LineJoin {
    Visibility b = Visibility.VISIBLE;
    Visibility c = Visibility.NONE;
}
