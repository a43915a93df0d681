/*
 * Shows the legal warning. It logs the screen view, sets the layout, then fills one TextView with
 * a string resource that toSpanned turns into a Spanned, so that text can carry styling spans.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView

class LegalWarningActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    logScreenView(R.string.pt_legal_warning)
    setContentView(R.layout.activity_legal_warning)

    val legalWarningTextView = findViewById<TextView>(R.id.tv_descripcion_aviso_legal)
    val legalWarningDescription = getString(R.string.descripcion_aviso_legal)
    legalWarningTextView.text = legalWarningDescription.toSpanned()
  }
}
