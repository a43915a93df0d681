/*
 * Gson maps the success and data JSON keys onto these two fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class VideoAPIModel(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: String = "",
)
