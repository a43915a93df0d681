/*
 * Declares an annotation with no elements, recorded in class files but not at run time, and shown
 * in generated documentation.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
// Marker annotation usable on methods or types
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface MethodOrTypeMarker {
}
