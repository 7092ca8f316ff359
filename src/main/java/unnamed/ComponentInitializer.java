/*
 * Three hooks for a component: attach to bindings, initialize, detach.
 */
package unnamed;

public interface ComponentInitializer {
    void attach(MapBindings bindings);

    void detach();

    void initialize();
}
