/*
 * Shows the detail screen of a series: it gets a Serie either from the view model by the contentId
 * extra or from a JSON "serie" extra, then setupContent builds the adapters, season controls,
 * favorite state and view-model observers. Picking a season updates the view model's page number
 * and the season labels, and the view model supplies paged chapters and a cast list. Chapter taps
 * either start playback, only log, or load and show an interstitial ad. Playback decrypts the
 * chapter's source, may ask which source to use, and hands the serie plus a short run of playable
 * chapters as JSON to VideoPlayerForSerieActivity. serie, currentChapter and chapterIndex must be
 * set before playback starts.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.animation.LayoutTransition
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import app.model.CastMember
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.NovelaDetailActivityViewModel as NovelaDetailViewModel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.splitCommaList
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.fromJson2
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logEventWithArgs
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.observeOnce
import com.drabenor.apps.pelisvideosplus.utilities.parseSources
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import app.databinding.SerieDetailBinding
import app.model.Chapter
import app.model.ExtraDataContentModel
import app.model.Serie
import app.model.SerieUtility
import app.model2.SeasonModel
import app.ui.adapters.ChapterAdapter
import app.ui.adapters.SeasonAdapter
import app.ui.adapters.SimpleCastAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Activity whose mutable fields below are shared by the adapter callbacks, the dialogs, the ad
 * callbacks and the view-model observers.
 */
class NovelaDetailActivity : BaseActivity() {

    private lateinit var binding: SerieDetailBinding
    private var interstitialAd: InterstitialAd? = null
    private var seasonAdapter: SeasonAdapter? = null
    private var chapterAdapter: ChapterAdapter? = null
    private lateinit var castsAdapter: SimpleCastAdapter
    /**
     * Start index into the chapter adapter's snapshot for collectPlayableChapters. It is set from
     * the tapped adapter position, or from chapter - 1 when a resume dialog picks a chapter.
     */
    private var chapterIndex = 0
    /**
     * Pixel offset the scroll view jumps to once the chapter list finishes refreshing, where 0
     * means no pending scroll. Example: saved chapter 3 with the chapter list's top at 600 gives
     * 420 * 3 + 600 = 1860.
     */
    private var scrollOffset = 0

    /**
     * A missing extra reads as 0L, which makes onCreate fall back to the JSON "serie" extra.
     */
    private val contentId: Long by lazy {
        intent.getLongExtra("contentId", 0L)
    }

    /**
     * Both outcomes hide the progress indicator and toast the current chapter's description. Only
     * dismissal clears interstitialAd, because the ad has then been shown.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            hideProgress()
            Toast.makeText(applicationContext, "Este capitulo " + currentChapter.description, Toast.LENGTH_LONG).show()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            hideProgress()
            Toast.makeText(applicationContext, "Este capitulo " + currentChapter.description, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Falls back to parsing "{}" when the extra is absent. setupContent opens a resume dialog from
     * this value only when its serieId is non-zero.
     */
    private val keepWatchingSerie: SerieUtility by lazy {
        Gson().fromJson(intent.getStringExtra("keepWatchingSerie") ?: "{}", SerieUtility::class.java)
    }

    /**
     * Each access asks ViewModelProvider again, which returns the same instance for this activity
     * and class, so all calls share one view model.
     */
    private val novelaDetailViewModel: NovelaDetailViewModel
        get() = ViewModelProvider(this).get(NovelaDetailViewModel::class.java)

    private var serie: Serie = Serie()
    private var currentChapter: Chapter = Chapter()
    private var seasonYears: List<String> = emptyList()
    /**
     * When true, the next toggle expands the description. It starts true because layoutListener
     * collapses long text to four lines.
     */
    private var descriptionExpanded = true

    /**
     * Runs on the first global layout after it is registered: text longer than four lines is cut
     * to four and the "see more" button is shown. It then unregisters itself so later layouts
     * leave maxLines alone.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (binding.tvDescription.lineCount > 4) {
            binding.tvDescription.maxLines = 4
            binding.btnSeeMore.visibility = View.VISIBLE
        }
        removeLayoutListener()
    }

    /**
     * On load, the ad is stored, given fullScreenCallback and shown at once. On failure, the same
     * toast as after the ad appears, so the user gets it either way.
     */
    private val interstitialLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            hideProgress()
            Toast.makeText(applicationContext, "Este capitulo " + currentChapter.description, Toast.LENGTH_LONG).show()
        }

        override fun onAdLoaded(interstitial: InterstitialAd) {
            interstitialAd = interstitial
            interstitialAd!!.setFullScreenContentCallback(fullScreenCallback)
            interstitialAd!!.show(this@NovelaDetailActivity)
        }
    }

    /**
     * binding must be inflated and set as the content view before any other step, because every
     * helper below reads views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenView(R.string.pt_serie_detail)
        binding = SerieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initSnowFlakesLayout()
        initProgressBar()
        if (contentId != 0L) {
            showProgress()
            // Null emissions are ignored. Each non-null emission replaces serie and runs
            // applyExtraData, setupContent and the favorite check again.
            novelaDetailViewModel.loadNovela(contentId).observe(this) { loadedSerie ->
                if (loadedSerie != null) {
                    serie = loadedSerie
                    applyExtraData(serie.extraData)
                    setupContent()
                    novelaDetailViewModel.validateFavorite(serie.id)
                }
            }
        } else {
            // With no "serie" extra, an empty JSON object is parsed, so serie holds whatever
            // Serie's fields default to.
            val serieJson = intent.getStringExtra("serie") ?: "{}"
            serie = Gson().fromJson(serieJson, Serie::class.java)
            applyExtraData(serie.extraData)
            setupContent()
            novelaDetailViewModel.validateFavorite(serie.id)
        }
    }

    private fun setupContent() {
        // A trailers value of "." counts as no trailer, the same as an empty string.
        if (serie.trailers.isNotEmpty() && serie.trailers != ".") {
            binding.btnPlayPreview.visibility = View.VISIBLE
        }
        castsAdapter = SimpleCastAdapter { cast ->
            val intent = Intent(this, CastDetailsActivity::class.java)
            intent.putInIntent(cast)
            startActivity(intent)
        }
        seasonAdapter = SeasonAdapter { season ->
            logEvent(R.string.bt_serie_select_season)
            selectSeason(season.season)
        }
        // The adapter reports an action code: 1 plays the chapter, 2 only logs a preview event,
        // and any other code loads an interstitial ad. That last branch stores the chapter but
        // does not start playback.
        chapterAdapter = ChapterAdapter { action, positionOnAdapter, chapter ->
            chapterIndex = positionOnAdapter
            currentChapter = chapter
            when (action) {
                1 -> { onPlayChapter() }
                2 -> { logEvent(R.string.bt_serie_preview) }
                else -> {
                    showProgress()
                    val adReq = AdRequest.Builder().build()
                    InterstitialAd.load(
                        this@NovelaDetailActivity,
                        getString(R.string.ad_unit_id_intersticial_activity_details_serie),
                        adReq,
                        interstitialLoadCallback
                    )
                }
            }
        }
        chapterAdapter!!.showMinutes = true
        // Tablets get a two-column grid of chapters, and phones get a single vertical list.
        binding.rvCapitulos.layoutManager =
            if (isTablet()) GridLayoutManager(this, 2) else LinearLayoutManager(this)
        binding.rvSeasons.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // A "." anywhere in yearsOfSeasons means no per-season years, so the release date becomes
        // the single entry. Otherwise a value such as "2019,2020" gives two entries, one per
        // season.
        seasonYears = if (serie.yearsOfSeasons.contains(".")) {
            listOf(serie.releaseDate)
        } else {
            serie.yearsOfSeasons.splitCommaList()
        }

        binding.tvTitle.text = serie.title
        binding.tvYear.text = serie.releaseDate
        binding.tvDescription.text = serie.synopsis
        Glide.with(this)
            .load(serie.poster)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_app)
            .apply(
                RequestOptions()
                    .override(500, 800)
                    .transform(CenterCrop(), RoundedCorners(16))
            )
            .into(binding.cover)

        // The year is added to the button text only when there is more than one season year. The
        // label's plural follows the size of that list.
        if (seasonYears.size > 1) {
            val year = seasonYears[0]
            binding.btnSelectSeason2.text = getString(R.string.year_season_s, novelaDetailViewModel.currentPage, year)
        } else {
            binding.btnSelectSeason2.text = getString(R.string.temporada_s, novelaDetailViewModel.currentPage)
        }
        binding.lbSeasons.text = resources.getQuantityString(R.plurals.temporadas_disponible, seasonYears.size)

        setupSeasonButton()

        binding.rvCapitulos.adapter = chapterAdapter
        binding.rvCasts.adapter = castsAdapter
        binding.rvSeasons.adapter = seasonAdapter
        // A non-zero serieId from the intent jumps to the saved season and offers the resume
        // dialog right away.
        if(keepWatchingSerie.serieId != 0L) {
            selectSeason(keepWatchingSerie.season)
            KeepWatchingChapterDialog.newInstance(keepWatchingSerie).apply {
                chapterSelectedListener = { selectedChapter ->
                    chapterIndex = selectedChapter.chapter - 1
                    currentChapter = selectedChapter
                    startChapterPlayback()
                }
            }.also { it.show(supportFragmentManager, "KeepWatchingChapterFragment") }
        }
        // The floating season button opens a picker only for series with more than one season.
        if (serie.totalSeason > 1) {
            binding.btnSelectSeason2.setOnClickListener {
                logEvent(R.string.bt_serie_scroll_select_season)
                showSeasonDialog()
            }
        }

        // Reads the saved progress once. When there is none, nothing is scrolled or shown, but
        // setNovelaId still runs after the null check.
        novelaDetailViewModel.loadSerie(serie.id).observeOnce(this@NovelaDetailActivity) { item ->
            item?.let {
                val elementTopPosition = binding.rvCapitulos.top
                scrollOffset = (420 * it.chapter) + elementTopPosition
                selectSeason(item.season)
                // More than 50000 of displayed time offers a resume dialog and keeps the scroll
                // offset. Anything less clears the offset, so the list is not scrolled.
                if (it.timeDisplayed > 50000) {
                    KeepWatchingChapterDialog.newInstance(it).apply {
                        chapterSelectedListener = { selectedChapter ->
                            chapterIndex = selectedChapter.chapter - 1
                            currentChapter = selectedChapter
                            startChapterPlayback()
                        }
                    }.also { dialog ->
                        dialog.show(supportFragmentManager, "KeepWatchingChapterFragment")
                    }
                } else {
                    scrollOffset = 0
                }
            }
            novelaDetailViewModel.setNovelaId(serie.id)
        }


        // Shows the season button only once the chapter list has been scrolled past
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            // When scrollY equals the list's top, neither branch runs, so the button keeps its
            // current visibility.
            if (binding.scrollView.scrollY > binding.rvCapitulos.top) {
                if (binding.btnSelectSeason2.visibility == View.GONE) {
                    binding.btnSelectSeason2.visibility = View.VISIBLE
                }
            } else if (binding.scrollView.scrollY < binding.rvCapitulos.top) {
                if (binding.btnSelectSeason2.visibility == View.VISIBLE) {
                    binding.btnSelectSeason2.visibility = View.GONE
                }
            }
        }

        binding.tvDescription.setOnClickListener { toggleDescription() }
        binding.btnSeeMore.setOnClickListener { toggleDescription() }

        observeViewModel()
        setupLayoutTransition()
        // Builds one entry per season, numbered from 1, with only the first selected. For example,
        // totalSeason 3 gives 1 (selected), 2 and 3, and 0 gives an empty list.
        seasonAdapter?.setSeasons(Array(serie.totalSeason) {
            if (it == 0) SeasonModel(it + 1, isSelected = true) else SeasonModel(it + 1, isSelected = false)
        }.toMutableList())
    }

    private fun observeViewModel() {
        novelaDetailViewModel.favoriteStatus.observe(this) {
            if (it is Result.Success) {
                val favStatus = it.data as Int
                // Codes 1 and 3 show a filled heart, and 2, 4 or any other code shows an outline.
                // Codes 3 and 4 also show a confirmation toast.
                val resid = when (favStatus) {
                    1, 3 -> R.drawable.ic_baseline_favorite_24
                    2, 4 -> R.drawable.ic_baseline_favorite_border_24
                    else -> R.drawable.ic_baseline_favorite_border_24
                }
                when (favStatus) {
                    3 -> Toast.makeText(this, "Agregado a tus ❤ favoritos ❤", Toast.LENGTH_SHORT).show()
                    4 -> Toast.makeText(this, "Eliminado de tus favoritos", Toast.LENGTH_SHORT).show()
                }
                binding.btnAddFavorite.isEnabled = true
                binding.btnAddFavorite.visibility = View.VISIBLE
                binding.btnAddFavorite.setImageDrawable(ContextCompat.getDrawable(this, resid))
            } else if (it is Result.Loading) {
                // The button stays disabled from Loading until a Success arrives.
                binding.btnAddFavorite.isEnabled = false
            }
        }
        novelaDetailViewModel.chapters.observe(this) { collection ->
            lifecycleScope.launch {
                // submitData suspends, so each new paging value is submitted inside a lifecycle
                // coroutine.
                chapterAdapter?.submitData(collection)
            }
        }
        lifecycleScope.launch {
            // collectLatest cancels the handling of a load state when a newer one arrives.
            chapterAdapter?.loadStateFlow?.collectLatest {
                // When a refresh finishes, scroll once to the saved offset after 400 ms. Resetting
                // it to 0 keeps later refreshes from scrolling again.
                if (it.refresh is LoadState.NotLoading) {
                    binding.contentLoadingProgressBar.hideProgressBar()
                    if (scrollOffset != 0) {
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                            {
                                binding.scrollView.smoothScrollTo(0, scrollOffset)
                                scrollOffset = 0
                            },
                            400
                        )
                    }
                }
            }
        }
        // A Success here carries the cast list and shows its label. Any other result hides the
        // label and leaves the adapter as it was.
        novelaDetailViewModel.chaptersState.observe(this) {
            if (it is Result.Success) {
                binding.lbCasts.visibility = View.VISIBLE
                castsAdapter.setCasts(it.data as List<CastMember>)
            } else {
                binding.lbCasts.visibility = View.GONE
            }
        }
    }

    fun onAddFavorite(view: View) {
        novelaDetailViewModel.addFavorite(serie)
    }

    fun onMoviePreview(view: View) {
        logEvent(R.string.bt_serie_preview)
        // Passes the raw trailers value, which setupContent only uses to decide whether the
        // preview button is visible.
        YoutubePreviewLauncher.show(this, serie.trailers)
    }

    fun onReport(view: View) { logEvent(R.string.bt_serie_report) }
    fun onShowTMDB(view: View) { openUrl("https://www.themoviedb.org/") }
    fun onBack(view: View) { logEvent(R.string.bt_serie_back); onBackPressed() }

    private fun onPlayChapter() { startChapterPlayback() }

    /**
     * Logs the play event with type, title, season and chapter. It then decrypts the chapter's
     * video URL and splits it into sources with parseSources.
     */
    private fun startChapterPlayback() {
        val bundle = Bundle()
        bundle.putString("type", serie.typeContent)
        bundle.putString("content", serie.title)
        bundle.putInt("season", currentChapter.season)
        bundle.putInt("chapter", currentChapter.chapter)
        logEventWithArgs(R.string.bt_play_chapter, bundle)
        val videoUrlDecrypt = decryptVideoUrl(currentChapter.videoUrl)
        val urls = parseSources(videoUrlDecrypt)
        // With more than one source, the user picks one and its index goes to the player as
        // "videoSelectedPosi". With one or none, the player is started without that extra.
        if (urls.size > 1) {
            val options = urls
            val title = "Selecciona una opción para ver el capítulo (${currentChapter.chapter}):"
            showSelectSourceDialog(this, title, options) { selectedIndex ->
                Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG).show()
                Intent(this, VideoPlayerForSerieActivity::class.java).apply {
                    putExtra("videoSelectedPosi", selectedIndex)
                    putExtra("serie", Gson().toJson(serie))
                    putExtra("chapters", Gson().toJson(collectPlayableChapters()))
                    startActivity(this)
                }
            }
        } else {
            Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG).show()
            Intent(this, VideoPlayerForSerieActivity::class.java).apply {
                putExtra("serie", Gson().toJson(serie))
                putExtra("chapters", Gson().toJson(collectPlayableChapters()))
                startActivity(this)
            }
        }
    }

    private fun showSeasonDialog() {
        val builder = AlertDialog.Builder(this)
        // Dialog items are numbered from 1, but "which" is a 0-based index, hence the + 1 when
        // selecting.
        val seasonsText = Array(serie.totalSeason) { getString(R.string.temporada_s, it + 1) }
        builder.setItems(seasonsText) { dialog, which ->
            logEvent(R.string.bt_serie_selected_season)
            selectSeason(which + 1)
            dialog.cancel()
        }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * season is 1-based. It goes to the view model as is, is reduced by 1 for the year list and
     * the adapter, and must not exceed the number of season years when there is more than one.
     */
    private fun selectSeason(season: Int) {
        novelaDetailViewModel.pageNumber.value = season
        binding.lbSeasons.text = resources.getQuantityString(R.plurals.temporadas_disponible, seasonYears.size)
        if (seasonYears.size > 1) {
            val year = seasonYears[season - 1]
            binding.btnSelectSeason2.text = getString(R.string.year_season_s, novelaDetailViewModel.currentPage, year)
        } else {
            binding.btnSelectSeason2.text = getString(R.string.temporada_s, novelaDetailViewModel.currentPage)
        }
        seasonAdapter?.selectSeason(season - 1)
    }

    /**
     * Expanding removes the line limit, and collapsing restores the same four-line limit that
     * layoutListener applies.
     */
    private fun toggleDescription() {
        if (descriptionExpanded) {
            binding.tvDescription.maxLines = Integer.MAX_VALUE
            binding.btnSeeMore.text = getString(R.string.leer_menos)
        } else {
            binding.tvDescription.maxLines = 4
            binding.btnSeeMore.text = getString(R.string.leer_mas)
        }
        descriptionExpanded = !descriptionExpanded
    }

    /**
     * Only a non-empty TMDB id shows the TMDB button, loads the chapter page and registers the
     * description-collapse listener. toInt throws NumberFormatException for a non-numeric id.
     */
    private fun applyExtraData(extraData: String) {
        val model = fromJson2(extraData, ExtraDataContentModel::class.java)
        if (model.movieIDTMDB.isNotEmpty()) {
            binding.btnShowTMDB.visibility = View.VISIBLE
            novelaDetailViewModel.loadChaptersPage(model.movieIDTMDB.toInt())
            binding.tvDescription.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Animates size changes of the container's children, such as the description expanding, over
     * 300 ms.
     */
    private fun setupLayoutTransition() {
        val layoutTransition = LayoutTransition()
        layoutTransition.setDuration(300)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.container.setLayoutTransition(layoutTransition)
    }

    /**
     * A single-season series gets a dot icon at the start of both the label and the button, and
     * the label's padding is removed.
     */
    private fun setupSeasonButton() {
        if (serie.totalSeason == 1) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.circle_white_10dp)
            binding.lbSeasons.setPadding(0, 0, 0, 0)
            binding.lbSeasons.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            binding.btnSelectSeason2.setIcon(drawable)
            binding.btnSelectSeason2.setIconGravity(MaterialButton.ICON_GRAVITY_START)
        }
    }

    /**
     * Takes the loaded items from the adapter's snapshot, from chapterIndex through clampEnd, and
     * keeps chapters whose videoUrl is neither empty nor "none". Example: index 2 in a 20-item
     * list covers indices 2 to 9, at most eight chapters. An empty snapshot gives an end of -1, so
     * the range and the result are empty.
     */
    private fun collectPlayableChapters(): ArrayList<Chapter> {
        val playableChapters = ArrayList<Chapter>()
        val chaptersList = chapterAdapter?.snapshot()?.items ?: ArrayList()
        for (ndx in chapterIndex..clampEnd(chapterIndex, chaptersList.size - 1)) {
            val chapter = chaptersList[ndx]
            if (chapter.videoUrl.isNotEmpty() && chapter.videoUrl != "none") {
                playableChapters.add(chapter)
            }
        }
        return playableChapters
    }

    // Video URLs that are not plain links are stored encrypted
    private fun decryptVideoUrl(videoUrl: String): String {
        // Empty, "none" and any value containing "http" are returned unchanged. Only the rest goes
        // through CryptoUtils.decrypt.
        return if (videoUrl.isNotEmpty() && videoUrl != "none" && !videoUrl.contains("http")) {
            CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", videoUrl)
        } else {
            videoUrl
        }
    }

    // Limits the playlist to seven chapters past the start when the list is long enough
    private fun clampEnd(start: Int, endInclusive: Int): Int {
        // Example: start 2 and end 19 give 9, while start 15 and end 19 keep 19 because 22 is
        // beyond it. Any end below 7 is returned unchanged.
        val endInclusiveCalcuated = if (endInclusive >= 7 && start + 7 <= endInclusive) start + 7 else endInclusive
        return endInclusiveCalcuated
    }

    private fun removeLayoutListener() {
        // Called from inside layoutListener itself, which makes that listener run only once.
        binding.tvDescription.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
