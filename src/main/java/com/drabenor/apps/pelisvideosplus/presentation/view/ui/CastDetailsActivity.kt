/*
 * Shows one cast member's profile: the member comes from the launching intent, its poster is
 * loaded right away, and two fetches on the view model fill the details, movies and series through
 * three observed streams. Views and adapters are set up before the observers are attached and the
 * fetches start, so results land in ready lists. Once details are bound, a one-time layout
 * listener cuts a long biography to four lines and shows a button. Tapping the text or the button
 * then switches between the full and the cut text.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.MoviePosterAdapter
import app.ui.adapters.SerieAdapter3
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import app.model2.MoviePresentation
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.CastSearchViewModel
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.extractYear
import com.drabenor.apps.pelisvideosplus.utilities.formatDate
import com.drabenor.apps.pelisvideosplus.utilities.fromActivityIntent
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import com.drabenor.apps.pelisvideosplus.utilities.loadImage
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.showProgressBar
import app.databinding.CastDetailsBinding
import app.model.CastDetails
import app.model.CastMember
import java.util.Calendar

class CastDetailsActivity : BaseActivity() {

    /**
     * Read from the intent on first use, which is the poster load in setupViews; both fetches in
     * onCreate reuse the same object.
     */
    private val castMember by lazy { fromActivityIntent(CastMember::class.java) }
    private lateinit var binding: CastDetailsBinding
    /**
     * A new provider is built on each access, but ViewModelProvider returns the same stored
     * instance for this activity, so every call reaches one shared view model.
     */
    private val castSearchViewModel: CastSearchViewModel
        get() = ViewModelProvider(this).get(CastSearchViewModel::class.java)
    private var movieAdapter: MoviePosterAdapter? = null
    private var serieAdapter: SerieAdapter3? = null
    private val expandable = true
    /**
     * While true, the next toggle shows the full text; it starts true because the listener
     * collapses the text first.
     */
    private var biographyExpanded = true
    private val collapsedLines = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CastDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // Two separate requests: the name lookup feeds the movie and series streams, and the id
        // lookup feeds the details stream.
        castSearchViewModel.fetchByName(castMember.name)
        castSearchViewModel.fetchById(castMember.id)
    }

    private fun setupViews() {
        initSnowFlakesLayout()
        initProgressBar()
        binding.imgPoster.loadImage(
            "https://www.themoviedb.org/t/p/w600_and_h900_bestv2/${castMember.profilePath}"
        )
        movieAdapter = MoviePosterAdapter()
        serieAdapter = SerieAdapter3()

        binding.moviesList.adapter = movieAdapter
        binding.seriesList.adapter = serieAdapter
        binding.biographyText.setOnClickListener(::onBiographyClick)
        binding.seeMoreButton.setOnClickListener(::onReadMoreClick)
        setupLayoutTransition()
    }

    private fun onBiographyClick(view: View) {
        toggleBiography()
    }

    private fun onReadMoreClick(view: View) {
        toggleBiography()
    }

    private fun observeViewModel() {
        castSearchViewModel.details().observe(this, ::onDetailsState)
        castSearchViewModel.movies().observe(this, ::onMoviesState)
        castSearchViewModel.series().observe(this, ::onSeriesState)
    }

    /**
     * Every state other than Loading hides the spinner, so a Failed or unknown state never leaves
     * it spinning.
     */
    private fun onDetailsState(state: Result) {
        when (state) {
            is Result.Loading -> binding.contentLoadingProgressBar.showProgressBar()
            is Result.Success -> {
                binding.contentLoadingProgressBar.hideProgressBar()
                // The payload is cast without a check, so this stream must only carry CastDetails
                // on success.
                bindDetails(state.data as CastDetails)
            }
            is Result.Idle -> binding.contentLoadingProgressBar.hideProgressBar()
            is Result.Failed -> {
                binding.contentLoadingProgressBar.hideProgressBar()
                Toast.makeText(this, state.failure.message, Toast.LENGTH_LONG).show()
            }
            else -> binding.contentLoadingProgressBar.hideProgressBar()
        }
    }

    /**
     * Only Success has an effect; the label stays in its layout state until items arrive.
     */
    private fun onMoviesState(state: Result) {
        when (state) {
            is Result.Success -> {
                binding.moviesLabel.visibility = View.VISIBLE
                movieAdapter?.setItems(state.data as List<MoviePresentation>)
            }
            else -> {
            }
        }
    }

    private fun onSeriesState(state: Result) {
        when (state) {
            is Result.Success -> {
                binding.seriesLabel.visibility = View.VISIBLE
                serieAdapter?.setItems(state.data as List<SeriePresentation>)
            }
            else -> {
            }
        }
    }

    private fun removeLayoutListener() {
        binding.biographyText.viewTreeObserver
            .removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Fields are set in order because buildBiographyInfo reads the age and place text from views
     * filled just above it.
     */
    private fun bindDetails(details: CastDetails) {
        val calendar = Calendar.getInstance()
        binding.castNameText.text = details.name
        binding.placeBirthText.text = details.placeOfBirth
        binding.birthdayText.text = getString(
            R.string.d_anos, calendar[Calendar.YEAR] - details.birthday.extractYear()
        )
        binding.biographyText.text = when {
            details.biography.isNotEmpty() -> details.biography
            else -> {
                buildBiographyInfo(details.birthday.orEmpty())
            }
        }

        // Registered after the text is set, so the listener sees the line count of the new
        // biography.
        binding.biographyText.viewTreeObserver
            .addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Expands by lifting maxLines to Int.MAX_VALUE and collapses back to collapsedLines, then
     * flips the flag so each tap does the opposite.
     */
    private fun toggleBiography() {
        when {
            biographyExpanded -> {
                binding.biographyText.maxLines = Int.MAX_VALUE
                binding.seeMoreButton.text = getString(R.string.leer_menos)
            }
            else -> {
                binding.biographyText.maxLines = collapsedLines
                binding.seeMoreButton.text = getString(R.string.leer_mas)
            }
        }
        biographyExpanded = !biographyExpanded
    }

    private fun setupLayoutTransition() {
        val transition = LayoutTransition()
        transition.setDuration(300)
        // CHANGING animates the container's size change when maxLines switches, over 300 ms.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        binding.container.layoutTransition = transition
    }

    /**
     * Fallback text built from the age and place already shown on screen plus the birthday
     * formatted as a long date.
     */
    private fun buildBiographyInfo(birthday: String): String {
        val age = binding.birthdayText.text
        val bornDate = birthday.formatDate("dd 'de' MMMM 'de' yyyy")
        val place = binding.placeBirthText.text
        return "Edad: $age\n\nNacio el: $bornDate\n\nEs de: $place"
    }

    // Collapses long biographies once laid out and shows the "read more" button
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Text of four lines or fewer is left as is, and the button is not made visible here.
        if (binding.biographyText.lineCount > collapsedLines) {
            binding.biographyText.maxLines = collapsedLines
            binding.seeMoreButton.visibility = View.VISIBLE
        }
        // Removed after its first run, so later layouts, such as the ones after a toggle, don't
        // collapse the text again.
        removeLayoutListener()
    }

    /**
     * Public with a single View parameter, the form an android:onClick handler needs.
     */
    fun onShowTMDB(view: View) {
        openUrl("https://www.themoviedb.org/")
    }


    fun onBack(view: View) {
        // The event is logged before leaving, while the activity is still active.
        logEvent(R.string.bt_cast_details_back)
        onBackPressed()
    }
}
