/*
 * Hosts FavoritesListFragment after inflating the binding. The BaseActivity snowflake and progress
 * bar setup runs after setContentView and before the fragment is added.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.utilities.replaceFragment
import app.databinding.FavoritesContentBinding

class FavoritesContentActivity : BaseActivity() {

  private lateinit var binding: FavoritesContentBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = FavoritesContentBinding.inflate(layoutInflater)
    setContentView(binding.root)

    initSnowFlakesLayout()
    initProgressBar()
    replaceFragment(FavoritesListFragment())
  }
}
