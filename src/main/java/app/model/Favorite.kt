/*
 * Describes a saved favorite that Room stores in the favorite table and Gson maps under matching
 * keys. toMap builds a one-entry map whose value is "title | label". Its key is a simplified
 * four-letter prefix of the upper-cased type label followed by the id. The label needs at least
 * four characters for substring(0..3).
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.database.Exclude
import com.google.gson.annotations.SerializedName
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle

/**
 * Ids are not generated, so each row's key is the contentId the caller supplies.
 */
@Entity(tableName = Favorite.TABLE_NAME)
data class Favorite(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name="contentId")
    @SerializedName("contentId")
    val contentId : Long = 0L,

    @ColumnInfo(name="title")
    @SerializedName("title")
    val title : String = "",

    @SerializedName("synopsis")
    val synopsis : String = "",

    @ColumnInfo(name="typeContent")
    @SerializedName("typeContent")
    val typeContent : String = "",

    @ColumnInfo(name="cover")
    @SerializedName("cover")
    val cover : String = "",

    @ColumnInfo(name="date")
    @SerializedName("date")
    var date : Long = 0L,

    @ColumnInfo(name="expirationNewChapter")
    @SerializedName("expirationNewChapter")
    var expirationNewChapter : Long = 0L){

    // Key: first four letters of the upper-cased type label, simplified, followed by the content id
    @Exclude
    fun toMap() : Map<String, Any> =
        mapOf(("${simplifyTitle("${contentTypeLabel(typeContent).uppercase()}".substring(0..3))}$contentId") to "$title | ${contentTypeLabel(typeContent)}")

    companion object{
        // Referenced by the Entity annotation above to name the table.
        const val TABLE_NAME = "favorite"
    }

}
