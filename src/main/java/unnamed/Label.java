/*
 * Documented method annotation holding one string, empty by default. It is retained at run time,
 * so reflection can read it.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Label {
    String value() default "";
}
