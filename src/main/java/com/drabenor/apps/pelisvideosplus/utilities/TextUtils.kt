package com.drabenor.apps.pelisvideosplus.utilities

import android.content.Context
import com.drabenor.apps.pelisvideosplus.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reformats a "yyyy-MM-dd" date (TMDB and Blogger dates) with the given pattern, Spanish month
 * names. A text that isn't such a date is returned as it is.
 */
fun String.formatDate(pattern: String): String =
    runCatching { SimpleDateFormat(pattern, Locale("es")).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)!!) }
        .getOrDefault(this)

/**
 * RFC 3339 date in UTC, as the Blogger API takes for startDate.
 */
fun Date.formatDateIso(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)

/**
 * Label shown for a content type ("peliculas" gives "Película"). Labels and unknown types are
 * returned as they are.
 */
fun contentTypeLabel(typeContent: String): String = when (typeContent) {
    "peliculas" -> "Película"
    "series" -> "Serie"
    "animes" -> "Anime"
    "doramas" -> "Dorama"
    "novelas" -> "Novela"
    "saga" -> "Saga"
    else -> typeContent
}

/**
 * Genre name followed by its emoji, the same ones the movie rows' titles use. Other names are
 * returned as they are.
 */
fun String.withGenreEmoji(context: Context): String = when (this) {
    "Acción" -> context.getString(R.string.emoji_accion, "\uD83E\uDDB9\u200D♂\uFE0F")
    "Ciencia ficción" -> context.getString(R.string.emoji_ciencia_ficcion, "\uD83D\uDE80")
    "Terror" -> context.getString(R.string.emoji_terror, "\uD83D\uDC7B")
    "Suspenso" -> context.getString(R.string.emoji_suspenso, "\uD83E\uDD87")
    "Animación" -> context.getString(R.string.emoji_animacion, "\uD83D\uDC38")
    "Comedia" -> context.getString(R.string.emoji_comedias, "\uD83D\uDE04")
    "Drama" -> context.getString(R.string.emoji_drama, "\uD83D\uDD7A")
    "Romance" -> context.getString(R.string.emoji_romance, "\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC68")
    "Aventura" -> context.getString(R.string.emoji_aventura, "\uD83D\uDCF9")
    "Clásicas" -> context.getString(R.string.emoji_clasicas, "\uD83D\uDD70\uFE0F")
    "Documental" -> context.getString(R.string.emoji_documental, "\uD83D\uDCF9")
    else -> this
}
