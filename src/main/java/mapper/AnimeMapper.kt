/*
 * Turns each Serie into a SeriePresentation by copying eight fields one to one, keeping list
 * order. Map, the CastMapper entry point, calls mapList, which calls mapToPresentation for each
 * item.
 */
package mapper

import app.model.Serie
import app.model2.SeriePresentation

/**
 * Series (animes, doramas, novelas...) to SeriePresentation.
 */
object AnimeMapper : CastMapper<Serie, List<SeriePresentation>> {
    override fun Map(list: List<Serie>): List<SeriePresentation> = mapList(list)

    fun mapList(list: List<Serie>): List<SeriePresentation> = list.map { mapToPresentation(it) }

    fun mapToPresentation(serie: Serie): SeriePresentation = SeriePresentation(
        id = serie.id,
        title = serie.title,
        expirationNewChapter = serie.expirationNewChapter,
        durationReleaseDate = serie.durationReleaseDate,
        expirationDate = serie.expirationDate,
        cover = serie.cover,
        poster = serie.poster,
        releaseDate = serie.releaseDate
    )
}
