/*
 * Runtime-retained annotation that carries an encoding name, defaulting to "binary".
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface Encoded {
    String encoding() default "binary";
}
