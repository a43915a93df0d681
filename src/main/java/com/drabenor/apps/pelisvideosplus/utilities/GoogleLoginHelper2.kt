package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drabenor.apps.pelisvideosplus.R

/**
 * Exposes sign-in and sign-out progress through one LiveData. prepareLogin must run first, because
 * the other methods use its lateinit fields.
 */
class GoogleLoginHelper2 {
    private val tag = "LoginGoogle"
    private lateinit var mAuth: FirebaseAuth
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Values set here: 44 when an operation starts, 33 after Firebase sign-in succeeds, 66 after
     * sign-out succeeds, and 11 for any failure or cancel.
     */
    private val loginResult = MutableLiveData<Int>()

    private var signInLauncher: ActivityResultLauncher<Intent>? = null

    /** Autenticar en Firebase, mediante una cuenta de google */
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        val idToken = account.idToken
        // Only the ID token is passed. It is available because prepareLogin calls requestIdToken.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        mAuth.signInWithCredential(credential).addOnCompleteListener {
            onSignInComplete(it)
        }
    }

    /** Callback cuando la autenticacion se completa */
    private fun onSignInComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // The user is read only after a successful task, and its uid is asserted non-null for
            // Crashlytics.
            val user: FirebaseUser? = mAuth.currentUser
            /**
             *  SET uid FOR CRASHLYTICS REPORTS
             */
            FirebaseCrashlytics.getInstance().setUserId(user!!.uid)
            /** Autenticacion exitosa */
            loginResult.value = 33
        } else {
            /** Autenticacion fallida */
            Log.d(tag, "signInWithCredential:failure", task.exception)
            /** Fallo la autenticacion*/
            loginResult.value = 11
        }
    }

    /** Callback cuando se inicia una nueva activity y se espera un resultado*/
    private val onActivityResult = { activity: AppCompatActivity, _: GoogleLoginHelper2, result: ActivityResult ->
        val resultCode = result.resultCode
        val data = result.data

        /** Callback de la ventana para elegir la cuenta o crear una nueva */
        if (resultCode == Activity.RESULT_OK && data != null) {
            val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            // A null sign-in result is treated as a failed selection.
            val success = signInResult?.isSuccess ?: false
            if (success) {//Cuenta elegida
                val account = signInResult?.signInAccount
                Toast.makeText(activity, "Verificando...", Toast.LENGTH_SHORT).show()
                // Only reached when isSuccess is true, so the account is asserted non-null.
                firebaseAuthWithGoogle(account!!)
            } else {//Cancelo o fallo seleccion de cuenta
                // A failed or cancelled account pick reports the same 11 as a Firebase failure.
                loginResult.value = 11
            }
        } else {
            /** Cancelado o sin datos de resultado */
            loginResult.value = 11
        }
    }

    /** Callback cuando se completa cerrar sesion */
    private fun onSignOutComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            /** Cierre de sesion exitoso */
            loginResult.value = 66
        } else {
            // A sign-out failure also reports 11, so observers cannot tell it from a login failure
            // by value alone.
            loginResult.value = 11
        }
    }

    /** Preparar instancias del login de google, autenticaciones de firebase, y resultados de
     * la activity*/
    fun prepareLogin(activity: AppCompatActivity) : LiveData<Int> {
        /** Configurar login con google */
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        /** Preparar cliente del login con google */
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)

        /** Preparar instancia de Firebase Auth */
        mAuth = FirebaseAuth.getInstance()

        /** Registrar el callback del resultado del login de google */
        signInLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            onActivityResult(activity, this, result)
        }

        /** Devolver live data que sera utilizado por la activity que se autentica con google,
         * para actualizar datos y ui */
        return loginResult
    }

    /** Iniciar login de google, iniciara una activity esperando un resultado
     * es decir, la ventana con las cuentas de google del dispositivo y la opcion de crear
     * una nueva, y segun la opcion que se elija, el resultado del registro o cancelación
     * */
    fun launchSignIn(activity: AppCompatActivity) {
        // LiveData.value must be set on the main thread. This posts 44 before launching so
        // observers can show progress.
        loginResult.value = 44
        /** Mostrar aviso de carga, mientras se completa el signIn*/
        Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_LONG).show()
        /** Obtener la ventana/activity correspondiente a el login de google, para lanzarla y
         * recibir el resultado  */
        val signInIntent = mGoogleSignInClient.signInIntent
        // The launcher comes from prepareLogin. androidx requires that registration to happen
        // before the activity is started.
        signInLauncher?.launch(signInIntent)
    }

    /** Cerrar sesion de la cuenta de google */
    fun signOut() {
        // Calling this before prepareLogin throws, because the lateinit client is not yet set.
        loginResult.value = 44
        /** Cerrar sesion de google y esperar resultado */
        mGoogleSignInClient.signOut().addOnCompleteListener { this.onSignOutComplete(it) }
    }
}
