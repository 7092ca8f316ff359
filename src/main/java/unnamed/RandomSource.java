/*
 * Supplies a Random by reading it from a ThreadLocalHolder and casting the stored value.
 */
package unnamed;

import java.util.Random;

public final class RandomSource extends RandomProvider {
    public final ThreadLocalHolder randomHolder = new ThreadLocalHolder(2);

    @Override
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        return (Random) obj;
    }
}
