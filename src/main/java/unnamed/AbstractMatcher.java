/*
 * Abstract matcher: accepts tests a source, and routesFor returns its cu routes.
 */
package unnamed;

public abstract class AbstractMatcher {
    public abstract boolean accepts(m0 source);

    public abstract cu[] routesFor(m0 source);
}
