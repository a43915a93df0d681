/*
 * Aliases the JVM CancellationException and adds two internal builders that create one and attach
 * the given cause through initCause.
 */
package app.cancellation

@SinceKotlin("1.4")
typealias CancellationException = java.util.concurrent.CancellationException

@SinceKotlin("1.4")
internal inline fun newCancellationException(message: String?, cause: Throwable?): CancellationException {
    return CancellationException(message).also { it.initCause(cause) }
}

@SinceKotlin("1.4")
internal inline fun CancellationException(cause: Throwable?): CancellationException {
    // A null cause gives a null message, and null is passed to initCause.
    return CancellationException(cause?.toString()).also { it.initCause(cause) }
}
