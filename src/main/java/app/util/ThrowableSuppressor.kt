// PlatformImplementations is internal to kotlin-stdlib; like the stdlib's own jdk7/jdk8 layers this
// class builds on it, so the visibility checks are suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.util

import kotlin.internal.PlatformImplementations

/**
 * Delegates to the JVM's own suppressed-exception list on Throwable.
 */
open class ThrowableSuppressor : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> =
        exception.suppressed.toList()
}
