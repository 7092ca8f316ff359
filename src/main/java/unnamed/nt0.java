package unnamed;

/**
 * A style layer's visibility: f reads it, j sets it.
 */
public interface nt0 {
    rf2 f();

    nt0 j(rf2 visibility);
}
