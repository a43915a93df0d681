package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.database.Exclude

/**
 * Viewing progress of one movie (table movie_utility), keyed by the movie's id. runningTime and
 * timeDisplayed are milliseconds; dateDisplayed is when it was last watched.
 */
@Entity(tableName = Movie2.TABLE_NAME)
data class Movie2(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "movieId") val movieId: Long = 0L,
    @ColumnInfo(name = "title") val title: String = "",
    @ColumnInfo(name = "cover") val cover: String = "",
    @ColumnInfo(name = "runningTime") var runningTime: Long = 0L,
    @ColumnInfo(name = "publicationDate") val publicationDate: Long = 0L,
    @ColumnInfo(name = "timeDisplayed") var timeDisplayed: Long = 0L,
    @ColumnInfo(name = "dateDisplayed") var dateDisplayed: Long = 0L
) {
    // Single entry keyed "MOV<movieId>" holding the watched time, as SyncViewModel reads it back
    @Exclude
    fun toMap(): Map<String, Any> = mapOf("MOV$movieId" to timeDisplayed)

    companion object {
        const val TABLE_NAME = "movie_utility"
    }
}
