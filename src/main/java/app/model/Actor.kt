/*
 * Models one actor as both a Gson JSON record and a Room row, with each JSON key matching its
 * column name so a parsed object can be stored unchanged.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Ids are not generated, so they must come from the input; every property has a default, so
 * records lacking an id share key 0.
 */
@Entity(tableName = ActorEntity.TABLE_NAME)
data class ActorEntity (
    @JsonKey("id")
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @JsonKey("name")
    @ColumnInfo(name = "name")
    val name: String = "",
    @JsonKey("biography")
    @ColumnInfo(name = "biography")
    val biography: String = "",
    @JsonKey("dateBirth")
    @ColumnInfo(name = "dateBirth")
    val dateBirth: Int = 0,
    @JsonKey("placeBirth")
    @ColumnInfo(name = "placeBirth")
    val placeBirth: String = "",
    @JsonKey("socialMedia")
    @ColumnInfo(name = "socialMedia")
    val socialMedia: String = "",
    @JsonKey("movies")
    @ColumnInfo(name = "movies")
    val movies: String = "",
    @JsonKey("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",
    @JsonKey("poster")
    @ColumnInfo(name = "poster")
    val poster: String = ""
) {
    companion object {
        const val TABLE_NAME = "actor"
    }
}
