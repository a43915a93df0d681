/*
 * Shows a list of upcoming movies with trailer links, and on phones mixes banner ads into it. When
 * the view is created the fragment inflates the binding and reads six ad unit IDs. It then sets up
 * the recycler view and starts observing the latest-movies LiveData. Each successful result
 * replaces items, inserts an AdView at every even index, loads those ads one after another and
 * hands the mixed list to the adapter. The pause, resume and destroy callbacks are passed on to
 * every AdView in items.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.drabenor.apps.pelisvideosplus.R
import app.ui.adapters.ComingSoonAdapter
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.LatestMoviesViewModel
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.randomInRange
import app.databinding.ComingSoonListBinding
import app.model.UserPreferences

class ComingSoonListFragment : Fragment() {

    companion object {
        const val TAG = "ComingSoonListFragment"
        /**
         * Spacing between inserted ads: with 2, ads land at indexes 0, 2, 4 and so on, one after
         * each movie.
         */
        const val AD_INTERVAL = 2
    }

    // VIEW BINDING
    private var binding: ComingSoonListBinding? = null
    /**
     * Mixed list of movies and AdView objects shown by the adapter; replaced on every successful
     * result and read by the lifecycle callbacks to pause, resume and destroy ads.
     */
    private var items: MutableList<Any> = ArrayList()
    private lateinit var bannersID: Array<String>

    // CONFIG
    private val homeConfig: UserPreferences by lazy {
        activity?.getObject(UserPreferences::class.java) ?: UserPreferences()
    }
    private val tablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    // OTHER

    private fun addBannerAds() {
        // Loop through the items array and place a new banner ad in every ith position in the items List.
        var i = 0
        // The bound is read again after each insert, so the list grows as the loop runs. Example
        // with movies A, B, C: inserts at 0, 2, 4 and 6 give ad, A, ad, B, ad, C, ad; then i is 8,
        // which is past the size of 7, and the loop ends. An empty list still gets one ad at index
        // 0.
        while (i <= items.size) {
            val adView = AdView(requireActivity())
            adView.setAdSize(AdSize.LARGE_BANNER)
            // Each ad takes one of the IDs read in onCreateView, using randomInRange with the
            // first and last array index as bounds.
            val index = randomInRange(0, bannersID.size - 1)
            adView.adUnitId = bannersID[index]
            items.add(i, adView)
            i += AD_INTERVAL
        }
    }

    private fun createViewModel(): LatestMoviesViewModel {
        return ViewModelProvider(this).get(LatestMoviesViewModel::class.java)
    }

    /** Sets up and loads the banner ads.  */
    private fun loadBannerAd(index: Int) {
        // Ends the chain once a step of AD_INTERVAL passes the end of the list.
        if (index >= items.size) {
            return
        }
        val item = items[index]
        // addBannerAds puts an AdView at every multiple of AD_INTERVAL, so a chain started at 0
        // only reaches ads.
        if (item !is AdView) {
            throw ClassCastException("Expected item at index $index to be a banner ad ad.")
        }
        val adView = item
        adView.adListener =
            object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // The previous banner ad failed to load. Call this method again to load the next
                    // ad in the items list.
                    val error =
                        String.format(
                            "domain: %s, code: %d, message: %s",
                            loadAdError.domain,
                            loadAdError.code,
                            loadAdError.message,
                        )
                    Log.e(
                        "MainActivity",
                        "The previous banner ad failed to load with error: "
                            + error
                            + ". Attempting to"
                            + " load the next banner ad in the items list.",
                    )
                    loadBannerAd(index + AD_INTERVAL)
                }

                // Ads load one at a time: the next request starts only from this callback or from
                // the failure callback.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The banner ad has been loaded successfully. Check if there are more banner ads
                    // to load.
                    loadBannerAd(index + AD_INTERVAL)
                }
            }

        // Load the banner ad.
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Sets up and loads the banner ads.  */
    private fun loadFirstBannerAd() {
        // Start loading the ads from the first banner ad in the items list.
        loadBannerAd(0)
    }


    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and binding
        // is cleared.
        createViewModel().getLatestMovies().observe(viewLifecycleOwner) { state ->
            if (state is Result.Success) {
                // Unchecked cast. Ads are inserted into a copy, so the list that a recreated view
                // gets again holds none of them.
                items = (state.data as List<Any>).toMutableList()
                // Tablets get no ads; on phones the ads are inserted and loading starts before the
                // adapter receives the list.
                if (!tablet) {
                    addBannerAds()
                    loadFirstBannerAd()
                }
                (binding!!.dataRecyclerView.adapter as ComingSoonAdapter)
                    .setItems(items)
            }
            // The progress bar is hidden for every state the LiveData emits, not only on success.
            binding!!.contentLoadingProgressBar.hideProgressBar()
        }
    }

    private fun openChannel(view: View) {
        view.context.openUrl("https://www.youtube.com/channel/UCexampleChannelId000000")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = ComingSoonListBinding.inflate(inflater, container, false)
        binding = root
        bannersID =
            arrayOf(
                getString(R.string.ad_unit_id_item_post1),
                getString(R.string.ad_unit_id_item_post2),
                getString(R.string.ad_unit_id_item_post3),
                getString(R.string.ad_unit_id_item_post4),
                getString(R.string.ad_unit_id_item_post5),
                getString(R.string.ad_unit_id_item_post6),
            )
        return binding!!.root
    }

    override fun onDestroyView() {
        // Ads are destroyed before binding is cleared; items itself is kept until the next result
        // replaces it.
        for (item in items) {
            if (item is AdView) {
                item.destroy()
            }
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        for (item in items) {
            if (item is AdView) {
                item.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        for (item in items) {
            if (item is AdView) {
                item.resume()
            }
        }
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Adapter views
        binding!!.dataRecyclerView.setHasFixedSize(true)
        // On tablets the list is a three-column grid; on phones it is a single column.
        binding!!.dataRecyclerView.layoutManager =
            if (tablet) GridLayoutManager(requireContext(), 3)
            else LinearLayoutManager(requireContext())
        // A click shows a loading toast and opens the trailer by appending the item's youtubeId to
        // the watch address.
        binding!!.dataRecyclerView.adapter = ComingSoonAdapter(tablet) {
            Toast.makeText(requireContext(), R.string.loading, Toast.LENGTH_LONG).show()
            requireActivity().openUrl("https://www.youtube.com/watch?v=" + it.youtubeId)
        }
        binding!!.fab.setOnClickListener { openChannel(it) }
        // Observers view
        observeViewModel()
    }
}
