package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Marks a call whose response body is streamed rather than read into memory.
 */
@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface StreamingMarker {
}
