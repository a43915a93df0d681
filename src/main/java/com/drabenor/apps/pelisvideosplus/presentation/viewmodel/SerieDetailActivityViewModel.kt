/*
 * ViewModel for a series detail screen. It checks and toggles favorites through the user
 * repository, reporting each outcome as a numbered Result.Success in favoriteStatus. It hands
 * season cast loading to a second repository that writes into loadingState, and it returns series
 * details and links from the subscription repository. For episodes, selectSerie must be called
 * first: each later seasonSelection value swaps the chapter source being observed, and the
 * chapters are copied into episodes.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Chapter
import app.model.Favorite
import app.model.Serie
import app.model.SerieUtility
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SerieDetailActivityViewModel : ViewModel() {
    //Utilizamos el repository para acceder a los datos de la aplicación.
private val repository = RepositoryProvider.getUserRepository()
    private val seasonRepositoryFactory = RepositoryProvider.getCommentRepository()
    /*
    Creamos una liveData del tipo Result por cada acción que necesite el usuario
    para la vista.
     */
    val favoriteStatus = MutableLiveData<Result>()
    val episodes = MutableLiveData<List<Any>>()
    private val loadingState = MutableLiveData<Result>()

    //Creamos métodos para actualizar las información cada acción del favorito.
    fun addFavorite(content: Serie) {
        // Loading is set synchronously before the coroutine starts; the later updates run on IO,
        // so they use postValue.
        favoriteStatus.value = Result.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val validFavorite = repository.getFavoriteById(content.id)
                // If no favorite has this id, one is inserted, stamped with the current time, and
                // 3 is posted; otherwise the existing one is deleted and 4 is posted.
                if (validFavorite == null) {
                    repository.insertFavorite(Favorite(content.id, content.title, content.synopsis, content.typeContent, content.cover,
                    System.currentTimeMillis()))
                    favoriteStatus.postValue(Result.Success(3))
                } else {
                    repository.deleteFavorite(validFavorite)
                    favoriteStatus.postValue(Result.Success(4))
                }
            }
        }
    }

    fun loadCasts(numberSeason : Int) {
        loadingState.value = Result.Loading
        // The repository receives loadingState itself and posts its own results into it.
        seasonRepositoryFactory.fetchCastAlt(numberSeason, loadingState)
    }

     fun getSerieDetail(id: Long) : LiveData<Serie> {
        return RepositoryProvider.getSubscriptionRepository().getSeriePresentationById(id)
    }

    fun getSerieLinks(id: Long): MutableLiveData<SerieUtility>{
       return RepositoryProvider.getSubscriptionRepository().getSerieUtility(id)
    }

    private var episodesSource: LiveData<List<Chapter>>? = null
    var seasonNumber = 1
    val seasonSelection = MutableLiveData(1)
    private var serieId: Long = 0

    // 3️⃣ Observador REAL que se reemplaza
    private val episodesObserver = Observer<List<Chapter>> { list ->
        onEpisodesLoaded(list)
    }

    // 2️⃣ Cargar episodios de la temporada seleccionada
    private fun observeEpisodes(serieId: Long) {
        // Detaching the previous season's source first stops that season's chapters from
        // overwriting episodes.
        episodesSource?.removeObserver(episodesObserver)

        episodesSource = RepositoryProvider.getSubscriptionRepository().getSerieChapters(serieId, seasonNumber)

        // observeForever has no lifecycle owner, so this observer stays registered until it is
        // removed by hand, as the next call or onCleared does.
        episodesSource!!.observeForever(episodesObserver)
    }

    // 1️⃣ Evento SOLO cuando el usuario cambia temporada
    private fun onSeasonChanged(serieId: Long, season: Int) {
        seasonNumber = season
        // With an id of 0 the season is only recorded and no chapters are requested.
        if (serieId != 0L) {
            observeEpisodes(serieId)
        }
    }

    // 4️⃣ Mapeo a la lista de la vista
    private fun onEpisodesLoaded(list: List<Chapter>) {
        // map builds a new list holding the same chapters.
        val uiList = list.map { it }
        episodes.value = uiList
    }

    // 5️⃣ Activar flujo
     fun selectSerie(id: Long) {
        serieId = id

        // seasonSelection starts at 1, so registering triggers season 1 at once; setting it to 3
        // later reloads chapters with seasonNumber 3.
        seasonSelection.observeForever { season ->
            onSeasonChanged(id, season)
        }
    }



    override fun onCleared() {
        episodesSource?.removeObserver(episodesObserver)
        super.onCleared()
    }

    // Exponemos las LiveData para que la vista las mire.
    val loadState: LiveData<Result> get() = loadingState

    fun validateFavorite(ids: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // Only reads: it posts 1 if the favorite exists and 2 if not, without changing
                // anything.
                val findVideo: Favorite? = repository.getFavoriteById(ids)
                if (findVideo != null) {
                    favoriteStatus.postValue(Result.Success(1))
                } else {
                    favoriteStatus.postValue(Result.Success(2))
                }
            }
        }
    }
}
