/*
 * Creates a SelectSourcesDialog and fills in its title, sources and callback before showing it,
 * with the class name as tag. With a null activity the sheet is built but never shown.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import androidx.fragment.app.FragmentActivity

fun showSelectSourceDialog(
    activity: FragmentActivity?,
    title: String = "Selecciona una opción para ver esta peli:",
    sources: List<String>,
    onSelectListener: (Int) -> Unit
) {

    val sheet = SelectSourcesDialog()
    sheet.title = title
    sheet.sources = sources
    sheet.onSelectListener = onSelectListener

    activity?.let {
        sheet.show(it.supportFragmentManager, SelectSourcesDialog::class.java.name)
    }
}
