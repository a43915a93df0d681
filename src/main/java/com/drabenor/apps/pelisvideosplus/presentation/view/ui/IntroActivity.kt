/*
 * Entry screen where the user types an access code to unlock the app. onLogin trims the input and
 * passes it to validateCode, which checks it against the local AccessCodes list and saves a
 * UserPreferences object, plus a secure enableAllApp flag for some codes. It then opens
 * SettingUpAppActivity and finishes this screen a second later. checkAccessCode is a database
 * variant: it reads the code under access-codes in Firebase Realtime Database, accepts two stored
 * values, deletes the entry and opens the same next screen. A privacy policy dialog is shown each
 * time onCreate runs.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.utilities.AccessCodes
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.openWhatsApp
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.utilities.putSecureString
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import app.databinding.IntroActivityBinding
import app.model.AppPreferences
import app.model.UserPreferences
import java.nio.charset.Charset
import java.util.UUID

class IntroActivity : BaseActivity() {

  companion object Launcher {

    fun start(context: Context, appPreferences: AppPreferences) {
      val starter = Intent(context, IntroActivity::class.java)
      starter.putInIntent(appPreferences)
      context.startActivity(starter)
    }
  }

  private lateinit var binding: IntroActivityBinding
  private lateinit var auth: FirebaseAuth

  /**
   * Forwards viewModel from BaseActivity into the next intent. finish is delayed 1000 ms on the
   * main looper, so this screen stays briefly behind the new one before it closes.
   */
  private fun openSettingUpApp() {
    val starter = Intent(this, SettingUpAppActivity::class.java)
    starter.putInIntent(viewModel)
    startActivity(starter)
    Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000)
  }

  private fun validateCode(code: String) {
    val codes = AccessCodes.codes()
    var enableAllApp = false
    // Only codes in the local list pass. Three of them enable all content; any other valid code
    // saves enableAllApp = false in the preferences and writes no secure flag.
    if (codes.contains(code)) {
      // these codes unlock all content
      when(code) {
        "1BienvEnido1", "bienvenidos2021", "bienvenido2021" -> {
          enableAllApp = true
          putSecureString("enableAllApp", "disponible")
        }
      }

      val plainId = "TPelimS90S70*Ly"
      // nameUUIDFromBytes builds a name-based MD5 UUID, so this fixed input gives the same id on
      // every device and install. firebaseToken, by contrast, is random for each login.
      val uuid = UUID.nameUUIDFromBytes(plainId.toByteArray(Charset.forName("utf8")))
      val firebaseToken = UUID.randomUUID().toString()
      val userPreferences = UserPreferences("", uuid.toString(), firebaseToken, enableAllApp = enableAllApp)
      putObject(userPreferences)
      openSettingUpApp()
    } else {
      Toast.makeText(baseContext, getString(R.string.codigo_invalido), Toast.LENGTH_SHORT).show()
    }
  }

  private fun checkAccessCode(code: String) {
    getDatabaseReference()
      .child("access-codes")
      .child(code)
      .addListenerForSingleValueEvent(object : ValueEventListener {

        // On a read failure the progress bar is hidden, a generic error toast is shown and the
        // error is recorded.
        override fun onCancelled(databaseError: DatabaseError) {
          hideProgress()
          Toast.makeText(baseContext, R.string.message_error_2, Toast.LENGTH_SHORT).show()
          FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
          val content = dataSnapshot.value
          if (content != null) {
            if (content.toString() == "1" || content.toString() == "TodoDisponible") {
              if (content.toString() == "TodoDisponible") {
                putSecureString("enableAllApp", "disponible")
              } else {
                putSecureString("enableAllApp", "nodisponible")
              }
              // Removing the node makes a later lookup of the same code return null and be
              // rejected. The removal is not awaited before the next screen opens.
              getDatabaseReference()
                .child("access-codes")
                .child(code)
                .removeValue()
              openSettingUpApp()
            } else {
              hideProgress()
              Toast.makeText(baseContext, getString(R.string.codigo_invalido), Toast.LENGTH_SHORT).show()
            }
          } else {
            hideProgress()
            Toast.makeText(baseContext, getString(R.string.codigo_invalido), Toast.LENGTH_SHORT).show()
          }
        }
      })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // On tablets the screen is locked to landscape before the layout is inflated.
    if (isTablet()) {
      requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    binding = IntroActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    initSnowFlakesLayout()
    initProgressBar()

    auth = Firebase.auth

    PrivacyPolicyDialog().show(supportFragmentManager, "ShowSMSPrivacyPolicyFragment")
  }

  fun onLogin(view: View) {
    logEvent(R.string.bt_login)
    // Whitespace is trimmed, so an input of only spaces counts as empty and never reaches
    // validateCode.
    val code = binding.codeInput.text.toString().trim()
    if (code.isNotEmpty()) {
      validateCode(code)
    } else {
      Toast.makeText(applicationContext, getString(R.string.debe_ingresar_un_codigo), Toast.LENGTH_SHORT).show()
    }
  }

  fun onOpenWhatsApp(view: View) {
    logEvent(R.string.bt_open_whatsapp)
    openWhatsApp()
  }

  fun onForgotPassword(view: View) { }
}
