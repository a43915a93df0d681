package app.model

import q6.c_2

/**
 * success defaults to false; data keeps the payload as an unparsed String.
 */
data class VideoAPIModel(
    @c_2("success")
    val success: Boolean = false,
    @c_2("data")
    val data: String = "",
)
