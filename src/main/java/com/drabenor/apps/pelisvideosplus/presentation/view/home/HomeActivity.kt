/*
 * Runs the main screen: a bottom navigation bar switches between the home, coming-soon and
 * favorites fragments, and category buttons and full-list screens sit on top of them. On creation
 * the activity checks a stored login timestamp and the "fetchFullContentJson" flag. From these it
 * either reads the "app-preferences" node from the Firebase Realtime Database, downloads the full
 * content, or goes straight to the repair and rate-app checks. The remote read can send the user
 * to the new-app, maintenance, new-version or setup screens before content loading continues.
 * CounterViewModel carries numeric app-state codes that drive the offline, sign-in, repair and
 * message handling. PlaybackStateViewModel's LiveData drive the request button, filter bar,
 * category buttons, home badge and search tag. The fields fragmentOpened and returnToHomeOnBack
 * let a full-list screen fall back to the home fragment instead of leaving the activity.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.search.SearchContentActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.AllMoviesFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.AllSagasFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.AllSeriesFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.AnimatedInfoDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.AppInMaintenanceActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.ComingSoonListFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.FavoritesListFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MoreOptionsActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NewAppActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NewVersionActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NoInternetAccessActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RateAppDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RequestContentActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SettingUpAppActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.WhatsNewBottomSheet
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.AppViewModelFactory
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.CounterViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.SyncViewModel
import com.drabenor.apps.pelisvideosplus.utilities.addHours
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.observeOnce
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.utilities.putString
import com.drabenor.apps.pelisvideosplus.utilities.replaceFragment
import com.drabenor.apps.pelisvideosplus.utilities.startActivityAndFinish
import com.drabenor.apps.pelisvideosplus.utilities.withGenreEmoji
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import app.databinding.HomeActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.AppPreferences
import app.model.GenericInfoArgs
import app.model.UserPreferences

class HomeActivity : BaseActivity() {

    private lateinit var binding: HomeActivityBinding
    /**
     * True while a full-list screen has replaced a tab's fragment. onNavigationItemSelected checks
     * it so the home layout is restored before the newly chosen tab is shown.
     */
    private var fragmentOpened = false
    /**
     * Created once and reused, so navigation and back handling always put back this same
     * HomeFragment instance.
     */
    private val homeFragment = HomeFragment()
    private val favoritesFragment = FavoritesListFragment()
    private var comingSoonFragment = ComingSoonListFragment()

    /**
     * Loaded from "counterShowRateApp". The value 9999 turns the rate prompt off entirely, and any
     * other value is incremented once per rate check.
     */
    private var rateAppCounter = 1

    /**
     * When true, onBackPressed rebuilds the home view instead of running the default back
     * behaviour. Each tab selection clears it, and each full-list screen sets it.
     */
    private var returnToHomeOnBack = true
    /**
     * False only while a premium user's full content download runs. It blocks search and keeps the
     * request button hidden until the download emits a result.
     */
    private var contentReady = true

    /**
     * Derived in loadPreferences from defaultFilterCategory: 20 gives 1, 23 gives 2, and every
     * other category gives 3.
     */
    private var defaultFilterType = 1
    /**
     * Read from storage on first access. The advertising-ID step changes this object and writes it
     * back with putObject.
     */
    private val userPreferences by lazy { getObject(UserPreferences::class.java) }
    /**
     * Read once. observeViewModels turns the flag into a coming-soon badge and then stores false,
     * so the badge appears on only one launch after the flag is set.
     */
    private val showBadgesNewTrailer by lazy {
        getBoolean2("showBadgesNewTrailer", false)
    }
    /**
     * Starts at 20 and is replaced by the stored "defaultFilterCategory" before defaultFilterType
     * is derived from it.
     */
    private var defaultFilterCategory = 20

    companion object {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing HomeActivity in the task and
         * close the activities above it, rather than stacking a second home screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets are locked to landscape. Other tablet checks further down skip the
        // filter-visibility observer and the rate prompt.
        if (this.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both setup steps use binding, so they must run after setContentView. The listeners are
        // attached before preferences are loaded.
        setupInitialState()
        loadPreferences()

        // On a first start the listener is attached and home is selected, which shows the home
        // fragment. After recreation only the listener is re-attached, so selecting home again
        // does not replace the fragment that was restored.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        } else {
            binding.navView.setOnItemSelectedListener { menuItem ->
                onNavigationItemSelected(menuItem)
            }
        }


        this.putInt("brightness", -1) // inicializa el brillo del dispositivo
        // timeRequestLogin is set to now plus 8 hours after each successful load. Example: a load
        // at 10:00 skips the remote read on every start until 18:00. After that the config is read
        // again, with content status 32 while a full download is still pending (flag still at its
        // 1111 default) and 31 otherwise.
        if (viewModel.timeRequestLogin < System.currentTimeMillis()) {
            if (getInt2("fetchFullContentJson", 1111) == 1111) {
                getAppViewModel().setContentStatus(32)
            } else {
                getAppViewModel().setContentStatus(31)
            }

            loadRemoteConfig()
        } else {
            // Inside the 8-hour window, a full download is still done if the flag was never
            // cleared. Otherwise the flow moves straight to the repair and rate checks.
            if (getInt2("fetchFullContentJson", 1111) == 1111) {
                fetchFullContent()
            } else {
                checkRepairOrRateApp()
            }
        }

        // almacena el userAdversingID
        if (userPreferences.userAdversingID.isEmpty()) {
            // getAdvertisingIdInfo blocks while it queries Play services, so it runs on the IO
            // dispatcher. It only runs while no ID is stored, so the lookup happens once and is
            // then cached.
            lifecycleScope.launch(Dispatchers.IO) {
                val adInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(this@HomeActivity)
                // When the advertising ID is null, the user's tokenUser is stored in its place.
                val adID = adInfo.id ?: userPreferences.tokenUser

                userPreferences.userAdversingID = adID
                this@HomeActivity.putObject(userPreferences)
            }
        }

        // Observers are attached after the loading decision. LiveData then hands each observer the
        // latest value set above once the activity is started.
        observeViewModels()
        initUnityAds()
    }

    private fun setupInitialState() {
        this.initSnowFlakesLayout()

        // When "showNewContentFragment" is set, the what's-new button replaces the floating
        // request button.
        if (this.getBoolean2("showNewContentFragment", false)) {
            binding.fab.hide()
            binding.whatNewButton.visibility = View.VISIBLE
        }

        setupClickListeners()
    }

    private fun loadPreferences() {
        defaultFilterCategory =
            this.getInt2("defaultFilterCategory", defaultFilterCategory)

        // Example: a stored category of 23 gives type 2, while 21, 25 or 26 all give type 3.
        defaultFilterType = when (defaultFilterCategory) {
            20 -> 1
            23 -> 2
            else -> 3
        }

        rateAppCounter = this.getInt2("counterShowRateApp", 1)
    }

    /**
     * Downloads all content through the favorite repository's flow. For premium users it first
     * sets contentReady to false and sets app state 4, which shows messageLabel until the first
     * emission arrives.
     */
    private fun fetchFullContent() {
        if (userPreferences.isPremium) {
            contentReady = false
            getMainViewModel().setAppState(4)
        }

        getAppViewModel().setContentStatus(32)

        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            RepositoryProvider.getFavoriteRepository().getContent()
                .collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        // The current repair version is stored on every emission, so the next
                        // checkRepairOrRateApp comparison matches and does not start a repair
                        // straight after a download.
                        this@HomeActivity.putString(
                            "versionRepairContent",
                            viewModel.versionRepairContent
                        )

                        if (value) {
                            // A successful download stamps an 8-hour window and saves it. It also
                            // sets "fetchFullContentJson" to 0, so later starts stop choosing the
                            // full-download path.
                            val preferences = viewModel
                            preferences.timeRequestLogin = addHours(8).time
                            this@HomeActivity.putObject(preferences)
                            this@HomeActivity.putInt("fetchFullContentJson", 0)
                            this@HomeActivity.putBoolean("fetchContentFromAPI", false)

                            SyncViewModel(
                                RepositoryProvider.getFavoriteRepository(),
                                RepositoryProvider.getSubscriptionRepository(),
                                RepositoryProvider.getUserRepository()
                            )
                        }

                        // These run for both true and false, so a failed download still unblocks
                        // search and hides the message. Only a success shows the toast.
                        getAppViewModel().setContentStatus(31)
                        contentReady = true
                        binding.messageLabel.visibility = View.GONE
                        if (value) {
                            Toast.makeText(
                                applicationContext,
                                "Contenido actualizado exitosamente :)",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                })
        }
    }

    private fun initUnityAds() {
        // Initialized with the application context, so the SDK does not keep a reference to this
        // activity.
        UnityAds.initialize(
            applicationContext,
            "YOUR_UNITY_GAME_ID",
            false,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError,
                    message: String,
                ) {
                }
            }
        )
    }

    /**
     * ViewModelProvider returns the same instance for this activity on every call, so repeated
     * calls share one app state.
     */
    private fun getMainViewModel(): CounterViewModel {
        return ViewModelProvider(this).get(CounterViewModel::class.java)
    }

    private fun getAppViewModel(): PlaybackStateViewModel {
        // Uses AppViewModelFactory and is scoped to this activity. Every call here reaches the
        // same PlaybackStateViewModel whose LiveData the observers below watch.
        return ViewModelProvider(
            this,
            AppViewModelFactory.getInstance()
        ).get(PlaybackStateViewModel::class.java)
    }

    private fun observeViewModels() {
        // App state codes: 1 opens the no-internet screen, 2 signs in when no user is present, 3
        // runs the repair and rate checks, and 4 shows the update message. Other codes are
        // ignored.
        getMainViewModel().getAppState().observe(this) { handleAppStateChange(it) }

        getAppViewModel().getContentUpdateState().observe(this) { updateState ->
            handleContentUpdateState(updateState)
        }

        getAppViewModel().getSearchTag().observe(this) { onSearchTagChanged(it) }

        // The filter-bar visibility is only observed on phones.
        if (!this.isTablet()) {
            getAppViewModel().getFiltersVisibility()
                .observe(this) { updateComingSoonVisibility(it) }
        }

        getAppViewModel().getSelectedCategory().observe(this) {
            updateCategoryButtons(it)
        }

        getAppViewModel().getHomeBadgeCount().observe(this) { updateHomeBadge(it) }

        // A count of 0 shows the coming-soon badge without a number. The flag is then cleared so
        // later launches skip it.
        if (showBadgesNewTrailer) {
            setBadgeCount(0, R.id.navigation_coming_soon)
            this.putBoolean("showBadgesNewTrailer", false)
        }
    }

    private fun onSearchTagChanged(tag: String) {
        // The tag is reset to an empty string after use. The reset value does nothing because of
        // this check, and a tag that is delivered again cannot reopen the category.
        if (tag.isNotEmpty()) {
            this.showCategory(tag)
            getAppViewModel().getSearchTag().value = ""
        }
    }

    private fun handleAppStateChange(appState: Int) {
        when (appState) {
            1 -> openNoInternet()
            2 -> {
                // If a user is already signed in, state 2 has no effect here.
                if (FirebaseAuth.getInstance()
                        .currentUser == null
                ) {
                    checkFirebaseConnection()
                }
            }

            3 -> {
                checkRepairOrRateApp()
            }

            4 -> {
                binding.messageLabel.visibility = View.VISIBLE
            }
        }
    }

    private fun handleContentUpdateState(updateState: Int) {
        // Status 10 on the home tab shows the request button only for premium users with content
        // ready, and hides it otherwise. Status 10 on another tab changes nothing. Status 11
        // always hides the button, and other codes are ignored.
        if (updateState == 10) {
            if (binding.navView.selectedItemId == R.id.navigation_home) {
                if (userPreferences.isPremium && contentReady) {
                    binding.fab.show()
                } else {
                    binding.fab.hide()
                }
            }
        } else if (updateState == 11) {
            binding.fab.hide()
        }
    }

    private fun openNoInternet() {
        Intent(this, NoInternetAccessActivity::class.java).startActivityAndFinish(this)
    }

    private fun checkFirebaseConnection() {
        // Signs in with two values produced by CryptoUtils.decrypt. Success goes on to
        // loadRemoteConfig and failure opens the no-internet screen.
        FirebaseAuth.getInstance()
            .signInWithEmailAndPassword(
                CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", "ncwujhBjfrVMJsabGILELcZ6wS+UWKgBecHID1pek2Y="),
                CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", "agSgeUcXG9gMiegaJMyn2g==")
            )
            .addOnCompleteListener { task -> onFirebaseCheckComplete(task) }
    }

    private fun onFirebaseCheckComplete(task: Task<*>) {
        if (task.isSuccessful) {
            loadRemoteConfig()
        } else {
            openNoInternet()
        }
    }

    private fun loadRemoteConfig() {
        getDatabaseReference().child("app-preferences").get()
        getDatabaseReference()
            .child("app-preferences")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    // Firebase codes -24 (network error) and -4 (disconnected) map to the offline
                    // state. -3 (permission denied) maps to state 2, which signs in and, on
                    // success, runs this read again. Other codes set no state, but every error is
                    // recorded.
                    when (databaseError.code) {
                        -24, -4 -> getMainViewModel().setAppState(1)
                        -3 -> getMainViewModel().setAppState(2)
                    }

                    // registra el error en Crashlytics
                    FirebaseCrashlytics.getInstance()
                        .recordException(databaseError.toException())
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A null snapshot leaves the screen as it is, with no navigation or content
                    // loading.
                    if (dataSnapshot.value != null) {
                        val versionDatabaseJSON = getString(R.string.version_database)
                        // The stored database version falls back to the bundled version_database
                        // string. Equality with that string is later taken to mean no version has
                        // been stored yet.
                        var versionDatabase =
                            this@HomeActivity.getStringOrDefault(
                                "versionDatabaseContent",
                                versionDatabaseJSON
                            )

                        val versionRepair =
                            this@HomeActivity.getStringOrDefault(
                                "versionRepairContent",
                                "1A"
                            )

                        // A missing config is replaced by a default AppPreferences, which is
                        // stored the same way as a real one.
                        var appConfig = dataSnapshot.getValue(AppConfigTypeToken())
                        if (appConfig == null) appConfig = AppPreferences()
                        this@HomeActivity.putObject(appConfig)

                        // validamos la version de la app
                        val newVersionName = appConfig.appVersion

                        // The decryption key is the Firebase application ID with a prefix removed.
                        // The remote appVersion and the bundled indicator string are both
                        // decrypted with this same key, and the two results are compared further
                        // down.
                        val vA = FirebaseApp.getInstance().options.applicationId
                            .replace("YOUR_FIREBASE_APP_ID_PREFIX", "")
                        val validateAppVRealOld =
                            CryptoUtils.decrypt(vA, newVersionName)
                        val validateAppVReal =
                            FirebaseApp.getInstance().options.applicationId
                                .replace("YOUR_FIREBASE_APP_ID_PREFIX", "")

                        val indicatorVReal = CryptoUtils.decrypt(
                            validateAppVReal,
                            (getString(R.string.indicator).replace("indicatorRed:", "")).replace(
                                "50909556Hz+", ""
                            )
                        )

                        // On a first run the remote database version is adopted as the stored one.
                        // That makes the setup check below compare equal, so setup is skipped; the
                        // same block also starts the 8-hour window.
                        if (versionDatabase == getString(R.string.version_database)) { // establece la versión de la base de datos
                            versionDatabase = appConfig.versionDatabaseMovies
                            appConfig.timeRequestLogin = addHours(8).time
                            this@HomeActivity.putString(
                                "versionDatabaseContent",
                                versionDatabase
                            )

                            this@HomeActivity.putObject(appConfig)
                        }

                        // The repair version is only seeded when nothing was stored (the "1A"
                        // default or empty), so a remote change cannot overwrite an existing value
                        // here.
                        if (versionRepair == "1A" || versionRepair.isEmpty()) {
                            this@HomeActivity.putString(
                                "versionRepairContent",
                                appConfig.versionRepairContent
                            )
                        }

                        // Order of precedence: status 3 opens the new-app screen and status 2 the
                        // maintenance screen. Next, a version mismatch with validateVersionApp on
                        // opens the new-version screen. Next, a database version change opens
                        // setup. Only after all of these does content loading continue. Every
                        // branch except setup finishes this activity.
                        if (appConfig.appStatus == 3) {
                            finish()
                            NewAppActivity.start(this@HomeActivity)
                        } else {
                            if (appConfig.appStatus == 2) {
                                finish()
                                AppInMaintenanceActivity.start(
                                    this@HomeActivity,
                                    appConfig
                                )
                            } else {
                                if (validateAppVRealOld != indicatorVReal && appConfig.validateVersionApp) {
                                    finish()
                                    NewVersionActivity.start(this@HomeActivity)
                                } else {
                                    // Setup runs only when the remote version is not "0000000000",
                                    // differs from the stored one and validateVersionDB is true.
                                    // Example: stored "A", remote "B", validation on, so setup
                                    // opens.
                                    if (appConfig.versionDatabaseMovies != "0000000000" && versionDatabase != appConfig.versionDatabaseMovies && appConfig.validateVersionDB) {
                                        SettingUpAppActivity.start(
                                            this@HomeActivity,
                                            appConfig
                                        )
                                    } else {
                                        if (getInt2("fetchFullContentJson", 1111) == 1111) {
                                            fetchFullContent()
                                        } else {
                                            // With the content already downloaded, only the 8-hour
                                            // window is refreshed before the repair and rate
                                            // checks.
                                            appConfig.timeRequestLogin = addHours(8).time
                                            this@HomeActivity.putObject(appConfig)

                                            checkRepairOrRateApp()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sets content status 31. It then repairs when the stored repair version differs from
     * viewModel.versionRepairContent. Only when they match does a phone get a chance at the rate
     * prompt.
     */
    private fun checkRepairOrRateApp() {
        getAppViewModel().setContentStatus(31)
        if (this.getStringOrDefault(
                "versionRepairContent",
                "1A"
            ) != viewModel.versionRepairContent
        ) {
            repairContent()
        } else {
            if (!this.isTablet()) {
                showRateAppIfDue()
            }
        }
    }

    /**
     * Example: starting from the default of 1, successive calls store 2, 3, 4 and so on, and the
     * dialog appears when the counter reaches 4, 8, 12 and so on. The counter is saved each time,
     * so the count continues across launches.
     */
    private fun showRateAppIfDue() {
        if (rateAppCounter != 9999) {
            rateAppCounter++
            if (rateAppCounter % 4 == 0) {
                val rateApp = RateAppDialog()
                rateApp.show(
                    supportFragmentManager,
                    "ShowRateAppFragment"
                )
            }
            this.putInt("counterShowRateApp", rateAppCounter)
        }
    }

    private fun repairContent() {
        // The info dialog stays visible while the repair runs.
        val showGenericInfoNewStyleFragment = AnimatedInfoDialog.newInstance(
            params = GenericInfoArgs(
                titleId = R.string.reparando_contenido_danado,
                btnTitleId = R.string.ok_lo_entiendo,
                animationId = R.raw.editor_pwhroyso
            )
        )

        showGenericInfoNewStyleFragment.show(
            supportFragmentManager,
            "ShowGenericInfoNewStyleFragment"
        )

        // observeOnce takes a single result. On failure the dialog stays open and the repair
        // version is not stored, so the next check repairs again.
        RepositoryProvider.getHistoryRepository().repairContent()
            .observeOnce(this) { isSuccessful ->
                if (isSuccessful) {
                    this.putString(
                        "versionRepairContent",
                        viewModel.versionRepairContent
                    )

                    // The dialog may already have been closed by its button, so dismiss is called
                    // only if it is still added.
                    if (showGenericInfoNewStyleFragment.isAdded) showGenericInfoNewStyleFragment.dismiss()
                    Toast.makeText(
                        this,
                        "Contenido actualizado exitosamente :)",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
    }

    private fun setupBottomNavigation() {
        // The listener must be attached before selectedItemId is set, because setting the
        // selection calls the listener, and that call shows the home fragment.
        binding.navView.setOnItemSelectedListener { menuItem ->
            onNavigationItemSelected(menuItem)
        }
        binding.navView.selectedItemId = R.id.navigation_home
    }

    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // When a full-list screen is open, onBackPressed first restores the home layout, and the
        // chosen tab then replaces the fragment.
        if (fragmentOpened) {
            fragmentOpened = false
            returnToHomeOnBack = true
            onBackPressed()
        }

        // Home sets screen state 11 and tab state 10. Coming soon and favorites set 10 and 11 and
        // hide the filter and toolbar containers. Unknown ids return false, so the selection does
        // not change.
        return when (menuItem.itemId) {
            R.id.navigation_home -> {
                binding.homeFiltersContainer.visibility = View.VISIBLE
                binding.toolbarContainer.visibility = View.VISIBLE
                getAppViewModel().setScreenState(11)
                fragmentOpened = false
                returnToHomeOnBack = false
                replaceFragment(homeFragment)
                getAppViewModel().setTabState(10)
                true
            }

            R.id.navigation_coming_soon -> {
                binding.homeFiltersContainer.visibility = View.GONE
                binding.toolbarContainer.visibility = View.GONE
                getAppViewModel().setScreenState(10)
                fragmentOpened = false
                returnToHomeOnBack = false
                replaceFragment(comingSoonFragment)
                getAppViewModel().setTabState(11)
                true
            }

            R.id.navigation_favorites -> {
                binding.homeFiltersContainer.visibility = View.GONE
                binding.toolbarContainer.visibility = View.GONE
                getAppViewModel().setScreenState(10)
                fragmentOpened = false
                returnToHomeOnBack = false
                replaceFragment(favoritesFragment)
                getAppViewModel().setTabState(11)
                true
            }

            else -> {
                false
            }
        }
    }

    private fun updateComingSoonVisibility(value: Int?) {
        // 10 hides the filter bar and 11 leaves it unchanged. Any other value is applied directly
        // as the container's visibility.
        when (value) {
            10 -> binding.homeFiltersContainer.visibility = View.GONE
            11 -> {}
            else -> binding.homeFiltersContainer.visibility = value!!
        }
    }

    private fun updateCategoryButtons(selectedButton: Int?) {
        // Codes match the filter click handlers: 20 movies, 21 series, 23 novelas, 25 doramas, 26
        // animes. Other codes leave the buttons unchanged.
        when (selectedButton) {
            20 -> styleCategoryButton(binding.btnShowMovies)
            21 -> styleCategoryButton(binding.btnShowSeries)
            23 -> styleCategoryButton(binding.btnShowNovelas)
            25 -> styleCategoryButton(binding.btnShowDoramas)
            26 -> styleCategoryButton(binding.btnShowAnimes)
        }
    }

    /**
     * Resets all five buttons to the unselected look with tag "1" and then marks the chosen one
     * with tag "0". Because the click handlers act only on tag "1", tapping the selected button
     * again does nothing.
     */
    private fun styleCategoryButton(button: MaterialButton) {
        binding.btnShowMovies.icon = null
        binding.btnShowMovies.tag = "1"
        binding.btnShowMovies.backgroundTintList =
            ContextCompat.getColorStateList(applicationContext, R.color.black_393838)
        binding.btnShowMovies.gravity = Gravity.CENTER

        binding.btnShowSeries.icon = null
        binding.btnShowSeries.tag = "1"
        binding.btnShowSeries.backgroundTintList =
            ContextCompat.getColorStateList(applicationContext, R.color.black_393838)
        binding.btnShowSeries.gravity = Gravity.CENTER

        binding.btnShowNovelas.icon = null
        binding.btnShowNovelas.tag = "1"
        binding.btnShowNovelas.backgroundTintList =
            ContextCompat.getColorStateList(applicationContext, R.color.black_393838)
        binding.btnShowNovelas.gravity = Gravity.CENTER

        binding.btnShowDoramas.icon = null
        binding.btnShowDoramas.tag = "1"
        binding.btnShowDoramas.backgroundTintList =
            ContextCompat.getColorStateList(applicationContext, R.color.black_393838)
        binding.btnShowDoramas.gravity = Gravity.CENTER

        binding.btnShowAnimes.icon = null
        binding.btnShowAnimes.tag = "1"
        binding.btnShowAnimes.backgroundTintList =
            ContextCompat.getColorStateList(applicationContext, R.color.black_393838)
        binding.btnShowAnimes.gravity = Gravity.CENTER

        button.icon = ContextCompat.getDrawable(applicationContext, R.drawable.movie_roll)
        button.tag = "0"
        button.backgroundTintList =
            ContextCompat.getColorStateList(applicationContext, R.color.colorAccent)
        button.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    private fun updateHomeBadge(count: Int?) {
        setBadgeCount(count!!, R.id.navigation_home)
    }

    private fun setBadgeCount(count: Int, menuItemId: Int) {
        // The badge is created on the first call and reused after that.
        val badge = binding.navView.getOrCreateBadge(menuItemId)
        // A count of zero, as used for coming soon, skips badge.setNumber. badge.setVisible(true)
        // runs for every count.
        if (count > 0) badge.setNumber(count)
        badge.setVisible(true)
    }

    private fun setupClickListeners() {
        binding.whatNewButton.setOnClickListener { showWhatsNew(it) }
        binding.fab.setOnClickListener { openRequestContent(it) }
        binding.btnShowMovies.setOnClickListener { onFilterMoviesClick(it) }
        binding.btnShowSeries.setOnClickListener { onFilterSeriesClick(it) }
        binding.btnShowNovelas.setOnClickListener { onFilterNovelasClick(it) }
        binding.btnShowDoramas.setOnClickListener { onFilterDoramasClick(it) }
        binding.btnShowAnimes.setOnClickListener { onFilterAnimesClick(it) }
    }

    private fun showWhatsNew(v: View) {
        val modalBottomSheet = WhatsNewBottomSheet()
        modalBottomSheet.show(
            supportFragmentManager, "WhatsNewContentFragment"
        )
    }

    private fun openRequestContent(v: View) {
        startActivity(Intent(this, RequestContentActivity::class.java))
    }

    private fun onFilterMoviesClick(v: View) {
        // Tag "1" means the button is not selected. The new category travels back through
        // getSelectedCategory to updateCategoryButtons, which restyles the row.
        if (v.tag.toString() == "1") {
            getAppViewModel().selectCategory(20)
        }
    }

    private fun onFilterSeriesClick(v: View) {
        if (v.tag.toString() == "1") {
            getAppViewModel().selectCategory(21)
        }
    }

    private fun onFilterNovelasClick(v: View) {
        if (v.tag.toString() == "1") {
            getAppViewModel().selectCategory(23)
        }
    }

    private fun onFilterDoramasClick(v: View) {
        if (v.tag.toString() == "1") {
            getAppViewModel().selectCategory(25)
        }
    }

    private fun onFilterAnimesClick(v: View) {
        if (v.tag.toString() == "1") {
            getAppViewModel().selectCategory(26)
        }
    }

    /* *
	 * Muestra el buscador para la búsqueda de películas
	 * */
    fun onSearch(view: View) {
        this.logEvent(R.string.bt_search)
        // While a premium full download runs, search shows a toast instead of opening.
        if (contentReady) {
            val intent = Intent(this@HomeActivity, SearchContentActivity::class.java)
            startActivity(intent)
        } else {
            Toast.makeText(this, "Se esta actualizando el contenido", Toast.LENGTH_LONG).show()
        }
    }

    /* *
	 * Muestra todos los doramás disponibles en la aplicación
	 * */
    fun onShowAllDoramas(view: View) {
        // Setting both flags makes a back press or a tab tap rebuild the home view before anything
        // else.
        fragmentOpened = true
        returnToHomeOnBack = true
        replaceFragment(
            AllSeriesFragment.newInstance(
                typeContent = "doramas"
            )
        )
        binding.titleToolbar.text = "Doramas disponibles:"
        // Uses the same screen state as the non-home tabs and hides the filter bar while the list
        // is shown.
        getAppViewModel().setScreenState(10)
        binding.homeFiltersContainer.visibility = View.GONE
    }

    /* *
	 * Muestra todos los animés disponibles en la aplicación
	 * */
    fun onShowAllAnimes(view: View) {
        fragmentOpened = true
        returnToHomeOnBack = true
        replaceFragment(
            AllSeriesFragment.newInstance(
                typeContent = "animes"
            )
        )
        binding.titleToolbar.text = "Animes disponibles:"
        getAppViewModel().setScreenState(10)
        binding.homeFiltersContainer.visibility = View.GONE
    }

    /* *
	 * Muestra todas las novelas disponibles en la aplicación
	 * */
    fun onShowAllNovelas(view: View) {
        fragmentOpened = true
        returnToHomeOnBack = true
        replaceFragment(
            AllSeriesFragment.newInstance(
                typeContent = "novelas"
            )
        )
        binding.titleToolbar.text = "Novelas disponibles:"
        getAppViewModel().setScreenState(10)
        binding.homeFiltersContainer.visibility = View.GONE
    }

    /* *
	 * Muestra todas las series disponibles en la aplicación
	 * */
    fun onShowAllSeries(view: View) {
        fragmentOpened = true
        returnToHomeOnBack = true
        replaceFragment(
            AllSeriesFragment.newInstance(
                typeContent = "series"
            )
        )
        binding.titleToolbar.text = "Series disponibles:"
        getAppViewModel().setScreenState(10)
        binding.homeFiltersContainer.visibility = View.GONE
    }

    /* *
	 * Muestra todas las películas disponibles en la aplicación
	 * */
    fun onShowAllMovies(view: View) {
        // The category comes from the tapped view's tag. "Saga" opens the sagas list and any other
        // value opens a movie list for that category, with the title built by withGenreEmoji.
        val category = view.tag.toString()

        fragmentOpened = true
        returnToHomeOnBack = true
        if (category == "Saga") { // load all sagas
            replaceFragment(AllSagasFragment())
        } else {
            replaceFragment(
                AllMoviesFragment.newInstance(category)
            )
        }
        binding.titleToolbar.text = category.withGenreEmoji(this)
        getAppViewModel().setScreenState(10)

        // subtitleToolbar is nullable in the binding, so it exists only in some layouts and is
        // hidden only when present.
        binding.subtitleToolbar?.visibility = View.GONE
        binding.homeFiltersContainer.visibility = View.GONE
    }

    /* *
	 * Muestra el listado de la categoría de películas seleccionada
	 * */
    fun showCategory(category: String) {
        // Works like onShowAllMovies for a category name delivered by the search tag, but leaves
        // the filter bar and subtitle as they are.
        fragmentOpened = true
        returnToHomeOnBack = true
        if (category == "Saga") { // load all sagas
            replaceFragment(AllSagasFragment())
        } else {
            replaceFragment(
                AllMoviesFragment.newInstance(category)
            )
        }
        binding.titleToolbar.text = category.withGenreEmoji(this)
        getAppViewModel().setScreenState(10)
    }

    override fun onBackPressed() {
        // The first back press from a full-list screen restores the home fragment, title, filters
        // and subtitle, and clears both flags. The next back press goes to the default behaviour.
        // A tab selection also clears the flag, so back from any tab skips this restore.
        if (returnToHomeOnBack) {
            fragmentOpened = false
            returnToHomeOnBack = false

            binding.titleToolbar.text = getString(R.string.bienvenido)
            getAppViewModel().setScreenState(11)
            binding.homeFiltersContainer.visibility = View.VISIBLE
            binding.subtitleToolbar?.visibility = View.VISIBLE
            replaceFragment(homeFragment)
        } else {
            super.onBackPressed()
        }
    }

    fun onMoreOptions(view: View) {
        val intent = Intent(this@HomeActivity, MoreOptionsActivity::class.java)
        startActivity(intent)
    }
}
