package com.drabenor.apps.pelisvideosplus.data.repository

import com.google.firebase.crashlytics.internal.common.f_2
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.extractTrailerMetadata
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle
import app.model.Chapter
import app.model.Content
import app.model.ContentEncryptedBlogger
import app.model.ContentJsonBlogger
import app.model.Movie
import app.model.PostList
import app.model.SagaEntity
import app.model.Serie
import java.util.Locale

class MovieRepository2 {

    /**
     * Walks every feed post and syncs movies, sagas, series and chapters. Updates and deletes run
     * at once, per post; new rows are only collected in the passed lists and inserted together
     * after the loop. The result is always true; a failure throws instead.
     */
    private suspend fun onlyUpdateAllDatas(
        feedDatas: PostList,
        addedItemsMovies: ArrayList<Movie>,
        addedItemsSagas: ArrayList<SagaEntity>,
        addedItemsSeries: ArrayList<Serie>,
        addedItemsChapters: ArrayList<Chapter>
    ): Boolean {
        // If parsing, decrypting or id conversion throws for any post, the batch inserts at the
        // end never run; updates and deletes already made for earlier posts stay.
        feedDatas.items.forEach { post ->

            val jsonData: ContentEncryptedBlogger = if (post.content.contains("ReleaseDate=")){
                Gson().fromJson(extractTrailerMetadata(post.content), ContentEncryptedBlogger::class.java)
            } else {
                Gson().fromJson(post.content, ContentEncryptedBlogger::class.java)
            }

            //si contentId es vacio el decifrarlo dara un error aqui lo previsualizamos
            val stringToDecrytSource = if(jsonData.contentId.isNotEmpty()) {
                val decryptedData = CryptoUtils.decrypt("YOUR_DECRYPT_KEY", jsonData.data)
                Gson().fromJson(decryptedData, ContentJsonBlogger::class.java)
            } else {
                Gson().fromJson(post.content, ContentJsonBlogger::class.java) //si es desencriptado transformar en objeto
            }

            //id peliculas or saga
            val contentIdVision = stringToDecrytSource.id.toLong()

            //title peliculas or saga
            val contentTitleVision = stringToDecrytSource.title.replace(" (Saga)","")

            //caducidad pelicula or saga
            val caducidadVision = stringToDecrytSource.expirationDate

            //verifica si es estreno y dias que hay que limpiar
            val newPubliDays = stringToDecrytSource.durationReleaseDate

            //control de capitulo nuevo
            val chapterNewDateExp = stringToDecrytSource.expirationNewChapter

            //fecha publicacion de capitulo o contenido en la bd
            val datePubliPost = stringToDecrytSource.publicationDate

            //cover(foto portada horizontal)
            val coverVert = stringToDecrytSource.cover

            //tipo de contenido que se va a guardar en la bd del nuevo contenido
            var contentTypeStored = if (stringToDecrytSource.genres.contains("Saga")){
                "Saga"
            }else{
                contentTypeLabel(stringToDecrytSource.typeContent)
            }

            //insertar datos requeridos junto con los necesarios para el nuevo contenido
            val newContentToSave = Content(contentIdVision, contentTitleVision, contentTypeStored,
                coverVert, chapterNewDateExp, newPubliDays, caducidadVision,
                datePubliPost
            )

            //sagaDe
            val getSagaDE = if (stringToDecrytSource.sagaDe.isEmpty()) "0" else stringToDecrytSource.sagaDe

            //se registra como contenido nuevo si aun no existe y no ha caducado
            val newContent = newContentDao.getNewContentById(newContentToSave.id)
            // A content row is written only the first time its id is seen, and only if
            // expirationDate is not below f_2.a().
            if (newContent == null){
                if (stringToDecrytSource.expirationDate >= f_2.a()) {
                    newContentDao.insertNewContent(newContentToSave)
                }
            }

            // Only a typeContent of "saga" or a genres value exactly equal to "Saga" lands here,
            // while the stored type above is "Saga" whenever genres merely contains it.
            if(stringToDecrytSource.typeContent == "saga" || stringToDecrytSource.genres == "Saga"){

                val simpleTitleSaga = simplifyTitle(stringToDecrytSource.title.lowercase(
                    Locale.getDefault()))
                val saga = SagaEntity(contentIdVision, datePubliPost, stringToDecrytSource.title,
                    simpleTitleSaga, stringToDecrytSource.cover, stringToDecrytSource.poster)

                //si no existe siendo nueva o actualizada siendo que si existe
                val exists = sagaDao.getSagaById(saga.id) == null

                // 1 and 2 both mean insert-or-update, 3 deletes, and any other value leaves the
                // saga untouched.
                when(stringToDecrytSource.tipoAccion) {
                    1, 2 -> { if (exists) {
                        addedItemsSagas.add(saga)
                    } else {
                       sagaDao.updateSagas(arrayOf(saga))
                    }}
                    3 -> {
                       sagaDao.deleteSagas(arrayOf(saga))
                    }
                }

            }else if (stringToDecrytSource.typeContent == "peliculas") {

                //controlar peliculas
                        val titleToLowerCase = stringToDecrytSource.title.lowercase(Locale.getDefault())

                        val getSimplifyTitle = simplifyTitle(titleToLowerCase)

                        val persoNewCifKey = "YOUR_ENCRYPT_KEY" //para videusUrl
                        // videoSourceURLs takes priority; videoUrl is encrypted only when it is
                        // empty.
                        val newCifVideoUrl = CryptoUtils.encrypt(
                            persoNewCifKey,
                            if (stringToDecrytSource.videoSourceURLs.isEmpty())
                                stringToDecrytSource.videoUrl
                            else stringToDecrytSource.videoSourceURLs
                        )

                        val newMovie = Movie(contentIdVision, getSagaDE.toLong(), stringToDecrytSource.title,
                            stringToDecrytSource.originalTitle,
                            getSimplifyTitle, stringToDecrytSource.country,
                            stringToDecrytSource.synopsis, stringToDecrytSource.releaseDate,
                            0, 0, stringToDecrytSource.publicationDate, stringToDecrytSource.cover,
                            stringToDecrytSource.poster, newCifVideoUrl,
                            stringToDecrytSource.downloadLink, stringToDecrytSource.producer,
                            stringToDecrytSource.trailers, stringToDecrytSource.genres,
                            stringToDecrytSource.typeContent,
                            stringToDecrytSource.cast, stringToDecrytSource.runningTime,
                            stringToDecrytSource.extraData)

                        //si no existe siendo nueva o actualizada siendo que si existe
                        val exists = movieDao.getMovieById(newMovie.id) == null

                        when(stringToDecrytSource.tipoAccion) {
                            1, 2 -> { if (exists) {
                                    addedItemsMovies.add(newMovie)
                                } else {
                                movieDao.updateMovies(arrayOf(newMovie))
                                }}
                            3 -> {
                            movieDao.deleteMovies(arrayOf(newMovie))
                                }
                        }

                }else if(stringToDecrytSource.typeContent == "series" || stringToDecrytSource.typeContent == "novelas" ||
                    stringToDecrytSource.typeContent == "doramas"  || stringToDecrytSource.typeContent == "animes" ){
                // A series post with no chapters, or with tipoAccion 3, changes nothing in the
                // series or chapter tables.
                if (stringToDecrytSource.chapters.isNotEmpty() && stringToDecrytSource.tipoAccion != 3){
                val simpleTitleSerie = simplifyTitle(stringToDecrytSource.title.lowercase(
                    Locale.getDefault()))

                val series = Serie(contentIdVision, stringToDecrytSource.title,
                    stringToDecrytSource.originalTitle,
                    simpleTitleSerie, stringToDecrytSource.country,
                    stringToDecrytSource.synopsis, stringToDecrytSource.totalSeason,
                    stringToDecrytSource.releaseDate, newPubliDays, chapterNewDateExp,
                    0, datePubliPost, stringToDecrytSource.cover,
                    stringToDecrytSource.poster, stringToDecrytSource.producer,
                    stringToDecrytSource.trailers, stringToDecrytSource.genres,
                    stringToDecrytSource.typeContent,
                    stringToDecrytSource.cast, stringToDecrytSource.yearsOfSeasons, stringToDecrytSource.extraData)

                //si no existe siendo nueva o actualizada siendo que si existe
                val exists = serieDao.findById(series.id) == null

                when(stringToDecrytSource.tipoAccion) {
                    1, 2 -> { if (exists) {
                        addedItemsSeries.add(series)
                    } else {
                        serieDao.updateArray(arrayOf(series))
                    }}
                    3 -> {
                        serieDao.deleteArray(arrayOf(series))
                    }
                    // Like 1 and 2, but an existing series may also lose chapters, as set by
                    // deleteSeason.
                    4 -> {
                        if (exists) {
                            addedItemsSeries.add(series)
                        } else {
                            serieDao.updateArray(arrayOf(series))
                            //eliminar la temporada indicada
                            if (stringToDecrytSource.deleteSeason != 0){
                                val deleteSeason = stringToDecrytSource.deleteSeason
                                val getChapterDao = chapterDao
                                // A deleteSeason of 1010 removes every chapter of the series; any
                                // other nonzero value removes only that season.
                                if (deleteSeason == 1010){
                                    getChapterDao.deleteChaptersBySerie(series.id)
                                } else {
                                    getChapterDao.deleteChaptersBySeason(series.id, deleteSeason)
                                }
                            }
                        }
                    }
                }

                // This runs after any season deletion above, so chapters of a cleared season that
                // this post still lists are found missing and queued for reinsertion.
                stringToDecrytSource.chapters.forEach {

                    val perseoChapterId= it.chapterId

                    // "none" marks a chapter without video and is stored as the plain text "none",
                    // never encrypted.
                    val newCifCVideoUrl = if(it.videoUrl!= "none"){
                        val persoNewCifKey = "YOUR_ENCRYPT_KEY" //para videusUrl
                        CryptoUtils.encrypt(persoNewCifKey, if (it.videoSourceURLs.isEmpty()) it.videoUrl else it.videoSourceURLs)
                    }else{
                        "none"
                    }

                    val chapter = Chapter(perseoChapterId, contentIdVision, it.season, it.chapter,
                         it.title, it.description, newCifCVideoUrl,
                        it.shareVideo, it.cover, it.extraData, it.durationReleaseDate,
                        it.runningTime, 0)

                    //si no existe siendo nueva o actualizada siendo que si existe
                    val exists = chapterDao.getChapterById(chapter.id)

                    if(exists == null) {
                        addedItemsChapters.add(chapter)
                    } else {
                        //timeDisplayed if be not null in exists to set on chapter before updating
                        chapter.timeDisplayed = exists.timeDisplayed
                        chapterDao.updateChapters(arrayOf(chapter))
                        }
                    }
                }
            }
        }

        //nuevos seccion
        movieDao.insertAll(addedItemsMovies)

        sagaDao.insertAll(addedItemsSagas)
        
        serieDao.insertList(addedItemsSeries)

        chapterDao.insertAll(addedItemsChapters)

        return true
    }
}
