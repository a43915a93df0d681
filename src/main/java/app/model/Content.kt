/*
 * Declares one Room entity whose column names and Gson names are the same keys, so one object
 * serves as a parsed JSON item and as a stored row.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A row of the new-content list: typeContent holds the label shown ("Película", "Saga",
 * "Serie"...), and the dates are epoch milliseconds.
 */
@Entity(tableName = Content.TABLE_NAME)
data class Content(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    @SerializedName("id")
    val id: Long = 0L,

    @ColumnInfo(name = "title")
    @SerializedName("title")
    val title: String = "",

    @ColumnInfo(name = "typeContent")
    @SerializedName("typeContent")
    val typeContent: String = "",

    @ColumnInfo(name = "cover")
    @SerializedName("cover")
    val cover: String = "",

    @ColumnInfo(name = "expirationNewChapter")
    @SerializedName("expirationNewChapter")
    val expirationNewChapter: Long = 0L,

    @ColumnInfo(name = "durationReleaseDate")
    @SerializedName("durationReleaseDate")
    val durationReleaseDate: Long = 0L,

    @ColumnInfo(name = "expirationDate")
    @SerializedName("expirationDate")
    val expirationDate: Long = 0L,

    @ColumnInfo(name = "publicationDate")
    @SerializedName("publicationDate")
    val publicationDate: Long = 0L
) {
    companion object {
        const val TABLE_NAME = "new_content"
    }
}
