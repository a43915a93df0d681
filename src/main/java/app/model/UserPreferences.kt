/*
 * Token and flag holder; only userAdversingID is var, isPremium defaults true.
 */
package app.model

data class UserPreferences(
    val tokenGetData:String = "",
    val tokenDataLocal:String = "",
    val tokenUser:String = "",
    var userAdversingID : String = "",
    val isPremium: Boolean = true,
    val enableAllApp: Boolean = false
)
