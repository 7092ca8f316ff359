package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 under the name its implementations use.
 */
public interface kh0 extends Function1 {
}
