/*
 * Runtime annotation for fields and methods, with a required name and aliases that default to an
 * empty array.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface NamedTarget {
    String name();

    String[] aliases() default {};
}
