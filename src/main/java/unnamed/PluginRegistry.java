/*
 * Maps a string name to a ComponentInitializer supplied by implementations.
 */
package unnamed;

public interface PluginRegistry {

    ComponentInitializer getPlugin(String paramString);
}
