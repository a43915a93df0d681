/*
 * Runs the home screen, which has five content tabs (movies, series, novelas, doramas and animes),
 * a banner for the current content type and a scroll view whose position is remembered for each
 * tab. Tab clicks do not switch content directly: they publish a type code to the activity-scoped
 * PlaybackStateViewModel, and the contentType observer then swaps the child fragment, restores
 * that tab's scroll position and asks HomeBannerViewModel for a banner. The banner observer fills
 * the header and wires it to a detail activity. One scroll listener saves positions, reports
 * scroll direction and toggles the navigation state from where the filter row sits.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.HomeBannerViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.addChildFragment
import app.databinding.HomeBinding
import app.model2.MoviePresentation
import app.model2.SeriePresentation
import androidx.core.content.ContextCompat

class HomeFragment : Fragment() {

    private var _binding: HomeBinding? = null
    /**
     * Non-null access to the binding; valid only between onCreateView and the point where _binding
     * is cleared, and since _binding is never set back to null here, the same view hierarchy is
     * reused when the fragment's view is recreated.
     */
    private val binding get() = _binding!!
    private val sharedViewModel: PlaybackStateViewModel by activityViewModels()
    /**
     * Each access asks ViewModelProvider, which hands back the instance scoped to this fragment
     * rather than building a new one.
     */
    private val homeViewModel get() = ViewModelProvider(this)[HomeBannerViewModel::class.java]

    /**
     * The five child fragments are created once with this fragment, so returning to a tab reuses
     * the same instance.
     */
    private val moviesFragment = MoviesFragment()
    private val novelasFragment = NovelasFragment()
    private val seriesFragment = SeriesFragment()
    private val doramasFragment = DoramasFragment()
    private val animesFragment = AnimesFragment()

    /**
     * Type code of the tab on screen, matching the codes sent to selectContentType; it keys the
     * scroll positions saved by the listener in onViewCreated.
     */
    private var currentMode = 20

    /**
     * Set only when the binding is first inflated, so the default tab is selected once and not
     * again on view recreation.
     */
    private var initialLoadPending = false
    /**
     * While false, the scroll listener stops saving positions and reporting direction, so a
     * restore in progress is not recorded as user scrolling.
     */
    private var scrollTracking = true
    /**
     * Last navigation state accepted by onVisibilityChanged; the scroll listener compares it with
     * 0 and 8 to avoid sending the same state twice.
     */
    private var navVisibility = 0
    /**
     * Position the delayed restore scrolls to; all five restore callbacks read this one field when
     * they run.
     */
    private var scrollTarget = 0
    /**
     * Guards against adding a second scroll listener when onViewCreated runs again on the reused
     * binding.
     */
    private var scrollListenerAdded = false

    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    companion object {
        const val TAG = "HomeFragment"
    }

    // Tag "1" marks a tab that can be selected, "0" the currently selected one
    private fun selectTabButton(button: MaterialButton) {
        // Resets all five buttons to the unselected look first, so exactly one button ends up
        // tinted, iconed and tagged "0".
        val unselected = R.color.black_393838
        val selected = R.color.colorAccent

        binding.btnShowMovies.icon = null
        binding.btnShowMovies.setTag("1")
        binding.btnShowMovies.backgroundTintList = ContextCompat.getColorStateList(requireContext(), unselected)
        binding.btnShowMovies.gravity = Gravity.CENTER
        binding.btnShowSeries.icon = null
        binding.btnShowSeries.setTag("1")
        binding.btnShowSeries.backgroundTintList = ContextCompat.getColorStateList(requireContext(), unselected)
        binding.btnShowSeries.gravity = Gravity.CENTER
        binding.btnShowNovelas.icon = null
        binding.btnShowNovelas.setTag("1")
        binding.btnShowNovelas.backgroundTintList = ContextCompat.getColorStateList(requireContext(), unselected)
        binding.btnShowNovelas.gravity = Gravity.CENTER
        binding.btnShowDoramas.icon = null
        binding.btnShowDoramas.setTag("1")
        binding.btnShowDoramas.backgroundTintList = ContextCompat.getColorStateList(requireContext(), unselected)
        binding.btnShowDoramas.gravity = Gravity.CENTER
        binding.btnShowAnimes.icon = null
        binding.btnShowAnimes.setTag("1")
        binding.btnShowAnimes.backgroundTintList = ContextCompat.getColorStateList(requireContext(), unselected)
        binding.btnShowAnimes.gravity = Gravity.CENTER

        button.icon = ContextCompat.getDrawable(requireContext(), R.drawable.movie_roll)
        button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), selected)
        button.setTag("0")
        button.gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }

    /**
     * Only called on phones; tablets get no tab click handlers from this fragment.
     */
    private fun setupTabClicks() {
        binding.btnShowMovies.setOnClickListener { onMoviesClick(it) }
        binding.btnShowSeries.setOnClickListener { onSeriesClick(it) }
        binding.btnShowNovelas.setOnClickListener { onNovelasClick(it) }
        binding.btnShowDoramas.setOnClickListener { onDoramasClick(it) }
        binding.btnShowAnimes.setOnClickListener { onAnimesClick(it) }
    }

    private fun onMoviesClick(view: View) {
        // A click on the already selected tab, tagged "0", publishes nothing, so the content is
        // not reloaded.
        if (view.tag.toString() == "1") {
            sharedViewModel.selectContentType(20)
        }
    }

    private fun onSeriesClick(view: View) {
        if (view.tag.toString() == "1") {
            sharedViewModel.selectContentType(21)
        }
    }

    private fun onNovelasClick(view: View) {
        if (view.tag.toString() == "1") {
            sharedViewModel.selectContentType(23)
        }
    }

    private fun onDoramasClick(view: View) {
        if (view.tag.toString() == "1") {
            sharedViewModel.selectContentType(25)
        }
    }

    private fun onAnimesClick(view: View) {
        if (view.tag.toString() == "1") {
            sharedViewModel.selectContentType(26)
        }
    }

    private fun observeViewModel() {
        homeViewModel.banners.observe(viewLifecycleOwner) { item ->
            onItemSelected(item)
        }
        sharedViewModel.navigationState.observe(viewLifecycleOwner) { visibility ->
            onVisibilityChanged(visibility)
        }
        // Codes map 20 to movies, 21 to series, 23 to novelas, 25 to doramas and 26 to animes; any
        // other code skips the tab switch but still updates currentMode and requests a banner.
        sharedViewModel.contentType.observe(viewLifecycleOwner) { mode ->
            when (mode) {
                20 -> {
                    // Tracking is paused only when there is a saved position to restore; a tab
                    // saved at 0 keeps tracking on.
                    if (sharedViewModel.moviesScrollY != 0) {
                        scrollTracking = false
                    }
                    selectTabButton(binding.btnShowMovies)
                    // Clears the views of the previous tab before the next child fragment is added
                    // to the container.
                    binding.childFragmentContainer.removeAllViews()
                    addChildFragment(moviesFragment)
                    scrollTarget = sharedViewModel.moviesScrollY
                    // The scroll back to the saved position happens 300 ms after the fragment is
                    // added; if another tab is chosen within that window, this callback scrolls to
                    // the newer scrollTarget.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { restoreMoviesScroll() }, 300
                    )
                }
                21 -> {
                    if (sharedViewModel.seriesScrollY != 0) {
                        scrollTracking = false
                    }
                    selectTabButton(binding.btnShowSeries)
                    binding.childFragmentContainer.removeAllViews()
                    addChildFragment(seriesFragment, "seriesFragment")
                    scrollTarget = sharedViewModel.seriesScrollY
                    Handler(Looper.getMainLooper()).postDelayed(
                        { restoreSeriesScroll() }, 300
                    )
                }
                23 -> {
                    if (sharedViewModel.novelasScrollY != 0) {
                        scrollTracking = false
                    }
                    selectTabButton(binding.btnShowNovelas)
                    binding.childFragmentContainer.removeAllViews()
                    addChildFragment(novelasFragment, "novelasFragment")
                    scrollTarget = sharedViewModel.novelasScrollY
                    Handler(Looper.getMainLooper()).postDelayed(
                        { restoreNovelasScroll() }, 300
                    )
                }
                25 -> {
                    if (sharedViewModel.doramasScrollY != 0) {
                        scrollTracking = false
                    }
                    selectTabButton(binding.btnShowDoramas)
                    binding.childFragmentContainer.removeAllViews()
                    addChildFragment(doramasFragment, "doramasFragment")
                    scrollTarget = sharedViewModel.doramasScrollY
                    Handler(Looper.getMainLooper()).postDelayed(
                        { restoreDoramasScroll() }, 300
                    )
                }
                26 -> {
                    if (sharedViewModel.animesScrollY != 0) {
                        scrollTracking = false
                    }
                    selectTabButton(binding.btnShowAnimes)
                    binding.childFragmentContainer.removeAllViews()
                    addChildFragment(animesFragment, "animesFragment")
                    scrollTarget = sharedViewModel.animesScrollY
                    Handler(Looper.getMainLooper()).postDelayed(
                        { restoreAnimesScroll() }, 300
                    )
                }
            }
            // Updated after the switch, so scroll events raised during it are still saved under
            // the previous code.
            currentMode = mode
            homeViewModel.loadBannerForType(currentMode)
        }
    }

    private fun restoreMoviesScroll() {
        binding.scrollView.smoothScrollTo(0, scrollTarget)
    }

    private fun restoreSeriesScroll() {
        binding.scrollView.smoothScrollTo(0, scrollTarget)
    }

    private fun restoreNovelasScroll() {
        binding.scrollView.smoothScrollTo(0, scrollTarget)
    }

    private fun restoreDoramasScroll() {
        binding.scrollView.smoothScrollTo(0, scrollTarget)
    }

    private fun restoreAnimesScroll() {
        binding.scrollView.smoothScrollTo(0, scrollTarget)
    }

    /**
     * Only movie and series items update the header; null or any other type leaves the previous
     * banner and click target in place.
     */
    private fun onItemSelected(item: Any?) {
        if (item is MoviePresentation) {
            val data1 = item.title
            val data2 = item.poster
            val data3 = item.id
            val intent = Intent(context, MovieDetailActivity::class.java)
            // The detail activity receives the item id under the "contentId" key.
            intent.putExtra("contentId", data3)
            showDetailHeader(data1, data2, intent)
        } else if (item is SeriePresentation) {
            val data1 = item.title
            val data2 = item.poster
            val data3 = item.id
            val intent = Intent(context, SerieDetailActivity::class.java)
            intent.putExtra("contentId", data3)
            showDetailHeader(data1, data2, intent)
        }
    }

    private fun onVisibilityChanged(visibility: Int?){
        // Codes 10 and 11 are scroll-direction values and are not applied as a visibility; on
        // tablets no value changes the filters here.
        if (visibility != 10 && visibility != 11 && !isTablet){
            val localVisibility = visibility!!.toInt()

            navVisibility = localVisibility
            // State 0 hides the filter row and its container, while any other state shows them.
            if (localVisibility == 0) {
                binding.moreFiltersContainer.visibility = View.INVISIBLE
                binding.filtersScroll.visibility = View.INVISIBLE
            } else {
                binding.moreFiltersContainer.visibility = View.VISIBLE
                binding.filtersScroll.visibility = View.VISIBLE
            }
        } else if (visibility == 11 && binding.filtersScroll.visibility == View.INVISIBLE){
            sharedViewModel.setNavigationVisibility(0)
        }
    }

    private fun showDetailHeader(data1: String, data2: String, intent: Intent) {
        binding.bannerTitle.text = data1

        // Loads the poster resized to 450 by 550 pixels, without disk caching, and shows the app
        // icon until the image arrives.
        Glide.with(requireActivity())
            .load(data2)
            .apply(
                RequestOptions()
                    .override(450, 550)
            )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_app)
            .into(binding.bannerImage)

        // Replaces any earlier listener, so the banner always opens the item shown last.
        binding.bannerView.setOnClickListener {
            openDetailActivity(intent, it)
        }
    }

    private fun openDetailActivity(intent: Intent, view: View?) {
        requireActivity().startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only once; later calls return the kept root, and their inflater and container
        // are not used.
        if (_binding == null) {
            _binding = HomeBinding.inflate(inflater, container, false)
            initialLoadPending = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (initialLoadPending) {
            initialLoadPending = false
            // Triggers the contentType observer registered below, which loads the movies tab and
            // its banner.
            sharedViewModel.selectContentType(20)
            if (isTablet) {
                binding.moreFiltersContainer.visibility = View.GONE
                binding.filtersScroll.visibility = View.GONE
            }
        }

        // Last scroll position seen by the listener, captured by the lambda; starting at 10 means
        // a first event at a position of 0 to 9 reports an upward scroll.
        var oldScroll = 10
        if (!scrollListenerAdded) binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            if (scrollTracking) {
                sharedViewModel.saveScrollPosition(binding.scrollView.scrollY, currentMode)
                // Direction 11 is sent when the position grows and 10 when it shrinks; an
                // unchanged position sends nothing and keeps oldScroll.
                if (binding.scrollView.scrollY > oldScroll) {
                    oldScroll = binding.scrollView.scrollY
                    sharedViewModel.setScrollDirection(11)
                } else if (binding.scrollView.scrollY < oldScroll) {
                    oldScroll = binding.scrollView.scrollY
                    sharedViewModel.setScrollDirection(10)
                }
                // Example with the filter row's top at 600: scrollY 450 gives 640, above 600, so a
                // state of 8 becomes 0; scrollY 400 gives 590, below 600, so a state of 0 becomes
                // 8; scrollY 410 gives exactly 600 and changes nothing.
                if (binding.scrollView.scrollY + 190 > binding.filtersScroll.top
                    && navVisibility == 8) {
                    if (!isTablet) {
                        sharedViewModel.setNavigationVisibility(0)
                    }
                } else if (binding.scrollView.scrollY + 190 < binding.filtersScroll.top
                    && navVisibility == 0) {
                    if (!isTablet) {
                        sharedViewModel.setNavigationVisibility(8)
                    }
                }
            } else {
                // Tracking resumes on the first scroll event after a restored position
                if (scrollTarget < binding.scrollView.scrollY) {
                    scrollTracking = true
                } else if (scrollTarget >= binding.scrollView.scrollY) {
                    scrollTracking = true
                }

            }
        }
        scrollListenerAdded = true

        // Tablets get no tab click handlers, so there the type changes only through the shared
        // model or the initial selection.
        if (!isTablet) {
            setupTabClicks()
        }
        // Observers are bound to viewLifecycleOwner, so registering them again on each new view
        // does not leave duplicates from the old view.
        observeViewModel()
    }

}
