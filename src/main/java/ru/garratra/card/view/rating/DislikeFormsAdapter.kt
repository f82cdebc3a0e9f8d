/*
 * Shows each RateValue option as a card and highlights the one whose id equals selectedItem. A
 * click does not update this adapter directly: it reaches the current card, cast to
 * VehicleRatingCardView, and changes that card's dislikeFormsAdapter selection, then refreshes
 * every row. An option without nested values becomes the card's categoryID. An option with nested
 * values is handed to updateDislikeValues after 200 ms, with the selection cleared.
 */
package ru.garratra.card.view.rating

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.data.rate.RateValue
import ru.garratra.databinding.ViewRateVehicleDislikeItemBinding
import ru.garratra.utils.MapHelpersKit

class DislikeFormsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a RateValue id, not a list position; null leaves every row unhighlighted.
     */
    var selectedItem: Int? = null
    val forms = arrayListOf<RateValue>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewRateVehicleDislikeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run(::ViewHolder)

    override fun getItemCount(): Int = forms.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(forms[position], selectedItem)
    }

    private class ViewHolder(private val binding: ViewRateVehicleDislikeItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        private lateinit var rateValue : RateValue

        override fun onClick(v: View) {
            // The cast throws ClassCastException if the current card is not a
            // VehicleRatingCardView.
            val rateAdvancedCarCard =
                (MapHelpersKit.cardManager.currentCard as VehicleRatingCardView)
            val dislikeAdapter = rateAdvancedCarCard.dislikeFormsAdapter

            dislikeAdapter.selectedItem = rateValue.id
            // A full refresh is needed so the row that was highlighted before is rebound and
            // repainted white.
            rateAdvancedCarCard.dislikeFormsAdapter.notifyDataSetChanged()

            // A leaf option ends the choice: its id is stored as the category, and the next-button
            // state is rechecked.
            if (rateValue.values == null) {
                rateAdvancedCarCard.categoryID = rateValue.id
                rateAdvancedCarCard.checkEnableNextButton()
            } else {
                // Let the selection highlight show before switching to the nested values
                Handler(Looper.getMainLooper()).postDelayed({
                    // The lambda reads rateValue when it runs, and the refresh above may have
                    // rebound this holder to another item, so the check is repeated.
                    if (rateValue.values != null) {
                        // Cleared so the nested list appears with nothing highlighted.
                        rateAdvancedCarCard.dislikeFormsAdapter.selectedItem = null
                        rateAdvancedCarCard.updateDislikeValues(rateValue.values!!)
                        rateAdvancedCarCard.checkEnableNextButton()
                    }
                }, 200)
            }

        }

        fun bindItem(item: RateValue, selectedItem: Int?) {

            rateValue = item
            binding.root.setOnClickListener(this)
            binding.dislikeTitle.text = item.name

            // Example: with selectedItem 3, the item with id 3 gets a tomato background and white
            // text, and the others get white with black text; with null, every row is white.
            if (selectedItem != null && item.id == selectedItem) {
                binding.dislikeContainer.setCardBackgroundColor(itemView.resources.getColor(R.color.tomato))
                binding.dislikeTitle.setTextColor(itemView.resources.getColor(R.color.white))
            } else {
                binding.dislikeContainer.setCardBackgroundColor(itemView.resources.getColor(R.color.white))
                binding.dislikeTitle.setTextColor(itemView.resources.getColor(R.color.black))
            }
        }

    }

}
