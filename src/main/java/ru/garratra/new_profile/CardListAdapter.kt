/*
 * Shows Ticket cards in a RecyclerView, each with a Glide-loaded image and the ticket name.
 * Callers fill cardItems and set activeType. When a card is bound, a card whose type equals
 * activeType shows the myBiletCard label with the red drawable and red_text color, and every other
 * card hides that label. Tapping a card passes its type to the hosting NewProfileActivity.
 */
package ru.garratra.new_profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garratra.R
import ru.garratra.data.ticket.Ticket

class CardListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; the adapter never notifies itself, so callers
     * must call a notify method after changing this list or activeType.
     */
    val cardItems = ArrayList<Ticket>()
    /**
     * Compared with each Ticket.type during binding to decide which cards get the highlighted
     * label.
     */
    var activeType = ""

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Inflate the custom layout
        val contactView = inflater.inflate(R.layout.card_item, parent, false)
        // Return a new holder instance
        return ViewHolder(contactView)
    }

    // Returns the total count of items in the list
    override fun getItemCount(): Int {
        return cardItems.size
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(cardItems[position], activeType)
    }

    /**
     * Holds only the item view; child views are looked up with findViewById on every bind rather
     * than cached.
     */
    open class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(item: Ticket, activeType: String) {
            Glide.with(itemView.context.applicationContext)
                    .load(item.image)
                    .into(itemView.findViewById<ImageView>(R.id.imageCard))
            // Reset to VISIBLE on every bind because a recycled view may still carry GONE from an
            // earlier non-matching ticket.
            itemView.findViewById<TextView>(R.id.myBiletCard).visibility = View.VISIBLE
            val bg: Int
            val txtColor: Int
            // Example: with activeType "x", a ticket of type "x" keeps its label visible with red
            // styling, while a ticket of type "y" gets the grey drawable, white text and a hidden
            // label.
            if (activeType != item.type) {
                bg = R.drawable.background_button_card_grey
                txtColor = R.color.white
                itemView.findViewById<TextView>(R.id.myBiletCard).visibility = View.GONE
            } else {
                bg = R.drawable.background_button_card_red
                txtColor = R.color.red_text
            }
            itemView.findViewById<TextView>(R.id.titleCard).text = item.name
            itemView.findViewById<TextView>(R.id.myBiletCard).setBackgroundResource(bg)
            itemView.findViewById<TextView>(R.id.myBiletCard).setTextColor(itemView.context.resources.getColor(txtColor))
            // The cast requires the item view's context to be NewProfileActivity; any other host
            // throws ClassCastException on click.
            itemView.findViewById<CardView>(R.id.mosCardItem).setOnClickListener {
                (itemView.context as NewProfileActivity).clickListenerAdapter(item.type)
            }
        }
    }
}
