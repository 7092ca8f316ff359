/*
 * Pair of index and order that sorts by order, then by index; e.g. order 1 with index 5 comes
 * before order 2 with index 0.
 */
package unnamed;

public final class OrderedIndex implements Comparable {
    public int index;
    public int order;

    @Override
    public final int compareTo(Object o) {
        OrderedIndex other = (OrderedIndex) o;
        return this.order != other.order ? this.order - other.order : this.index - other.index;
    }

    @Override
    public final String toString() {
        return "Order{order=" + this.order + ", index=" + this.index + '}';
    }
}
