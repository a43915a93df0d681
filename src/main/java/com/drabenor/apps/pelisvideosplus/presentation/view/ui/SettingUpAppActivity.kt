package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import app.ui.adapters.SimpleBannerAdapter
import app.databinding.ActivitySettingUpAppBinding
import app.model.AppPreferences
import app.model.UserPreferences

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.SerieListViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.fromActivityIntent
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.observeOnce
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.utilities.putString

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Actividad inicial de configuración de la app.
 *
 * Se encarga de:
 *
 * - Cargar datos iniciales (contenido, repair, etc.).
 * - Mostrar un banner y un mensaje mientras se configura la app.
 * - Subscribir a tópicos de notificaciones (Firebase Cloud Messaging).
 * - Llevar al usuario a [HomeActivity] cuando todo está listo.
 *
 * Además muestra un simple mecanismo de reintento
 * si ocurre algún error al obtener datos.
 */
class SettingUpAppActivity : AppCompatActivity() {

    /* Componentes de UI y datos locales */
    private lateinit var binding: ActivitySettingUpAppBinding
    /**
     * Lazy so the intent is read only after the activity has received it, not at construction.
     */
    private val appPreferences: AppPreferences by lazy {
        fromActivityIntent(AppPreferences::class.java)
    }
    private var adapter: SimpleBannerAdapter? = null

    private val userPreferences: UserPreferences by lazy {
        getObject(UserPreferences::class.java)
    }

    /* Estado simple de la pantalla (mensaje, idioma y reintentos) */
    private var settingMessage: String = ""
    private var language: String = if (Locale.getDefault().language == "es") "es" else "es"
    private var retryCount: Int = 0
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Each run advances the banner progress by one and posts itself again after 1200 ms, until
     * onStop removes it.
     */
    private val retryRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            scheduleRetry()
        }
    }

    companion object {

        /**
         * Inicia [SettingUpAppActivity] pasando el [AppPreferences]
         * que se usará para configurar datos iniciales.
         */
        fun start(
            context: Context,
            appPreferences: AppPreferences
        ) {
            val intent = Intent(context, SettingUpAppActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK removes the activities already in the task. NEW_TASK
                // also allows starting from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putInIntent(appPreferences)
            }

            context.startActivity(intent)
        }
    }

    /**
     * Decide, según el flag "agregarTodaData", qué flujo de inicialización ejecutar:
     *
     * - Si "agregarTodaData" viene en true → configura datos completos y navega a HomeActivity.
     * - Si viene en false → solo revisa estado de repair / versión de contenido.
     */
    private fun loadData() {

        // Defaults to true, so a launch where the flag was never written takes the full setup
        // path. Both success paths store false, so later launches only check repair and database
        // version.
        if (getBoolean2("agregarTodaData", true)) {

            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                // The advertising ID lookup blocks, so it runs on the IO dispatcher. When it
                // yields no ID, the user token is stored instead.
                val idAdvertising =
                    AdvertisingIdClient.getAdvertisingIdInfo(this@SettingUpAppActivity).id
                        ?: userPreferences.tokenUser
                userPreferences.userAdversingID = idAdvertising
                this@SettingUpAppActivity.putObject(userPreferences)
            }

            RepositoryProvider.getFavoriteRepository()
                .fetchVersionRepair(this)
                .observe(this) {

                    // Guardamos información clave
                    putString("versionRepairContent", appPreferences.versionRepairContent)
                    // These flags are all written before HomeActivity is started.
                    putString("versionDatabaseContent", appPreferences.versionDatabaseMovies)
                    putBoolean("showHome", true)
                    putBoolean("agregarTodaData", false)
                    putBoolean("fetchContentFromAPI", true)

                    HomeActivity.start(this)

                    Handler(Looper.getMainLooper()).postDelayed( {
                        finish()
                    }, 1000 )
                }

        } else {
            RepositoryProvider.getHistoryRepository().repairContent()
                .observeOnce(this) { isUpdateSuccessful ->
                    if (isUpdateSuccessful) {
                        // The repair version is saved only when the repair succeeded. The database
                        // check runs either way.
                        putString("versionRepairContent", appPreferences.versionRepairContent)
                    }
                    checkDatabaseVersion()
                }
        }
    }

    /**
     * Verifica si la versión de la base de datos local coincide con la versión esperada.
     *
     * Si todo está OK → navega a HomeActivity y desactiva "agregarTodaData".
     * Si algo falla → muestra mensaje de error y opción de reintentar.
     */
    private fun checkDatabaseVersion() {
        RepositoryProvider.getFavoriteRepository()
            .isDatabaseVersionCurrent(appPreferences.versionDatabaseMovies)
            .observe(this) {
                if (it) {
                    HomeActivity.start(this)
                    // Clearing the flag makes the next launch skip the full setup path.
                    putBoolean("agregarTodaData", false)
                    finish()
                } else {
                    // On a version mismatch the screen stays open, and onRefresh repeats loadData.
                    showError()
                }
            }
    }

    /**
     * Builds a new provider on each access, but it returns the same ViewModel instance for this
     * activity.
     */
    private val viewModel: SerieListViewModel
        get() = ViewModelProvider(this)[SerieListViewModel::class.java]

    /**
     * Observa la lista de contenido del ViewModel y actualiza el adaptador del banner
     * cuando los datos llegan.
     */
    private fun observeContentList() {
        viewModel.contentList.observe(this) {
            adapter?.setItems(it)
        }
    }

    /** Agenda el siguiente avance del banner. */
    private fun scheduleRetry() {
        handler.postDelayed(retryRunnable, 1_200)
    }

    /**
     * Incrementa el contador y lo aplica a la vista del banner.
     */
    private fun updateProgress() {
        // Never reset, so it keeps growing for the life of the activity. It drives banner
        // progress, not a retry limit.
        retryCount++
        binding.answers.currentItem = retryCount
    }

    /**
     * Se suscribe a los tópicos de FCM según el idioma actual.
     */
    private fun subscribeToTopics() {
        language = language

        val topicPrefix = "pelisplus_max_"
        // With language "es" the topics are "pelisplus_max_es" and "pelisplus_max_news_es".
        FirebaseMessaging.getInstance()
            .subscribeToTopic("${topicPrefix}$language")

        FirebaseMessaging.getInstance()
            .subscribeToTopic("${topicPrefix}news_${language}")
    }

    /**
     * Muestra mensaje de error y habilita el botón para volver a intentar.
     */
    private fun showError() {
        binding.messageText.text = getString(R.string.message_warning_4)
        binding.tryAgain.visibility = View.VISIBLE
        Toast.makeText(
            applicationContext,
            R.string.message_warning_4,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingUpAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Si "agregarTodaData" está en true, subscribimos a FCM
        // (solo si el usuario es premium) y preparamos el mensaje de "setting up".
        settingMessage = if (getBoolean2("agregarTodaData", true)) {
            // Topics are subscribed only on the full setup path and only for premium users.
            if (userPreferences.isPremium) subscribeToTopics()
            getString(R.string.estamos_configurando_tu_experiencia_para_que_disfrutes_la_app_la_maximo)
        } else {
            viewModel.loadContent()
            getString(R.string.estamos_agregando_nuevo_contenido_para_que_disfrutes_al_maximo)
        }

        // Banner inicial
        adapter = SimpleBannerAdapter()
        // Attached before observeContentList starts, because items that arrive while the adapter
        // is null are dropped.
        binding.answers.adapter = adapter
        binding.messageText.text = settingMessage

        loadData()
        observeContentList()
        // Calling run directly shows the first tick at once and starts the repeating loop.
        retryRunnable.run()
    }

    override fun onDestroy() {
        if (binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        super.onDestroy()
    }

    /** Click en el botón de reintento: resetea UI y vuelve a intentar cargar datos. */
    fun onRefresh(view: View) {
        // Restores the message set in onCreate over the error text before retrying.
        binding.messageText.text = settingMessage
        binding.tryAgain.visibility = View.GONE
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Restarts the banner loop when the activity becomes visible again.
        handler.removeCallbacks(retryRunnable)
        scheduleRetry()
    }

    override fun onResume() {
        if (!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onStop() {
        if (binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        // Stops the banner loop while the activity is not visible.
        handler.removeCallbacks(retryRunnable)
        super.onStop()
    }

}
