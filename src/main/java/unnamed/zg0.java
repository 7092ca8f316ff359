package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * kotlin.jvm.functions.Function0 under the name its implementations use.
 */
public interface zg0 extends Function0 {
}
