/*
 * Models one saga as both a Gson JSON record and a Room row in the saga table, with identical key
 * and column names.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only title and standardTitle are var, so they alone can be reassigned after parsing; id comes
 * from the input and defaults to 0.
 */
@Entity(tableName = SagaEntity.TABLE_NAME)
data class SagaEntity (
    @JsonKey("id")
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @JsonKey("publicationDate")
    @ColumnInfo(name = "publicationDate")
    val publicationDate: Long = 0L,
    @JsonKey("title")
    @ColumnInfo(name = "title")
    var title: String = "",
    @JsonKey("standardTitle")
    @ColumnInfo(name = "standardTitle")
    var standardTitle: String = "",
    @JsonKey("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",
    @JsonKey("poster")
    @ColumnInfo(name = "poster")
    val poster: String = ""
) {
    companion object {
        const val TABLE_NAME = "saga"
    }
}
