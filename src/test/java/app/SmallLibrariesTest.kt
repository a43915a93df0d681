/*
 * Checks three small pieces: JvmRegexPlatform's named-group lookup and random bits, the cause and
 * message that CancellationException's constructors set, and ExperimentManager's reuse of
 * instances per name. Each test builds its own objects, so none depends on another.
 */
package app

import app.cancellation.CancellationException
import app.cancellation.newCancellationException
import app.experiments.ExperimentManager
import app.regex.JvmRegexPlatform
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SmallLibrariesTest {

    /** A named group maps to its inclusive range; one that took no part is null; only a Matcher can be asked by name. */
    @Test
    fun regexPlatformFindsNamedGroups() {
        val platform = JvmRegexPlatform()
        // find() matches the second alternative at "yy", indices 3 to 4 with the end exclusive at
        // 5, so group x takes no part.
        val matcher = Pattern.compile("(?<x>x)|(?<yy>yy)").matcher("abcyy").apply { find() }
        assertEquals(MatchGroup("yy", 3..4), platform.getMatchResultNamedGroup(matcher, "yy"))
        assertNull(platform.getMatchResultNamedGroup(matcher, "x"))
        assertThrows(UnsupportedOperationException::class.java) {
            platform.getMatchResultNamedGroup(matcher.toMatchResult(), "yy")
        }
        // Three bits can only give 0 to 7, and a hundred draws check that range.
        assertTrue((1..100).all { platform.defaultPlatformRandom().nextBits(3) in 0..7 })
    }

    @Test
    fun cancellationExceptionsKeepTheirCause() {
        val cause = IllegalStateException("x")
        val fromCause = CancellationException(cause)
        assertSame(cause, fromCause.cause)
        // Built from a cause alone, the message is the cause's toString(), and a null cause gives
        // a null message.
        assertEquals(cause.toString(), fromCause.message)
        assertNull(CancellationException(null as Throwable?).message)
        val made = newCancellationException("m", cause)
        assertEquals("m", made.message)
        assertSame(cause, made.cause)
    }

    /** One FirebaseABTesting per app name, made on first request and reused. */
    @Test
    fun experimentManagerKeepsOneInstancePerApp() {
        val manager = ExperimentManager(null) { null }
        assertSame(manager.getInstance("a"), manager.getInstance("a"))
        assertNotSame(manager.getInstance("a"), manager.getInstance("b"))
    }
}
