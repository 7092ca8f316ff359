/*
 * Singleton LineJoin whose value is "round"; any two RoundLineJoin instances are equal.
 */
package unnamed;

public final class RoundLineJoin implements LineJoin{
    public static final RoundLineJoin INSTANCE =new RoundLineJoin();

    @Override
    public final boolean equals(Object other){
        return other instanceof RoundLineJoin;
    }

    @Override
    public final String getValue(){
        return "round";
    }

    @Override
    public final int hashCode(){
        // Constant hash agrees with equals, since all instances are equal.
        return 108704142;
    }

    @Override
    public final String toString(){
        return "LineJoin(value=round)";
    }
}
