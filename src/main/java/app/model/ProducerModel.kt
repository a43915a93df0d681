package app.model

import com.drabenor.apps.pelisvideosplus.R
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * UI info of producers
 */
data class ProducerModel(
    @JsonKey("id") val id: String = "",
    @JsonKey("name") val name: String = "",
    @JsonKey("colorId") val colorId: Int = R.color.black_222,
    @JsonKey("tag") val tag: String = ""
)
