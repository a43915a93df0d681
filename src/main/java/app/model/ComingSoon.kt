/*
 * Describes an upcoming title that Gson reads from JSON and Room stores in the coming_soon table,
 * with matching JSON keys and column names. Several properties are renamed: the "poster" key fills
 * backdropPath, "synopsis" fills overview and "trailers" fills youtubeId. Dates come in mixed
 * forms, since publicationDate is a Long while the other dates stay Strings.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Because autoGenerate is false, contentId must be unique per row; records that leave it at its
 * default 0 share one key and collide.
 */
@Entity(tableName = ComingSoon.TABLE_NAME)
data class ComingSoon(
    @JsonKey("contentId")
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "contentId")
    val contentId: Long = 0,
    @JsonKey("availabilityDate")
    @ColumnInfo(name = "availabilityDate")
    val availabilityDate: String = "",
    @JsonKey("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",
    @JsonKey("genres")
    @ColumnInfo(name = "genres")
    val genres: String = "",
    @JsonKey("poster")
    @ColumnInfo(name = "poster")
    val backdropPath: String = "",
    @JsonKey("publicationDate")
    @ColumnInfo(name = "publicationDate")
    val publicationDate: Long = 0,
    @JsonKey("releaseDate")
    @ColumnInfo(name = "releaseDate")
    val releaseDate: String = "",
    @JsonKey("synopsis")
    @ColumnInfo(name = "synopsis")
    val overview: String = "",
    @JsonKey("tipoAccion")
    @ColumnInfo(name = "tipoAccion")
    val tipoAccion: Int = 0,
    @JsonKey("title")
    @ColumnInfo(name = "title")
    val title: String = "",
    @JsonKey("trailers")
    @ColumnInfo(name = "trailers")
    val youtubeId: String = "",
    @JsonKey("typeContent")
    @ColumnInfo(name = "typeContent")
    val typeContent: String = ""
){

    companion object {
        const val TABLE_NAME="coming_soon"
    }

}
