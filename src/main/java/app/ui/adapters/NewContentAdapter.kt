/*
 * Shows Content items as cards with a cover, a title, a type line and a label for premieres or new
 * chapters, and forwards taps to onClick. The label is decided by comparing two timestamps on each
 * item with the current clock at bind time, so its state changes only when the row is bound again.
 * setContents swaps the list and redraws every row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Content
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageWithTransform

class NewContentAdapter(private val onClick: (Content) -> Unit)
    : RecyclerView.Adapter<NewContentAdapter.NewContentViewHolder>() {


    private var contents: List<Content> = emptyList()

    override fun onBindViewHolder(holder: NewContentViewHolder, position: Int) {
        val contentResult = contents[position]
        // Made visible on every bind; its text is typeContent, which the new-chapter case below
        // replaces with an empty string.
        holder.getYearView().visibility = View.VISIBLE
        holder.getTitleView().text = contentResult.title
        holder.getYearView().text = contentResult.typeContent

        // The cover is loaded through loadImageWithTransform at 400 by 300.
        holder.getCoverImage().loadImageWithTransform(contentResult.cover, width = 400, height = 300)

        // The label is shown for premieres and for content with a new chapter
        with (holder.getPremiereLabel()) {
            // The label shows when either durationReleaseDate or expirationNewChapter is greater
            // than System.currentTimeMillis(); otherwise it is GONE.
            visibility = if (contentResult.durationReleaseDate > System.currentTimeMillis() || contentResult.expirationNewChapter > System.currentTimeMillis() )
            {
                // A new chapter takes priority: when expirationNewChapter is still ahead, the
                // label shows typeContent and the year line is emptied so the type does not appear
                // twice; otherwise only durationReleaseDate is ahead and the label reads
                // "Estreno". For example, a future release date with a past chapter expiry gives
                // "Estreno" and leaves typeContent on the year line.
                text = if(contentResult.expirationNewChapter > System.currentTimeMillis()) {
                            holder.getYearView().text = ""
                            contentResult.typeContent
                        }
                        else {
                            "Estreno"
                        }
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Reattached on each bind so the tap reports the content now shown in this reused holder.
        with (holder.itemView) { setOnClickListener { onContentClicked(holder, contentResult, it) } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_content, parent, false)
        val viewHolder = NewContentViewHolder(view)

        return viewHolder
    }

    private fun onContentClicked(holder: NewContentViewHolder, content: Content, view: View) = this.onClick.invoke(content)

    // ASIGNA LOS DATOS AL ADAPTADOR
    fun setContents(recyclerViewItems: List<Content>) {
           this.contents = recyclerViewItems;
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size;
    }

    inner class NewContentViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView;
        private val coverImage: RoundedImageView
        private val yearView: TextView
        fun getPremiereLabel(): TextView {
            return premiereLabel
        }

        private val premiereLabel: TextView

        init {
            titleView = itemView.findViewById(R.id.txt_title)
            coverImage = itemView.findViewById(R.id.imgCover)
            yearView = itemView.findViewById(R.id.txt_year)
            // lbEstreno is the label view toggled in onBindViewHolder.
            premiereLabel = itemView.findViewById(R.id.lbEstreno)
        }

        fun getCoverImage(): RoundedImageView {
            return coverImage;
        }
        fun getTitleView(): TextView {
            return titleView;
        }
        fun getYearView(): TextView {
            return yearView;
        }

    }

}
