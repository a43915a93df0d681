/*
 * Copies id, title, cover and poster of each SagaEntity into a new mutable list, in order.
 */
package mapper

import app.model.SagaEntity
import app.model2.SagaPresentation

object SagaMapper {
    fun map(sagas: List<SagaEntity>): MutableList<SagaPresentation> =
        sagas.mapTo(mutableListOf()) { SagaPresentation(id = it.id, title = it.title, cover = it.cover, poster = it.poster) }
}
