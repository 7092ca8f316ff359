/*
 * TypeEvaluator that also tests a value against a filter expression.
 */
package unnamed;

import android.animation.TypeEvaluator;

import java.io.Serializable;

public interface FilterEvaluator extends TypeEvaluator {
    boolean match(Serializable filterExpression, Object value, Object[] params);
}
