package unnamed;

/**
 * Marker interface that adds nothing to kotlinx MutableStateFlow.
 */
public interface StateHolder extends kotlinx.coroutines.flow.MutableStateFlow {
}
