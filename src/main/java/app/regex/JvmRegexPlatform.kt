// The base class builds on kotlin-stdlib's internal PlatformImplementations (see ThrowableSuppressor).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.regex

import app.random.PlatformRandom
import app.util.ThrowableSuppressor
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.text.MatchGroup
import kotlin.ranges.IntRange

open class JvmRegexPlatform : ThrowableSuppressor() {

    override fun defaultPlatformRandom(): Random = PlatformRandom()

    override fun getMatchResultNamedGroup(
        matchResult: MatchResult,
        name: String
    ): MatchGroup? {
        // Lookup by name needs a java.util.regex.Matcher; any other MatchResult throws instead of
        // returning null.
        val matcher = matchResult as? Matcher
            ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
        // Matcher.end() is exclusive, IntRange is inclusive; a negative start means the group did not take part
        val start = matcher.start(name)
        // For example, "ab" matched at index 3 gives start 3 and end 5, so range 3..4.
        val range = IntRange(start, matcher.end(name) - 1)
        return if (range.start < 0)
            null
        else
            MatchGroup(matcher.group(name), range)
    }

}
