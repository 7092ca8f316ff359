/*
 * Abstract source of a java.util.Random, built on BaseHeaders with argument 0.
 */
package unnamed;

import java.util.Random;

public abstract class RandomProvider extends BaseHeaders {

    public abstract Random getRandom();

    public RandomProvider() {
        super(0);
    }

}
