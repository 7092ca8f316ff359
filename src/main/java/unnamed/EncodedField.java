/*
 * Annotation kept at runtime that carries an encoded flag, false unless set.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedField {
  boolean encoded() default false;
}
