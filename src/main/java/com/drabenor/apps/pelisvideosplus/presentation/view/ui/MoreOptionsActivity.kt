/*
 * Menu screen whose buttons all go through onClick. Each branch logs an event named by a string
 * resource, then opens a link, a chat group or another activity. The screen view is logged in
 * onCreate before the layout is inflated. A view id that matches no branch falls through the when
 * with no effect.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.utilities.openTelegramGroup
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView
import app.databinding.MoreOptionsBinding

class MoreOptionsActivity : BaseActivity() {

  private lateinit var binding: MoreOptionsBinding

  /**
   * Backup, legal warning and settings start on top of this activity without finishing it, so
   * pressing back returns here.
   */
  fun onClick(v: View) {
    when (v.id) {
      R.id.action_apps -> {
        logEvent(R.string.bt_more_apps)
        openUrl("https://links.example/more-apps")
      }

      R.id.action_backup -> {
        logEvent(R.string.bt_backup)
        val starter = Intent(this, BackupActivity::class.java)
        startActivity(starter)
      }

      R.id.action_contact -> {
        logEvent(R.string.bt_contact)
        openTelegramGroup()
      }

      R.id.action_legal_warning -> {
        logEvent(R.string.bt_legal_warning)
        val legalWarningIntent = Intent(this, LegalWarningActivity::class.java)
        startActivity(legalWarningIntent)
      }

      R.id.action_rate_app -> {
        logEvent(R.string.bt_mo_rate_app)
        openUrl("https://links.example/rate-app-pelisplus-max")
      }

      R.id.action_settings -> {
        logEvent(R.string.bt_settings)
        val starter = Intent(this, SettingsActivity::class.java)
        startActivity(starter)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    logScreenView(R.string.pt_more_options)

    binding = MoreOptionsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    initSnowFlakesLayout()
  }
}
