/*
 * Describes one movie both as a Room table row and as a Gson JSON object, with each property's
 * column name matching its JSON key. Because every constructor parameter has a default, Kotlin
 * emits a no-argument constructor, so Gson keeps these defaults for absent keys instead of leaving
 * nulls; note that genres, typeContent and extraData default to non-empty values.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The primary key is not generated, so id must be supplied by the source data; every record left
 * at the default 0 shares that one key. The var properties can be edited after loading, and since
 * they take part in the data class equals and hashCode, changing them changes both.
 */
@Entity(tableName = Movie.TABLE_NAME)
data class Movie(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    @JsonKey("id")
    val id: Long = 0L,

    @ColumnInfo(name = "sagaId")
    @JsonKey("sagaId")
    val sagaId: Long = 0,

    @ColumnInfo(name = "title")
    @JsonKey("title")
    var title: String = "",

    @ColumnInfo(name = "originalTitle")
    @JsonKey("originalTitle")
    var originalTitle: String = "",

    @ColumnInfo(name = "standardTitle")
    @JsonKey("standardTitle")
    var standardTitle: String = "",

    @ColumnInfo(name = "country")
    @JsonKey("country")
    var country: String = "",

    @ColumnInfo(name = "synopsis")
    @JsonKey("synopsis")
    val synopsis: String = "",

    @ColumnInfo(name = "releaseDate")
    @JsonKey("releaseDate")
    val releaseDate: String = "",

    @ColumnInfo(name = "durationReleaseDate")
    @JsonKey("durationReleaseDate")
    val durationReleaseDate: Long = 0,

    @ColumnInfo(name = "expirationDate")
    @JsonKey("expirationDate")
    val expirationDate: Long = 0,

    @ColumnInfo(name = "publicationDate")
    @JsonKey("publicationDate")
    val publicationDate: Long = 0,

    @ColumnInfo(name = "cover")
    @JsonKey("cover")
    val cover: String = "",

    @ColumnInfo(name = "poster")
    @JsonKey("poster")
    val poster: String = "",

    @ColumnInfo(name = "videoUrl")
    @JsonKey("videoUrl")
    var videoUrl: String = "",

    @ColumnInfo(name = "downloadLink")
    @JsonKey("downloadLink")
    val downloadLink: String = "",

    @ColumnInfo(name = "shareVideo")
    @JsonKey("shareVideo")
    val producer: String = "",

    @ColumnInfo(name = "trailers")
    @JsonKey("trailers")
    val trailers: String = "",

    @ColumnInfo(name = "genres")
    @JsonKey("genres")
    val genres: String = "none",

    @ColumnInfo(name = "typeContent")
    @JsonKey("typeContent")
    val typeContent: String = "0",

    @ColumnInfo(name = "cast")
    @JsonKey("cast")
    var cast: String = "",

    @ColumnInfo(name = "runningTime")
    @JsonKey("runningTime")
    val runningTime: Int = 0,

    @ColumnInfo(name = "extraData")
    @JsonKey("extraData")
    val extraData: String = "{}"
) {
    companion object {
        /**
         * Declared const so it is a compile-time constant, which the Entity annotation's tableName
         * argument requires.
         */
        const val TABLE_NAME = "movie"
    }
}
