/*
 * Records how far a series has been watched, as a Room row that Gson reads and writes under the
 * same field names, and flattens that progress into one Firebase map entry.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.database.Exclude
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * serieId is not generated, so the caller must supply it, and each series holds at most one row.
 */
@Entity(tableName = SerieUtility.TABLE_NAME)
data class SerieUtility(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "serieId") @JsonKey("serieId") val serieId: Long = 0L,
    @ColumnInfo(name = "chapterId") @JsonKey("chapterId") var chapterId: String ="",
    @ColumnInfo(name = "title") @JsonKey("title") val title: String = "",
    @ColumnInfo(name = "cover") @JsonKey("cover") val cover: String = "",
    @ColumnInfo(name = "season") @JsonKey("season") var season: Int = 1,
    @ColumnInfo(name = "chapter") @JsonKey("chapter") var chapter: Int = 1,
    @ColumnInfo(name = "typeContent") @JsonKey("typeContent") var typeContent: String = "series",
    @ColumnInfo(name = "runningTime") @JsonKey("runningTime") var runningTime: Int = 0,
    @ColumnInfo(name = "publicationDate")@JsonKey("publicationDate") val publicationDate: Long = 0L,
    @ColumnInfo(name = "timeDisplayed") @JsonKey("timeDisplayed") var timeDisplayed: Long= 0L,
    @ColumnInfo(name = "dateDisplayed") @JsonKey("dateDisplayed") var dateDisplayed: Long = 0L
){
    companion object{
        const val TABLE_NAME = "serie_utility"
    }
    // Single entry keyed "SER<serieId>" holding the viewing progress as a JSON-like array string
    @Exclude
    fun toMap(): MutableMap<String, Any> {
        // Only five fields go into the value, each quoted as text: serieId 12, chapterId "c3",
        // season 2, chapter 5, runningTime 40 and timeDisplayed 900 give key "SER12" with value
        // ["c3","2","5","40","900"].
        return mutableMapOf("SER$serieId" to ("[\"$chapterId\",\"$season\",\"$chapter\",\"$runningTime\",\"$timeDisplayed\"]"))
    }
}
