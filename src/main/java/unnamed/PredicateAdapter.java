/*
 * Adapts an ActionFunction2 to java.util.function.Predicate by invoking it and unboxing its result
 * as a Boolean.
 */
package unnamed;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
  public final int kind;
  public final ActionFunction2 function;

  public PredicateAdapter(ActionFunction2 function, int kind) {
    this.kind = kind;
    this.function = function;
  }

  @Override
  public final boolean test(Object argument) {
    // Every kind value, including unknown ones, takes the same path; a function that is not a
    // LambdaDispatcher throws ClassCastException, and a null result throws NullPointerException on
    // unboxing.
    switch (this.kind) {
      case 0:
        return (Boolean) ((LambdaDispatcher) this.function).invoke(argument);
      case 1:
        return (Boolean) ((LambdaDispatcher) this.function).invoke(argument);
      case 2:
        return (Boolean) ((LambdaDispatcher) this.function).invoke(argument);
      case 3:
        return (Boolean) ((LambdaDispatcher) this.function).invoke(argument);
      default:
        return (Boolean) ((LambdaDispatcher) this.function).invoke(argument);
    }
  }
}
