/*
 * Enumerates Java modifier keywords: access levels, abstract and default, then the rest.
 */
package app.annotations;

public enum ModifierKind {
    PUBLIC,
    PROTECTED,
    PRIVATE,

    ABSTRACT,
    DEFAULT,

    STATIC,
    FINAL,
    TRANSIENT,
    VOLATILE,
    SYNCHRONIZED,
    NATIVE,
    STRICTFP
}
