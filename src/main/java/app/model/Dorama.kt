/*
 * Describes one record that is both a Room entity and a Gson-mapped object. Each property carries
 * a SerializedName and a ColumnInfo with the same string as its own name, so a JSON key, a column
 * and a property always line up. The id is the primary key with autoGenerate set to false, so
 * every row needs its id set before insert rather than one taken from the database. Defaults let
 * the constructor run with only some fields given.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The table name is read from the companion constant, so other code such as queries can use the
 * same string instead of repeating it.
 */
@Entity(tableName = Dorama.TABLE_NAME)
data class Dorama(
    @SerializedName("id")
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Long = 0,

    @SerializedName("title")
    @ColumnInfo(name = "title")
    var title: String = "",

    @SerializedName("originalTitle")
    @ColumnInfo(name = "originalTitle")
    var originalTitle: String = "",

    @SerializedName("standardTitle")
    @ColumnInfo(name = "standardTitle")
    var standardTitle: String = "",

    @SerializedName("country")
    @ColumnInfo(name = "country")
    var country: String = "",

    @SerializedName("synopsis")
    @ColumnInfo(name = "synopsis")
    val synopsis: String = "",

    @SerializedName("totalSeason")
    @ColumnInfo(name = "totalSeason")
    val totalSeason: Int = 1,

    @SerializedName("releaseDate")
    @ColumnInfo(name = "releaseDate")
    val releaseDate: String = "",

    @SerializedName("durationReleaseDate")
    @ColumnInfo(name = "durationReleaseDate")
    val durationReleaseDate: Long = 0,

    @SerializedName("expirationNewChapter")
    @ColumnInfo(name = "expirationNewChapter")
    var expirationNewChapter: Long = 0,

    @SerializedName("expirationDate")
    @ColumnInfo(name = "expirationDate")
    val expirationDate: Long = 0,

    @SerializedName("publicationDate")
    @ColumnInfo(name = "publicationDate")
    val publicationDate: Long = 0,

    @SerializedName("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",

    @SerializedName("poster")
    @ColumnInfo(name = "poster")
    val poster: String = "",

    @SerializedName("share")
    @ColumnInfo(name = "share")
    val share: String = "",

    @SerializedName("trailers")
    @ColumnInfo(name = "trailers")
    val trailers: String = "",

    @SerializedName("genres")
    @ColumnInfo(name = "genres")
    val genres: String = "none",

    @SerializedName("typeContent")
    @ColumnInfo(name = "typeContent")
    val typeContent: String = "0",

    @SerializedName("cast")
    @ColumnInfo(name = "cast")
    var cast: String = "",

    @SerializedName("yearsOfSeasons")
    @ColumnInfo(name = "yearsOfSeasons")
    val yearsOfSeasons: String = "",

    @SerializedName("extraData")
    @ColumnInfo(name = "extraData")
    val extraData: String = ""

){
    companion object{
        /**
         * A compile-time constant, so it can be used inside annotation arguments such as the
         * Entity above.
         */
        const val TABLE_NAME = "dorama"
    }
}
