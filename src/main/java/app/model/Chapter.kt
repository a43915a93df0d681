package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.database.Exclude
import q6.c_2

/**
 * Rows are keyed by id, which is never generated, so callers must supply it. Chapters left at the
 * default empty id share one key.
 */
@Entity(tableName = Chapter.TABLE_NAME)
data class Chapter(
    @c_2("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: String = "",
    @c_2("serieId")
    @ColumnInfo(name = "serieId")
    val serieId: Long = 0,
    @c_2("season")
    @ColumnInfo(name = "season")
    val season: Int = 1,
    @c_2("chapter")
    @ColumnInfo(name = "chapter")
    val chapter: Int = 1,
    @c_2("title")
    @ColumnInfo(name = "title")
    val title: String = "",
    @c_2("description")
    @ColumnInfo(name = "description")
    val description: String = "",
    @c_2("videoUrl")
    @ColumnInfo(name = "videoUrl")
    val videoUrl: String = "",
    @c_2("shareVideo")
    @ColumnInfo(name = "shareVideo")
    val shareVideo: String = "",
    @c_2("cover")
    @ColumnInfo(name = "cover")
    val cover: String = "",
    @c_2("extraData")
    @ColumnInfo(name = "extraData")
    val extraData: String = "",
    @c_2("durationReleaseDate")
    @ColumnInfo(name = "durationReleaseDate")
    val durationReleaseDate: Long = 0,
    @c_2("runningTime")
    @ColumnInfo(name = "runningTime")
    val runningTime: Int = 0,
    @c_2("timeDisplayed")
    @ColumnInfo(name = "timeDisplayed")
    var timeDisplayed: Long = 0,

) {

    /**
     * Excluded from Firebase's object mapping.
     */
    @Exclude
    fun toMap(chapterKey: String): Map<String, Any> {
        // Only timeDisplayed is written, under the caller's key. For example, key "s1e2" gives
        // {"s1e2": timeDisplayed}.
        return mapOf(chapterKey to timeDisplayed)
    }

    companion object {
        const val TABLE_NAME = "chapter"
    }
}
