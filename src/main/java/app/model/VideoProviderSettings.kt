/*
 * Settings read from Firebase, pairing pattern strings with position lists; every field has a
 * default, giving Firebase its required no-argument constructor.
 */
package app.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Keys in the stored data with no matching property are skipped.
 */
@IgnoreExtraProperties
data class VideoProviderSettings(
    var dueDate:Long=0,
    val extCs: String = "<div id=\"ideoolink\"(.+)>(.*?)</div>SEPAR(.*?)&token=",
    val posiExts: String = "2,1",
    val extCTs: String = "link'\\)\\.innerHTML = (.+)\\'\\)\\.SEPARtoken=(.+)",
    val posiExtTs: String = "1,1"
)
