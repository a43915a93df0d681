package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.MovieDetailBinding
import app.model.CastMember
import app.model.ExtraDataContentModel
import app.model.Movie
import app.model.SimilarMovie
import app.model.UserPreferences
import app.ui.adapters.GenreAdapter
import app.ui.adapters.MovieApiAdapter
import app.ui.adapters.SimpleCastAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.MovieDetailActivityViewModel as MovieDetailViewModel
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.fromJson2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.loadImageWithTransform
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logEventWithArgs
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView
import com.drabenor.apps.pelisvideosplus.utilities.parseSources
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent

class MovieDetailActivity : BaseActivity() {
    private lateinit var binding: MovieDetailBinding
    private var adPending = false // Notifica si existe un anuncio intersticial pendiente de ser mostrado
    private var playAfterAd = false // Notifica que luego de cerrar el intersticial debe reproducir el video
    private var showLegalWarning = false // Notifica que luego de cerrar el intersticial debe abrir la avertenncia legal
    private var interstitialAd: InterstitialAd? = null
    private lateinit var similarMoviesAdapter: MovieApiAdapter
    private lateinit var castsAdapter: SimpleCastAdapter
    private var movie: Movie = Movie()
    private val adCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        // Same outcome as a dismissal for the tap sequence: the next tap goes on to the legal
        // warning.
        override fun onAdFailedToShowFullScreenContent(p0: AdError?) {
            adPending = false
            playAfterAd = false // Si hubo error mostrando el anuncio ignorar la reproduccion
            // Si hubo error mostrando el anuncio. Ocultamos el progreso
            hideProgress()
        }

        // Dismissal does not start playback. showLegalWarning is untouched, so the next tap opens
        // the legal warning.
        override fun onAdDismissedFullScreenContent() {
            // El usuario cerro el anuncio
            // Entonces indicamos que el intersticial no sigue disponible
            interstitialAd = null

            adPending = false
            playAfterAd = false

        }
    }

    // Recuperamos el id del contenido
    private val contentId: Long by lazy {
        // Recuperamos el contentId que hemos sido llamados para mostrar
        intent.getLongExtra("contentId", 0)
    }

    // Obtenemos las preferencias del usuario
    private val component: UserPreferences by lazy {
        getObject(UserPreferences::class.java)
    }

    // Obtenemos el viewModel del detalle
    private val movieDetailViewModel: MovieDetailViewModel
        get() = ViewModelProvider(this).get(MovieDetailViewModel::class.java)

    private var genres: List<String> = emptyList()

    // Cantidad de generos de la pelicula
    private val genreCount: Int
        get() = genres.size

    // Se dibujan los detalles de la pelicula
    private fun bindMovieDetails() {

        // Creamos el adaptador de los generos
        val genreAdapter = GenreAdapter(::showMovies)

        // Creamos el adaptador del reparto y su escuchador
        castsAdapter = SimpleCastAdapter { cast ->
            val intent = Intent(this, CastDetailsActivity::class.java)
            intent.putInIntent(cast)
            startActivity(intent)
        }

        similarMoviesAdapter = MovieApiAdapter()

        binding.moviesList.adapter = similarMoviesAdapter
        binding.castsList.adapter = castsAdapter

        // A lone "." counts as no trailer.
        if (movie.trailers.isNotEmpty() && movie.trailers != ".") {
            binding.playPreviewButton.visibility = View.VISIBLE
        }

        // Los datos generales
        binding.titleText.text = movie.title
        // This produces, for example, "2020 • 120 min". A running time of 0 or less shows the date
        // alone.
        binding.releaseDateText.text = if (movie.runningTime > 0) {
            "${movie.releaseDate} • ${movie.runningTime} min"
        }else{
            movie.releaseDate
        }

        // La sinopsis
        binding.descriptionText.text = movie.synopsis

        // Lista de generos
        if (movie.genres != "none"){
            binding.genresList.adapter = genreAdapter
            genreAdapter.setGenres(genres)
            binding.genresLabel.text = resources.getQuantityString(
                R.plurals.generos,
                genreCount
            )
        }

        // Cargamos la imagen de la pelicula
        binding.coverImage.loadImageWithTransform(
            movie.poster,
            width = 500,
            height = 800
        )

        // Finalmente, seguiremos el scroll del usuario
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            val view = binding.scrollView.getChildAt(0)
            // The trigger zone is the last 400 px of content. For example, a child bottom of 3000
            // and a view height of 1000 gives a threshold of 1600. The visibility checks stop
            // repeated calls on every scroll event, and a scrollY exactly at the threshold changes
            // nothing.
            if (binding.scrollView.scrollY > view.bottom - binding.scrollView.height - 400 && binding.fabButton.visibility == View.GONE) {
                binding.fabButton.show() // Mostramos el boton
            } else if (binding.scrollView.scrollY < view.bottom - binding.scrollView.height - 400 && binding.fabButton.visibility == View.VISIBLE) {
                binding.fabButton.hide() // Ocultamos el boton
            }
        }

        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            // This runs on every layout pass, which covers content too short to scroll, where no
            // scroll event ever fires.
            if (!binding.scrollView.canScrollVertically(1) && !binding.fabButton.isShown) {
                // Mostramos el boton
                binding.fabButton.show()
            }
        }

        binding.descriptionText.setOnClickListener{
            toggleSynopsis()
        }

        binding.seeMoreButton.setOnClickListener{
            toggleSynopsis()
        }

        // Activamos la animacion que rehace el espacio de la lista de generos
        // cuando la seccion de peliculas es ocultada.
        setupLayoutTransition()

        // Si la saga es diferente de cero, quiere decir que esta pelicula
        // pertenece a una saga
        if (movie.sagaId != 0L) {
            binding.seeSagaButton.visibility = View.VISIBLE
        }
    }

    private fun setupLayoutTransition() {
        // Create layout transition with animation for height change
        val transition = LayoutTransition()
        transition.setDuration(300)
        // CHANGING animates size changes of children that are already shown, such as the container
        // shrinking when the movies section is hidden.
        transition.enableTransitionType(LayoutTransition.CHANGING)

        // Apply the transition to the container
        binding.container.layoutTransition = transition
    }

    // Observamos los estados del viewModel
    private fun observeViewModel() {

        movieDetailViewModel.favoriteStatus.observe(this){ result ->
            if (result is Result.Success) {
                val favoriteStatus = result.data as Int

                var typeButton = R.drawable.ic_baseline_favorite_border_24

                // Status 1 or 3 shows the filled heart. Status 3 and 4 also show a toast for a
                // change just made. Any other value shows the empty heart. The cast throws if data
                // is not an Int.
                if (favoriteStatus == 1 || favoriteStatus == 3) {
                    typeButton = R.drawable.ic_baseline_favorite_24
                }
                if (favoriteStatus == 3) { // Acaba de agregarlo como favorito
                    Toast.makeText(this, "Agregado a tus ❤ favoritos ❤", Toast.LENGTH_SHORT)
                        .show()
                }
                if (favoriteStatus == 4) { // Acaba de eliminar el conenido
                    Toast.makeText(this, "Eliminado de tus favoritos", Toast.LENGTH_SHORT).show()
                }

                // The button is disabled while a request is loading, so repeated taps cannot send
                // overlapping add or remove requests.
                binding.addFavoriteButton.isEnabled = true // Se bloquea por la consulta, lo habilitamos
                binding.addFavoriteButton.visibility = View.VISIBLE
                binding.addFavoriteButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, typeButton
                    )
                )
            } else if (result is Result.Loading) {
                // Si es cargando, deshabilitamos el boton
                binding.addFavoriteButton.isEnabled = false
            }
        }

        movieDetailViewModel.similarMoviesState.observe(this) { result ->
            if (result is Result.Success) {
                binding.moviesLabel.visibility=View.VISIBLE
                similarMoviesAdapter.setItems((result.data) as List<SimilarMovie>)
            } else {
                binding.moviesLabel.visibility=View.GONE
            }
        }

        movieDetailViewModel.moviesByGenreState.observe(this){ state ->
            if (state is Result.Success) {
                binding.castsLabel.visibility=View.VISIBLE
                castsAdapter.setCasts((state.data ) as List<CastMember>)
            } else {
                binding.castsLabel.visibility=View.GONE
            }
        }
    }

    private fun loadTmdbDetails(extraData: String) {
        // Cargamos los datos adicionales del contenido
        val extraDataContentModel = fromJson2(movie.extraData,
            ExtraDataContentModel::class.java)

        // movieIDTMDB must be numeric, because toInt throws NumberFormatException otherwise. When
        // it is empty, no genres, similar movies or synopsis collapsing are loaded.
        if (extraDataContentModel.movieIDTMDB.isNotEmpty()){
            binding.showTmdbButton.visibility = View.VISIBLE

            // Cargamos los generos por el movieIDTMDB
            movieDetailViewModel.loadGenreMovies(extraDataContentModel.movieIDTMDB.toInt())

            // Cargamos las peliculas similares por el movieIDTMDB
            movieDetailViewModel.loadSimilarMovies(extraDataContentModel.movieIDTMDB.toInt())

            // Verificamos si la sinopsis necesita un boton para expandirla,
            // solo si tiene mas de cuatro lineas
            binding.descriptionText.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        }
    }

    // Evento que se activa cuando el usuario da click en el icono que permite agregar
    // o quitar este contenido de la lista de favoritos
    fun onAddFavorite(view: View) {
        movieDetailViewModel.addFavorite(movie)
    }

    // Vuelve al activity que fue llamado
    fun onBack(view: View) {
        logEvent(R.string.bt_movie_back)
        // Si la aplicacion fue iniciada debido a una notificacion de contenido
        if (intent.getBooleanExtra("goSplashScreen", false)){
            startActivity(Intent(applicationContext, SplashScreenActivity::class.java)) // Volvemos al SplashScreen
            // Cerramos esta actividad, con un retraso de 1 segundo
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 1000)
        }else{
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Si la aplicacion fue iniciada debido a una notificacion de contenido
        if (intent.getBooleanExtra("goSplashScreen", false)){
            startActivity(Intent(applicationContext, SplashScreenActivity::class.java)) // Volvemos al SplashScreen
            // Cerramos esta actividad, con un retraso de 1 segundo
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 1000)
        }
        else {
            super.onBackPressed()
        }
    }

    // Quitamos el listener del layout de la sinopsis
    private fun removeLayoutListener() {
        binding.descriptionText.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun toggleSynopsis() {
        if (synopsisExpanded) {
            // Int.MAX_VALUE lifts the line limit. Four lines is the collapsed size that
            // layoutListener uses.
            binding.descriptionText.maxLines = Int.MAX_VALUE
            binding.seeMoreButton.text = getString(R.string.leer_menos)
        } else {
            binding.descriptionText.maxLines = 4
            binding.seeMoreButton.text = getString(R.string.leer_mas)
        }
        synopsisExpanded = !synopsisExpanded
    }

    /**
     * Starts true because the layout listener has already collapsed the text, so the first toggle
     * expands it.
     */
    private var synopsisExpanded = true

    // Listener que limita la sinopsis a cuatro lineas
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Runs once, on the first layout after the text is set, because lineCount is only known
        // after layout. It removes itself so a later expansion is not collapsed again.
        if (binding.descriptionText.lineCount > 4) {
            binding.descriptionText.maxLines = 4
            binding.seeMoreButton.visibility = View.VISIBLE
        }
        // Elimina el listener del layout
        removeLayoutListener()
    }

    // Evento que se llama cuando el usuario da clic en ver la saga
    fun onClickShowSaga(view: View) {
        val intent = Intent(this, SagaDetailActivity::class.java)
        intent.putExtra("contentId", movie.sagaId)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logScreenView(R.string.pt_movie_detail)

        binding = MovieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cargamos animacion de los copos de nieve
        initSnowFlakesLayout()

        initProgressBar()

        // Si el usuario no es premiun, cargamos un anuncio intersticial por adelantado
        if (!component.isPremium){
            // Cargamos el anuncio de intersticial de la actividad
            adPending = true
            playAfterAd = false
            showLegalWarning = true
            InterstitialAd.load(
                this, getString(R.string.ad_unit_id_intersticial_activity_details_movie),
                AdRequest.Builder().build(), adLoadCallback
            )
        }

        // Si recibimos un contentId, buscamos los detalles de la pelicula
        if (contentId != 0L){
            showProgress()
            // Envíamos a buscar los detalles de la pelicula
            movieDetailViewModel.loadMovieDetail(contentId)

            // Verificamos el detalle
            movieDetailViewModel.movieDetailState.observe(this) { result ->
                if (result is Result.Success) {
                    hideProgress()

                    // Recuperamos los datos de movie de la respuesta
                    movie = result.data as Movie
                    loadTmdbDetails(movie.extraData)
                    // A comma-separated string such as "Action,Drama" gives two entries. An empty
                    // string still gives one empty entry, so genreCount is 1.
                    genres = movie.genres.split(",")
                    bindMovieDetails()
                    observeViewModel() // Creamos el binding con el viewModel
                    movieDetailViewModel.validateFavorite(movie.id) // Verificamos si es un favorito

                } else if (result is Result.Failed) {
                    hideProgress()
                    // Si fallo, entonces mostramos  un mensaje individual y flotante
                    if (result.failure.code == 41){
                        // Accion de finalizar el activity
                        finish()
                        return@observe
                    }
                    Toast.makeText(
                        applicationContext,
                        "Estamos actualizando el contenido, espere por favor",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }

        } else {
            // Recuperamos los datos del movie del intent
            movie = Gson().fromJson(intent.getStringExtra("movie")?:"{}",
                Movie::class.java)

            loadTmdbDetails(movie.extraData)
            genres = movie.genres.split(",")
            bindMovieDetails()
            observeViewModel() // Creamos el binding con el viewModel
            movieDetailViewModel.validateFavorite(movie.id) // Verificamos si es un favorito
        }
    }

    // Listener que se activa cuando se toca el botón de ver trailer
    fun onMoviePreview(view: View) {
        logEvent(R.string.bt_movie_preview)
        // Abrimos el trailer
        YoutubePreviewLauncher.show(this, movie.trailers)
    }

    /**
     * Each tap moves one step through a fixed order: the interstitial first (non-premium only),
     * then the legal warning, then playback. Premium users never set adPending or
     * showLegalWarning, so their first tap plays.
     */
    fun onPlay(view: View) {
        // Si el usuario no es premiun :'(
        if (adPending) { // Si hay una anuncio disponible para mostrar, lo mostramos de lo contrario se queda cargando
            // Cleared before showing, so a tap while the ad loads does not queue a second ad. If
            // the ad is not loaded yet, playAfterAd makes onAdLoaded show it on arrival.
            adPending = false // Indicamos que ya no hay un anuncio para mostrar

            // Si hay uno disponible, lo mostramos, de lo contrario esperamos a que termine de cargar
            interstitialAd?.show(this)
                ?: kotlin.run {
                    showProgress()
                    playAfterAd = true
                }

            Toast.makeText(this, R.string.loading, Toast.LENGTH_LONG).show()
        } else if (showLegalWarning) {

            showLegalWarning = false
            // Mostramos el anuncio de advertencia legal
            startActivity(Intent(this, LegalWarningActivity::class.java))

        } else {
            // Reproducimos la película
            playMovie()
        }
    }

    private fun playMovie() {
        // Creamos el evento
        var bundle = Bundle()
        bundle.putString("type", movie.typeContent)
        bundle.putString("genres", movie.genres)
        bundle.putString("content", movie.title)
        // Agregamos el evento
        logEventWithArgs(R.string.bt_play_movie, bundle)

        // Obtenemos la lista de todos los enlaces disponibles
        val videoList = parseSources(decryptVideoUrl(movie.videoUrl))

        // With more than one source, the user picks a quality, and the chosen position is passed
        // as "videoSelectedPosi". With one or zero sources, the player starts without a position.
        if (videoList.size > 1){
            // Pintar el dialogo de la calidad del video
            showSelectSourceDialog(this, sources = videoList){ posit ->
                Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG).show()
                val intent = Intent(this, VideoPlayerForMovieActivity::class.java)
                intent.putExtra("videoSelectedPosi", posit)
                // The movie travels to the player as Gson JSON under the "movie" key, the same key
                // this screen reads when no contentId is given.
                intent.putExtra("movie", Gson().toJson(movie))
                startActivity(intent)
            }
        } else {
            Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG).show()
            val intent = Intent(this, VideoPlayerForMovieActivity::class.java)
            intent.putExtra("movie", Gson().toJson(movie))
            startActivity(intent)
        }

    }

    // Mostrar submenu
    fun onSubMenu(view: View) {
        // This routes through onPlay, so it follows the same ad, legal warning and playback order.
        onPlay(view)
    }

    private fun decryptVideoUrl(encodedUrl: String): String  {
        // Si está vacío, no hacer nada
        if (encodedUrl.isEmpty() || encodedUrl=="none" || encodedUrl.contains("http")) {
            return encodedUrl
        }

        // Desciframos la URL
        return CryptoUtils.decrypt("YOUR_AES_PASSWORD", encodedUrl)
    }

    fun onShowTMDB(view: View) {
        openUrl("https://www.themoviedb.org/")
    }

    private fun showMovies(url: String){

    }

    fun onConnectedTV(view: View) {
    }

    private val adLoadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            // El anuncio se finalizo de descargar
            interstitialAd = ad
            ad.setFullScreenContentCallback(adCallback) // Asignamos el callback
            // Set only when the user tapped play before loading finished. The ad is then shown
            // straight away and both flags are cleared so the next tap moves on to the legal
            // warning.
            if (playAfterAd) {
                hideProgress()
                adPending = false
                playAfterAd = false
                ad.show(this@MovieDetailActivity)
            }
        }

        // With adPending cleared, the next tap skips the ad and goes to the legal warning, which
        // is still pending.
        override fun onAdFailedToLoad(p0: LoadAdError) {
            adPending = false
            hideProgress()
        }
    }
}
