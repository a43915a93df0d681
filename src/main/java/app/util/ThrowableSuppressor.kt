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
