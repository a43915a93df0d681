/*
 * Server settings read from Firebase Realtime Database, with defaults that let deserialization
 * proceed when fields are missing.
 */
package app.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Fields in the database record that have no matching property are ignored.
 */
@IgnoreExtraProperties
data class PreferencesServer(
    var dueDate: Long = 0L,
    val id: String = "00000000",
    val key: String = "00000000",
    val fullCDS: Int = 1,
    val urlFC: String = "https://downloads.example/file/contents_v52.json/file"
)
