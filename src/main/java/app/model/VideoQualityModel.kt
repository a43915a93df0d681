/*
 * One playable video source with its quality label, read by Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * An absent cookie key becomes "none" rather than empty; the JSON "name" key fills qualityName.
 */
data class VideoQualityModel(
        @SerializedName("sourceUrl") val sourceUrl: String = "",
        @SerializedName("cookie") val cookie: String = "none",
        @SerializedName("quality") val quality: String = "",
        @SerializedName("name") val qualityName: String = "",
        @SerializedName("isBackupUrl") val isBackupUrl: Boolean = false)
