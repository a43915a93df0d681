/*
 * Lets the user sign in or out with Google and syncs favorites after sign-in. onCreate derives
 * signedIn from the current Firebase user and draws the matching state. It then builds a
 * SyncViewModel from three repositories and observes auth events from GoogleLoginHelper2.
 * onAuthEvent turns each integer event into UI changes, and the sign-in event starts observeSync.
 * The Resource states from that sync drive the progress views and the syncing flag. signedIn and
 * syncing are the shared state that the show methods and onBackPressed read.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.utilities.GoogleLoginHelper2
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.Resource
import com.drabenor.apps.pelisvideosplus.utilities.SyncViewModel
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.showConfirmDialog
import app.databinding.BackupBinding

class BackupActivity : BaseActivity() {
    private lateinit var binding: BackupBinding
    private val firebaseAuth: FirebaseAuth = Firebase.auth
    private val authViewModel = GoogleLoginHelper2()
    private var signedIn: Boolean = false
    private var syncViewModel: SyncViewModel? = null
    private var syncing: Boolean = false

    /**
     * 44 shows progress; 33 stores isSignIn true, shows the signed-in state and starts sync
     * observation; 11 shows an error toast; 66 stores isSignIn false, signs out, calls
     * applyAuthConfig and asks for a restart; 22 hides progress; null or any other value does
     * nothing.
     */
    private fun onAuthEvent(event: Int?) = when (event) {
        44 -> showProgress()
        33 -> {
            putBoolean("isSignIn", true)
            hideProgress()
            showSignedInState()
            // observeSync dereferences syncViewModel with !!, so this event must arrive after
            // onCreate has built it and before onDestroy clears it.
            observeSync()
        }
        11 -> {
            hideProgress()
            Toast.makeText(this, R.string.message_error_3, Toast.LENGTH_LONG).show()
        }
        66 -> {
            putBoolean("isSignIn", false)
            // Firebase is signed out first, so applyAuthConfig's sign-in starts from no current
            // user.
            firebaseAuth.signOut()
            applyAuthConfig()
            showSignedOutState()
            hideProgress()
            showConfirmDialog(
                message = "Tu sesión se cerro exitosamente, para aplicar los cambios debes cerrar la app y volver abrir.",
                positive = getString(R.string.ok_lo_entiendo),
            )
        }
        22 -> hideProgress()
        else -> Unit
    }


    /**
     * Starts a Firebase email-and-password sign-in whose two arguments come from
     * CryptoUtils.decrypt; the returned task is not observed here.
     */
    private fun applyAuthConfig() {
        Firebase.auth.signInWithEmailAndPassword(
            CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", "ncwujhBjfrVMJsabGILELcZ6wS+UWKgBecHID1pek2Y="),
            CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", "agSgeUcXG9gMiegaJMyn2g==")
        )
    }

    override fun onBackPressed() {
        // While a sync is loading, back presses are swallowed, so the screen stays until the sync
        // reports another state.
        if (syncing) return
        super.onBackPressed()
    }

    fun onClickSignIn(view: View) {
        logEvent(R.string.bt_singnout)
        authViewModel.launchSignIn(this)
    }

    fun onClickSignOut(view: View) {
        logEvent(R.string.bt_singnin)
        showConfirmDialog(
            message = "Estas seguro que quieres cerrar sesión ? tu contenido favorito se dejara de sincronizar :(",
        ) { authViewModel.signOut() }
    }

    private fun showSyncProgress()  {
        binding.progressBar.visibility = View.VISIBLE
        binding.smsProgressText.visibility = View.VISIBLE
        binding.btnSignOut.visibility = View.GONE
        binding.smsProgressText.text = "Sincronizando tus favoritos..."
    }

    /**
     * The observer is bound to this activity's lifecycle, so updates stop reaching onSyncState
     * once it is destroyed.
     */
    private fun observeSync() = syncViewModel!!.getBackup().observe(this) { onSyncState(it) }


    private fun onSyncState(result: Resource) {
        // Only loading sets syncing true; success, idle and error all clear it and bring back the
        // sign-out button through showSyncIdle.
        when (result) {
            is Resource.ResourceLoading -> {
                syncing = true
                showSyncProgress()
            }
            is Resource.ResourceSuccess -> {
                syncing = false
                Toast.makeText(applicationContext, "Sincronización exitosa :)", Toast.LENGTH_LONG).show()
                showSyncIdle()
            }
            is Resource.Idle -> {
                syncing= false
                showSyncIdle()
            }
            is Resource.ResourceError -> {
                syncing= false
                showSyncIdle()
                Toast.makeText(applicationContext, result.failure.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showSignedOutState() {
        signedIn = false
        binding.smsText.text =
            "Inicia sesión con Google para guardar tu contenido favorito y progreso de tus pelis-series favoritas"
        binding.btnSignIn.visibility = View.VISIBLE
        binding.btnSignOut.visibility = View.GONE
    }

    private fun showSignedInState() {
        signedIn = true
        val user = firebaseAuth.currentUser
        binding.smsText.text =
            "Has iniciado sesión con tu cuenta de Google(${user?.email}), tu contenido favorito se esta sincronizando automaticamente :)"
        // The sign-out button is left unchanged here; refreshAuthState or showSyncIdle make it
        // visible.
        binding.btnSignIn.visibility = View.GONE
    }

    private fun showSyncIdle() {
        // INVISIBLE instead of GONE keeps the space of the progress views, so the layout does not
        // shift between sync states.
        binding.progressBar.visibility = View.INVISIBLE
        binding.smsProgressText.visibility = View.INVISIBLE
        binding.btnSignOut.visibility = View.VISIBLE
        binding.smsProgressText.text = "..."
    }

    private fun refreshAuthState() {
        initSnowFlakesLayout()
        initProgressBar()
        if (signedIn) {
            // On first draw no sync has run yet, so the sign-out button is shown directly rather
            // than through showSyncIdle.
            binding.btnSignOut.visibility = View.VISIBLE
            showSignedInState()
        } else {
            showSignedOutState()
        }
    }

    private fun observeAuthEvents() {
        authViewModel.prepareLogin(this).observe(this) { onAuthEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTablet()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        logScreenView(R.string.pt_backup)
        binding = BackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null current user gives an empty uid and counts as signed out; a uid equal to the
        // fixed value also counts as signed out.
        signedIn =
            (firebaseAuth.currentUser?.uid ?: "").isNotEmpty() && firebaseAuth.currentUser
                ?.uid != "8agXPlfSGlXE7CnwFUGItGrUENA3"

        refreshAuthState()
        syncViewModel = SyncViewModel(
            moviesRepository = RepositoryProvider.getFavoriteRepository(),
            seriesRepository = RepositoryProvider.getSubscriptionRepository(),
            favoritesRepository = RepositoryProvider.getUserRepository(),
        )
        // Auth events are observed only after syncViewModel exists, because the sign-in event
        // calls observeSync.
        observeAuthEvents()
    }

    override fun onDestroy() {
        syncViewModel = null
        if (binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        super.onDestroy()
    }

    override fun onResume() {
        if (!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onStop() {
        if (binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        super.onStop()
    }
    companion object {
        const val REQUEST_CODE: Int = 1955
    }
}
