/*
 * Shows the detail screen for a series, taken either from the view model by a numeric id in the
 * intent or from a JSON copy of the series in the intent, then fills in the title, poster,
 * seasons, chapters and cast. Picking a season writes the view model's season selection, and the
 * view model's episode list fills the chapter adapter. A saved watch position from getSerieLinks
 * can scroll the screen and offer to resume a chapter. Tapping a chapter plays it, logs a preview
 * or first loads an interstitial ad. Playing decrypts the chapter's source string and starts the
 * series player with the series and up to eight chapters, from the tapped one onward, as JSON.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.animation.LayoutTransition
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.SeasonAdapter
import app.ui.adapters.SeriesChapterAdapter
import app.ui.adapters.SimpleCastAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.SerieDetailActivityViewModel as SerieDetailViewModel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.fromJson2
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logEventWithArgs
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView
import com.drabenor.apps.pelisvideosplus.utilities.observeOnce
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.parseSources
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.splitCommaList
import app.databinding.SerieDetailBinding
import app.model.CastMember
import app.model.Chapter
import app.model.ExtraDataContentModel
import app.model.Serie
import app.model.SerieUtility
import app.model2.SeasonModel

class SerieDetailActivity : BaseActivity() {

    private lateinit var binding: SerieDetailBinding

    /**
     * Replaced once the series arrives; bindContent and every click handler read it, so it must be
     * set before bindContent runs.
     */
    private var serie: Serie = Serie()
    private lateinit var castsAdapter: SimpleCastAdapter
    private var chapterAdapter: SeriesChapterAdapter? = null
    private var seasonAdapter: SeasonAdapter? = null

    /**
     * Adapter position of the chapter last tapped or picked in the keep-watching dialog;
     * buildChapterList starts collecting from here.
     */
    private var chapterIndex: Int = 0
    /**
     * Pending scroll offset. It is non-zero only while a resume scroll waits for the episode list,
     * and the episodes observer uses it and resets it to zero.
     */
    private var scrollTarget: Int = 0
    /**
     * Chapter that playback and the ad toasts refer to; always set together with chapterIndex.
     */
    private var currentChapter: Chapter = Chapter()

    /**
     * Years shown on the season button; when it has more than one entry, a season's year is read
     * at index season minus one.
     */
    private var seasonYears: List<String> = emptyList()

    /**
     * Zero when the extra is absent, which makes onCreate fall back to the JSON "serie" extra.
     */
    private val contentId: Long by lazy {
        intent.getLongExtra("contentId", 0L)
    }

    private val serieDetailViewModel: SerieDetailViewModel by lazy { ViewModelProvider(this)[SerieDetailViewModel::class.java] }

    private var interstitialAd: InterstitialAd? = null
    /**
     * Assigned in onCreate before bindContent, so it exists before any interstitial can load and
     * attach it.
     */
    private lateinit var adListener: FullScreenContentCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets are locked to landscape, and bindContent also gives them a two-column chapter
        // grid.
        if (isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        logScreenView(R.string.pt_serie_detail)
        binding = SerieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initSnowFlakesLayout()
        initProgressBar()

        // Whether the ad is dismissed or fails to show, the progress is hidden and a toast about
        // currentChapter appears; no playback starts from here.
        adListener = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                hideProgress()
                Toast.makeText(applicationContext, "Este capitulo ${currentChapter.description}", Toast.LENGTH_LONG).show()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                hideProgress()
                Toast.makeText(applicationContext, "Este capitulo ${currentChapter.description}", Toast.LENGTH_LONG).show()
            }
        }

        if (contentId != 0L) {
            showProgress()
            // Progress stays visible until a non-null series arrives; every non-null emission runs
            // bindContent again, which creates new adapters and listeners.
            serieDetailViewModel.getSerieDetail(contentId).observe(this) { serieSource: Serie? ->
                if (serieSource != null) {
                    hideProgress()
                    serie = serieSource
                    loadExtraData(serie.extraData)
                    bindContent()
                    serieDetailViewModel.validateFavorite(serie.id)
                }
            }
        } else {
            // A missing extra parses "{}", giving a Serie with its default field values.
            serie = Gson().fromJson(intent.getStringExtra("serie") ?: "{}", Serie::class.java)
            loadExtraData(serie.extraData)
            bindContent()
            serieDetailViewModel.validateFavorite(serie.id)
        }
    }

    /**
     * Animates size changes inside the container for 300 ms, so the synopsis expands and collapses
     * smoothly.
     */
    private fun setLayoutTransitions() {
        val changingTransition = LayoutTransition()
        changingTransition.setDuration(300)
        changingTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.container.setLayoutTransition(changingTransition)
    }

    private fun styleSeasonButton() {
        // Only for a single-season series: the season label loses its padding, and both the label
        // and the season button show the white circle icon.
        if (serie.totalSeason == 1) {
            val drawable = ContextCompat.getDrawable(this@SerieDetailActivity, R.drawable.circle_white_10dp)
            binding.lbSeasons.setPadding(0, 0, 0, 0)
            binding.lbSeasons.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            binding.btnSelectSeason2.icon = drawable
            binding.btnSelectSeason2.iconGravity = 1
        }
    }

    /**
     * Keeps the chapters from chapterIndex up to the clamped end whose videoUrl is neither empty
     * nor "none". For example, with 20 items and chapterIndex 3 it scans positions 3 to 10; an
     * empty adapter gives endIndex -1 and an empty result.
     */
    private fun buildChapterList(): ArrayList<Chapter> {
        val chapters = ArrayList<Chapter>()

        val allChapters = chapterAdapter?.getItems() ?: arrayListOf()
        val endIndex = clampChapterIndex(chapterIndex, allChapters.size - 1)

        for (i in chapterIndex..endIndex) {
            // The cast assumes every adapter item is a Chapter.
            val chapter = allChapters[i] as Chapter
            if ((chapter.videoUrl != "none"
                        && chapter.videoUrl.isNotEmpty())
            ) {
                chapters.add(chapter)
            }
        }

        return chapters
    }

    private fun bindContent() {

        // The preview button appears only when the trailer value is non-empty and is not ".".
        if (serie.trailers.length > 0 && serie.trailers != ".") {
            binding.btnPlayPreview.visibility = View.VISIBLE
        }

        castsAdapter = SimpleCastAdapter {
            val intent = Intent(this@SerieDetailActivity, CastDetailsActivity::class.java)
            intent.putInIntent(it)
            startActivity(intent)
        }

        seasonAdapter = SeasonAdapter {
            logEvent(R.string.bt_serie_select_season)
            showSeason(it.season)
        }

        // The position and chapter are stored before the switch, so every branch sees them. Type 1
        // plays at once, type 2 only logs, and any other type loads an interstitial behind the
        // progress overlay.
        chapterAdapter = SeriesChapterAdapter { type, pos, chapter ->
            chapterIndex = pos
            currentChapter = chapter
            when (type) {
                2 -> {
                    logEvent(R.string.bt_serie_preview)
                }
                1 -> {
                    playChapter()
                }
                else -> {
                    showProgress()
                    InterstitialAd.load(
                        this@SerieDetailActivity,
                        getString(R.string.ad_unit_id_intersticial_activity_details_serie),
                        AdRequest.Builder().build(),
                        interstitialCallback
                    )
                }
            }
        }.also {
            it.setLoadingEnabled(true)
        }

        binding.rvCapitulos.layoutManager = if (isTablet()) {
            GridLayoutManager(this@SerieDetailActivity, 2)
        } else {
            LinearLayoutManager(this@SerieDetailActivity)
        }
        binding.rvSeasons.layoutManager = LinearLayoutManager(this@SerieDetailActivity, RecyclerView.HORIZONTAL, false)

        // If yearsOfSeasons contains a dot, the list holds only the release date, so the one-year
        // label branches are taken.
        seasonYears = if (serie.yearsOfSeasons.contains(".")) listOf(serie.releaseDate) else serie.yearsOfSeasons.splitCommaList()

        binding.tvTitle.text = serie.title
        binding.tvYear.text = serie.releaseDate
        binding.tvDescription.text = serie.synopsis
        Glide.with(this@SerieDetailActivity)
            .load(serie.poster)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_app)
            .apply(
                RequestOptions()
                    .override(500, 800)
                    .transform(CenterCrop(), RoundedCorners(16))
            )
            .into(binding.cover)


        // At first the button shows the first year; showSeason later switches it to the selected
        // season's year.
        if (seasonYears.size > 1) {
            val label = seasonYears[0]
            binding.btnSelectSeason2.text = getString(R.string.year_season_s, serieDetailViewModel.seasonNumber, label)
        } else {
            binding.btnSelectSeason2.text = getString(R.string.temporada_s, serieDetailViewModel.seasonNumber)
        }

        binding.lbSeasons.text = resources.getQuantityString(R.plurals.temporadas_disponible, seasonYears.size)

        styleSeasonButton()

        binding.rvCapitulos.adapter = chapterAdapter
        binding.rvCasts.adapter = castsAdapter
        binding.rvSeasons.adapter = seasonAdapter

        // Handles only the first emission. The scroll target is the list top plus chapter times
        // 420; a top of 600 and chapter 3 give 1860. The target is kept only when timeDisplayed
        // exceeds 50000, which also opens the resume dialog; otherwise it is cleared. selectSerie
        // runs whether or not a saved position exists.
        serieDetailViewModel.getSerieLinks(serie.id).observeOnce(this) {
            it?.let {
                scrollTarget = binding.rvCapitulos.top + it.chapter * 420
                showSeason(it.season)
                if (it.timeDisplayed > 50000L) showKeepWatchingDialog(it) else scrollTarget = 0
            }
            serieDetailViewModel.selectSerie(serie.id)
        }

        // With one season the button gets no click handler, so there is no season dialog.
        if (serie.totalSeason > 1) {
            binding.btnSelectSeason2.setOnClickListener {
                logEvent(R.string.bt_serie_scroll_select_season)
                showSeasonDialog()
            }
        }

        // The floating season button shows once scrollY passes the chapter list's top and hides
        // above it; at exactly the top it keeps its current state.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            // Detect scroll down
            binding.scrollView.scrollY.let {
                if (it > binding.rvCapitulos.top) {
                    if (binding.btnSelectSeason2.visibility == View.GONE) {
                        binding.btnSelectSeason2.visibility = View.VISIBLE
                    }
                }
            }

            // Detect scroll up
            binding.scrollView.scrollY.let {
                if (it < binding.rvCapitulos.top) {
                    if (binding.btnSelectSeason2.visibility == View.VISIBLE) {
                        binding.btnSelectSeason2.visibility = View.GONE
                    }
                }
            }
        }

        binding.tvDescription.setOnClickListener {
            toggleSynopsis()
        }

        binding.btnSeeMore.setOnClickListener {
            toggleSynopsis()
        }

        observeViewModel()
        setLayoutTransitions()
        // Builds seasons 1 to totalSeason with the first one selected; 3 gives 1 (selected), 2, 3,
        // and 0 gives an empty list.
        seasonAdapter?.setSeasons(Array(serie.totalSeason) {
            if (it == 0) SeasonModel(1, isSelected = true) else SeasonModel(it + 1, isSelected = false)
        }.toMutableList())
    }

    private fun observeViewModel() {
        // Codes 1 and 3 show a filled heart and any other code an outline. 3 and 4 also toast the
        // add or the removal. Loading disables the button until the next Success, and other
        // results leave it unchanged.
        serieDetailViewModel.favoriteStatus.observe(this) {
            when (it) {
                is Result.Success -> {
                    val result = it.data as Int
                    val icon = when (result) {
                        1, 3 -> R.drawable.ic_baseline_favorite_24
                        else -> R.drawable.ic_baseline_favorite_border_24
                    }
                    when (result) {
                        3 -> Toast.makeText(this, "Agregado a tus ❤ favoritos ❤", Toast.LENGTH_SHORT).show()
                        4 -> Toast.makeText(this, "Eliminado de tus favoritos", Toast.LENGTH_SHORT).show()
                    }
                    binding.btnAddFavorite.isEnabled = true
                    binding.btnAddFavorite.visibility = View.VISIBLE
                    binding.btnAddFavorite.setImageDrawable(ContextCompat.getDrawable(this@SerieDetailActivity, icon))
                }
                is Result.Loading -> {
                    binding.btnAddFavorite.isEnabled = false
                }
                else -> {
                }
            }
        }

        // Empty lists are ignored, so the earlier chapters stay on screen. The 400 ms delay lets
        // the new rows lay out before a pending resume scroll runs.
        serieDetailViewModel.episodes.observe(this) {
            if (it.isNotEmpty()) {
                chapterAdapter?.setItems(it)

                if (scrollTarget != 0) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.scrollView.smoothScrollTo(0, scrollTarget)
                        scrollTarget = 0
                    }, 400)
                }
            }
        }

        // Success shows the cast header and fills the list; any other result hides the header.
        serieDetailViewModel.loadState.observe(this) {
            when (it) {
                is Result.Success -> {
                    binding.lbCasts.visibility = View.VISIBLE
                    castsAdapter.setCasts(it.data as List<CastMember>)
                }
                else -> binding.lbCasts.visibility = View.GONE
            }
        }
    }

    /**
     * The season is counted from one: the year label and the adapter selection both use season
     * minus one.
     */
    private fun showSeason(season: Int) {
        serieDetailViewModel.seasonSelection.value = season
        binding.lbSeasons.text = resources.getQuantityString(R.plurals.temporadas_disponible, seasonYears.size)

        if (seasonYears.size > 1) {
            val label = seasonYears[season - 1]
            binding.btnSelectSeason2.text = getString(R.string.year_season_s, serieDetailViewModel.seasonNumber, label)
        } else {
            binding.btnSelectSeason2.text = getString(R.string.temporada_s, serieDetailViewModel.seasonNumber)
        }

        seasonAdapter?.selectSeason(season - 1)
    }

    fun onMoviePreview(view: View) {
        logEvent(R.string.bt_serie_preview)
        YoutubePreviewLauncher.show(this, serie.trailers)
    }

    fun onAddFavorite(view: View) {
        serieDetailViewModel.addFavorite(serie)
    }

    /**
     * Only logs an event.
     */
    fun onReport(view: View) {
        logEvent(R.string.bt_serie_report)
    }

    fun onShowTMDB(view: View) {
        openUrl("https://www.themoviedb.org/")
    }

    /**
     * True means the next toggle expands. It starts true because layoutListener has already
     * clipped long text to four lines.
     */
    private var synopsisExpanded = true

    private fun toggleSynopsis() {
        if (synopsisExpanded) {
            binding.tvDescription.maxLines = Integer.MAX_VALUE
            binding.btnSeeMore.text = getString(R.string.leer_menos)
        } else {
            binding.tvDescription.maxLines = 4
            binding.btnSeeMore.text = getString(R.string.leer_mas)
        }

        synopsisExpanded = !synopsisExpanded
    }

    fun onBack(view: View) {
        logEvent(R.string.bt_serie_back)
        onBackPressed()
    }

    /**
     * Cast loading, the TMDB button and synopsis clipping all happen only when the extra data
     * carries a TMDB id.
     */
    private fun loadExtraData(extraData: String) {
        val extraDataMdl = fromJson2(extraData, ExtraDataContentModel::class.java)
        if (extraDataMdl.movieIDTMDB.isNotEmpty()) {
            binding.btnShowTMDB.visibility = View.VISIBLE
            serieDetailViewModel.loadCasts(extraDataMdl.movieIDTMDB.toInt())
            binding.tvDescription.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Runs after a layout pass: text longer than four lines is clipped to four and the see-more
     * button shown. It then removes itself, so it runs once; it is held in a property so removal
     * gets the same instance.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (binding.tvDescription.lineCount > 4) {
            binding.tvDescription.maxLines = 4
            binding.btnSeeMore.visibility = View.VISIBLE
        }

        removeSynopsisLayoutListener()
    }

    private fun removeSynopsisLayoutListener() {
        binding.tvDescription.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The dialog lists seasons 1 to totalSeason; picked index i becomes season i + 1.
     */
    private fun showSeasonDialog() {
        AlertDialog.Builder(this@SerieDetailActivity)
            .setItems(Array(serie.totalSeason) { getString(R.string.temporada_s, it + 1) }) { di, i ->
                logEvent(R.string.bt_serie_selected_season)
                showSeason(season = i + 1)
                di.cancel()
            }.show()
    }

    /**
     * The picked chapter becomes current, and chapterIndex becomes its chapter number minus one,
     * before playback starts.
     */
    private fun showKeepWatchingDialog(serie: SerieUtility) {
        KeepWatchingChapterDialog.newInstance(serie).apply {
            chapterSelectedListener = {
                chapterIndex = (it.chapter - 1)
                currentChapter = it
                playChapter()
            }
            show(supportFragmentManager, "KeepWatchingChapterFragment")
        }
    }

    private fun playChapter() {
        launchVideoPlayer()
    }

    /**
     * A loaded ad is shown at once with adListener attached; a failed load hides the progress and
     * shows the same chapter toast.
     */
    private val interstitialCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
            ad.setFullScreenContentCallback(adListener)
            ad.show(this@SerieDetailActivity)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            hideProgress()
            Toast.makeText(applicationContext, "Este capitulo ${currentChapter.description}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Logs type, title, season and chapter for analytics, then resolves the chapter's sources.
     */
    private fun launchVideoPlayer() {
        val bundle = Bundle()
        bundle.putString("type", serie.typeContent)
        bundle.putString("content", serie.title)
        bundle.putInt("season", currentChapter.season)
        bundle.putInt("chapter", currentChapter.chapter)
        logEventWithArgs(R.string.bt_play_chapter, bundle)

        val items = parseSources(currentChapter.videoUrl.decryptVideoUrl())

        // With several sources the user picks one, and its position goes to the player as
        // videoSelectedPosi; with one or none the player starts without that extra.
        if (items.size > 1) {
            showSelectSourceDialog(
                this@SerieDetailActivity, "Selecciona una opción para ver el capítulo (${currentChapter.chapter}):", items
            ) {
                Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG).show()
                val intent = Intent(this@SerieDetailActivity, VideoPlayerForSerieActivity::class.java)
                intent.putExtra("videoSelectedPosi", it)
                intent.putExtra("serie", Gson().toJson(serie))
                intent.putExtra("chapters", Gson().toJson(buildChapterList()))
                startActivity(intent)
            }
        } else {
            Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG).show()
            val intent = Intent(this@SerieDetailActivity, VideoPlayerForSerieActivity::class.java)
            intent.putExtra("serie", Gson().toJson(serie))
            intent.putExtra("chapters", Gson().toJson(buildChapterList()))
            startActivity(intent)
        }
    }

    // Limits the playable range to at most 7 chapters after the selected one.
    private fun clampChapterIndex(pos: Int, lastIndex: Int): Int {
        // With pos 3 and lastIndex 20 the end is 10; with pos 15 it is 20. When lastIndex is below
        // 7 the end is always lastIndex, whatever pos is.
        var endIndex = (pos + 7)
        endIndex = if (endIndex > lastIndex || lastIndex < 7) lastIndex else endIndex
        return endIndex
    }

    /**
     * Values that are empty, "none" or already contain "http" pass through unchanged; anything
     * else is decrypted with CryptoUtils.decrypt.
     */
    private fun String.decryptVideoUrl(): String {
        return if (this.isNotEmpty() && this != "none" && !this.contains("http")) {
            CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", this)
        } else this
    }
}
