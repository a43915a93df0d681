/*
 * Holds an error code and message that Gson parses from a response.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FailModel (
    @SerializedName("code")
    val code : Int = 40,

    @SerializedName("message")
    val message : String = ""
)
