/*
 * Declares a meta-annotation for annotation types that lists modifiers, either as ModifierKind
 * values or through the deprecated value element as javax.lang.model Modifier values.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.lang.model.element.Modifier;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
public @interface ModifierConstraint {

    ModifierKind[] modifier() default {};

    @Deprecated
    Modifier[] value() default {};
}
