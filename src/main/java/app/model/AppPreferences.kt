/*
 * Holds app-wide settings read from Firebase, such as status, maintenance time and content version
 * strings.
 */
package app.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Every parameter has a default, so a no-argument constructor exists for Firebase mapping, and
 * unknown database keys are ignored.
 */
@IgnoreExtraProperties
data class AppPreferences constructor(
    val appStatus: Int = 1,
    val maintenanceTime: Long = 0L,
    var timeRequestLogin: Long = 0L,
    val appVersion : String = "",
    var versionDatabaseMovies : String = "0000000000",
    val versionRepairContent: String = "1A",
    var versionDatabaseComingSoon: String = "",
    val validateVersionApp: Boolean = true,
    val validateVersionDB: Boolean = true
)
