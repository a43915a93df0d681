/*
 * Describes one chapter of a series, both as a row in the Room table "chapter" and as a Gson
 * object whose JSON keys match the column names. All fields have defaults, so a Chapter can be
 * built from partial data. timeDisplayed is the only mutable field, and toMap reports just that
 * value under a key the caller chooses.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.database.Exclude
import com.google.gson.annotations.SerializedName

/**
 * autoGenerate is false, so callers must supply each id, and rows with equal ids share one primary
 * key.
 */
@Entity(tableName = Chapter.TABLE_NAME)
data class Chapter(
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: String = "",
    @SerializedName("serieId")
    @ColumnInfo(name = "serieId")
    val serieId: Long = 0,
    @SerializedName("season")
    @ColumnInfo(name = "season")
    val season: Int = 1,
    @SerializedName("chapter")
    @ColumnInfo(name = "chapter")
    val chapter: Int = 1,
    @SerializedName("title")
    @ColumnInfo(name = "title")
    val title: String = "",
    @SerializedName("description")
    @ColumnInfo(name = "description")
    val description: String = "",
    @SerializedName("videoUrl")
    @ColumnInfo(name = "videoUrl")
    val videoUrl: String = "",
    @SerializedName("shareVideo")
    @ColumnInfo(name = "shareVideo")
    val shareVideo: String = "",
    @SerializedName("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",
    @SerializedName("extraData")
    @ColumnInfo(name = "extraData")
    val extraData: String = "",
    @SerializedName("durationReleaseDate")
    @ColumnInfo(name = "durationReleaseDate")
    val durationReleaseDate: Long = 0,
    @SerializedName("runningTime")
    @ColumnInfo(name = "runningTime")
    val runningTime: Int = 0,
    @SerializedName("timeDisplayed")
    @ColumnInfo(name = "timeDisplayed")
    var timeDisplayed: Long = 0,

) {

    @Exclude
    fun toMap(chapterKey: String): Map<String, Any> {
        // Only timeDisplayed is written; for example, toMap("k") with timeDisplayed 120 gives
        // {"k": 120}.
        return mapOf(chapterKey to timeDisplayed)
    }

    companion object {
        const val TABLE_NAME = "chapter"
    }
}
