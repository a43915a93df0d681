/*
 * Describes one series record that is both a Room table row and a Gson JSON object, so one
 * instance can go from a network response straight into the database. Each property uses the same
 * name for its column and its JSON key, except producer, which uses "share" for both. Every
 * property has a default, so the class can be built with no arguments, and absent fields fall back
 * to those values. Most defaults are empty or zero, but genres starts as "none", typeContent as
 * "0" and totalSeason as 1.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

@Entity(tableName = Serie.TABLE_NAME)
data class Serie(
    @JsonKey("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: Long = 0,

    @JsonKey("title")
    @ColumnInfo(name = "title")
    var title: String = "",

    @JsonKey("originalTitle")
    @ColumnInfo(name = "originalTitle")
    var originalTitle: String = "",

    @JsonKey("standardTitle")
    @ColumnInfo(name = "standardTitle")
    var standardTitle: String = "",

    @JsonKey("country")
    @ColumnInfo(name = "country")
    var country: String = "",

    @JsonKey("synopsis")
    @ColumnInfo(name = "synopsis")
    val synopsis: String = "",

    @JsonKey("totalSeason")
    @ColumnInfo(name = "totalSeason")
    val totalSeason: Int = 1,

    @JsonKey("releaseDate")
    @ColumnInfo(name = "releaseDate")
    val releaseDate: String = "",

    @JsonKey("durationReleaseDate")
    @ColumnInfo(name = "durationReleaseDate")
    val durationReleaseDate: Long = 0,

    @JsonKey("expirationNewChapter")
    @ColumnInfo(name = "expirationNewChapter")
    var expirationNewChapter: Long = 0,

    @JsonKey("expirationDate")
    @ColumnInfo(name = "expirationDate")
    val expirationDate: Long = 0,

    @JsonKey("publicationDate")
    @ColumnInfo(name = "publicationDate")
    val publicationDate: Long = 0,

    @JsonKey("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",

    @JsonKey("poster")
    @ColumnInfo(name = "poster")
    val poster: String = "",

    // Stored and serialized under the "share" key
    @JsonKey("share")
    @ColumnInfo(name = "share")
    val producer: String = "",

    @JsonKey("trailers")
    @ColumnInfo(name = "trailers")
    val trailers: String = "",

    @JsonKey("genres")
    @ColumnInfo(name = "genres")
    val genres: String = "none",

    @JsonKey("typeContent")
    @ColumnInfo(name = "typeContent")
    val typeContent: String = "0",

    @JsonKey("cast")
    @ColumnInfo(name = "cast")
    var cast: String = "",

    @JsonKey("yearsOfSeasons")
    @ColumnInfo(name = "yearsOfSeasons")
    val yearsOfSeasons: String = "",

    @JsonKey("extraData")
    @ColumnInfo(name = "extraData")
    val extraData: String = ""

) {
    companion object {
        const val TABLE_NAME = "serie"
    }
}
