/*
 * Runs Google sign-in and sign-out through Firebase Auth and reports progress as integer codes on
 * a single LiveData. login builds the Google client and the Firebase instance, registers the
 * activity-result launcher and returns the status stream. launchSignInIntent then opens the Google
 * account picker, and its result flows through onActivityResult into firebaseAuthWithGoogle and
 * onSignInComplete. signOut relies only on the client created in login. Each path writes to
 * status: 44 when an operation starts, 33 after Firebase sign-in succeeds, 66 after sign-out
 * succeeds and 11 on any failure.
 */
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

class GoogleLoginHelper {
    private val tag: String = "LoginHuawei"
    /**
     * Assigned in login, so calling launchSignInIntent or signOut before login throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mAuth: FirebaseAuth
    private var signInLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * This stream is shared by sign-in and sign-out and is written with .value, so writes must
     * happen on the main thread, where Task listeners run by default.
     */
    private val status: MutableLiveData<Int> = MutableLiveData()

    /**
     * Must run before the activity reaches STARTED, because registerForActivityResult throws
     * IllegalStateException after that point, so call it from onCreate.
     */
    fun login(activity: AppCompatActivity): LiveData<Int> {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id)).requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        mAuth = FirebaseAuth.getInstance()

        // Código para resultado GoogleSignin
        signInLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(activity, this, it)
        }
        return status
    }

    fun launchSignInIntent(activity: AppCompatActivity) {
        // Status stays 44 until a callback sets it again: 11 if the picker is cancelled, or 33 or
        // 11 once Firebase answers.
        status.value = 44
        Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_LONG).show()
        val signInIntent = mGoogleSignInClient.signInIntent
        signInLauncher?.launch(signInIntent)
    }

    fun signOut() {
        status.value = 44
        // The result arrives asynchronously, and status stays 44 until the listener sets 66 or 11.
        mGoogleSignInClient.signOut().addOnCompleteListener { onSignOutComplete(this, it) }
    }

    private fun firebaseAuthWithGoogle(idToken: GoogleSignInAccount) {
        // Only the ID token is passed, with no access token; it exists because login requested it
        // with default_web_client_id.
        val credential = GoogleAuthProvider.getCredential(idToken.idToken, null)
        mAuth.signInWithCredential(credential).addOnCompleteListener { onSignInComplete(this, it) }
    }

    private fun onSignOutComplete(helper: GoogleLoginHelper, it: Task<Void>) {
        when {
            it.isSuccessful -> {
                helper.status.value = 66
            }
            else -> {
                helper.status.value = 11
            }
        }
    }

    /**
     * Every branch that stops before Firebase sets 11: a result code other than RESULT_OK, missing
     * data, a null sign-in result or an unsuccessful one.
     */
    private fun onActivityResult(activity: AppCompatActivity, helper: GoogleLoginHelper, result: ActivityResult) {
        when {
            result.resultCode == Activity.RESULT_OK -> {
                if (result.data != null) {
                    val task = result.data
                    val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(task!!)
                    when {
                        signInResult != null -> {
                            if (signInResult.isSuccess) {
                                val idToken = signInResult.signInAccount
                                Toast.makeText(
                                    activity,
                                    "Verificando...",
                                    Toast.LENGTH_SHORT).show()
                                // A successful result is expected to carry an account; if it is
                                // null, !! throws.
                                helper.firebaseAuthWithGoogle(idToken!!)
                            }
                            else helper.status.value = 11
                        }
                        else -> {
                            helper.status.value = 11
                        }
                    }
                }
                else {
                    helper.status.value = 11
                }
            }
            else -> {
                helper.status.value = 11
            }
        }
    }

    private fun onSignInComplete(helper: GoogleLoginHelper, task: Task<AuthResult>) {
        when {
            task.isSuccessful -> {
                val user: FirebaseUser? = helper.mAuth.currentUser
                // Tags Crashlytics reports with the Firebase uid; !! throws if currentUser is
                // unexpectedly null after success.
                FirebaseCrashlytics.getInstance().setUserId(user!!.uid)
                helper.status.value = 33
            }
            else -> {
                // The exception goes only to the debug log, and observers see just 11.
                Log.d(helper.tag, "signInWithCredential:failure", task.exception)
                helper.status.value = 11
            }
        }
    }
}
