/*
 * Parses a Gson response listing video sources with quality labels, and getURLQuality720p picks
 * one source URL from it.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FembedModel(

    @SerializedName("captions") val captions : List<Any> = emptyList(),

    @SerializedName("data") val response : List<Data> = emptyList(),

    @SerializedName("is_vr") val isVr : Boolean = false,

    @SerializedName("success") val success : Boolean = false) {

    data class Data(
        @SerializedName("file") val sourceUrl: String = "",
        @SerializedName("label") val quality: String = "",
        @SerializedName("type") val type: String = ""
    )

    /**
     * Returns "none" when there are no sources. Otherwise it returns the first source whose label
     * contains 720, or else the first source overall.
     */
    fun getURLQuality720p() : String{
        if (response.isEmpty()) return "none"
        val list = arrayListOf<Data>()
        response.forEach it@{
            if (it.quality.contains("720")){
                list.add(it)
            }
        }
        /**
         * With labels 360p and 720p this returns the second URL, and with only 480p it returns the
         * first.
         */
        return if (list.isEmpty()) response[0].sourceUrl
            else list[0].sourceUrl
    }
}
