/*
 * Declares the meta-annotation that ApiMethod and FinalValue use to list modifiers; both elements
 * default to empty arrays, and value holds deprecated javax.lang.model Modifier entries.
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
@Target(ElementType.ANNOTATION_TYPE)
public @interface ModifierSpec {
    ModifierKind[] modifier() default {};

    @Deprecated
    Modifier[] value() default {};
}
