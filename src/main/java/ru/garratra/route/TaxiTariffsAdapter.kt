/*
 * Binds a list of taxi tariffs into rows that show price, an optional full price, title and icon,
 * and tracks which row the user tapped. The tapped position lives in lastClickedItemIndex: view
 * holders write it on click and every bind reads it to style the row. A click also stores the
 * tariff in chosenTariff and redraws the whole list. onlyYandexGoMode picks between two row
 * styles, one based on background tint and text colors and one based on elevation and
 * transparency.
 */
package ru.garratra.route

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garratra.data.routes.taxi.TaxiServiceFull.Tariff
import ru.garratra.databinding.ViewTaxiTariffItemBinding

class TaxiTariffsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly and the adapter is not told about the change, so they must
     * call a notify method afterwards.
     */
    val tariffs = arrayListOf<Tariff>()

    /**
     * Chooses the row style in onBindViewHolder: true uses tint and text colors to mark the
     * selected row, false uses elevation and alpha.
     */
    var onlyYandexGoMode = true

    /**
     * Set only by a click, so it stays null until the user taps a row, even though row 0 is drawn
     * as selected from the start.
     */
    var chosenTariff: Tariff? = null

    var chosenAlias: String? = null

    /**
     * Highlighted row position, shared by the adapter and its view holders; it starts at 0, so the
     * first row looks selected before any tap.
     */
    private var lastClickedItemIndex: Int = 0

    /**
     * Moves the highlight back to the first row without notifying, so visible rows change only on
     * their next bind; chosenTariff is left unchanged.
     */
    fun refreshClickedPosition() {
        lastClickedItemIndex = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewTaxiTariffItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaxiTariffViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tariffs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val taxiHolder = holder as TaxiTariffViewHolder
        // bindItem runs first and sets the price color; in the first mode the loop below then
        // overrides the price text color again.
        taxiHolder.bindItem(tariffs[position])
        if (onlyYandexGoMode) {
            taxiHolder.binding.tariffItemView.elevation = 0f
            taxiHolder.binding.tariffItemView.alpha = 1f
            // Every style property is set on each bind because holders are recycled and would
            // otherwise keep the previous row's tint, elevation or alpha.
            taxiHolder.binding.tariffContainer.setBackgroundColor(0)
            taxiHolder.binding.tariffItemView.backgroundTintList =
                    ColorStateList.valueOf(if (position == lastClickedItemIndex) Color.parseColor("#F5F4F2") else Color.parseColor(
                            "#FFFFFF"))
            with(taxiHolder.binding) {
                for (view in sequenceOf(tariffTitle, tariffPrice, fullPrice)) {
                    if (position == lastClickedItemIndex)
                        view.setTextColor(Color.parseColor("#21201F"))
                    else
                        view.setTextColor(Color.parseColor("#9E9B98"))
                }
            }
        } else {
            when (onlyYandexGoMode) {
                false -> {
                    // The selected row is raised to elevation 20 at full opacity, while the others
                    // sit flat at 0.3 alpha.
                    taxiHolder.binding.tariffContainer.setBackgroundColor(0xffffffff.toInt())
                    taxiHolder.binding.tariffItemView.elevation = if (position == lastClickedItemIndex) 20f else 0f
                    taxiHolder.binding.tariffItemView.alpha = if (position == lastClickedItemIndex) 1f else .3f
                }
                true -> {}
            }
        }
    }

    private inner class TaxiTariffViewHolder(val binding: ViewTaxiTariffItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        fun bindItem(tariff: Tariff) {
            with(binding) {
                tariffPrice.text = "${tariff.discount_price}₽"
                tariffPrice.setTextColor(Color.BLACK)
                // Equal prices mean no discount, so the full price block is hidden; otherwise the
                // discounted price gets the accent color only on the selected row.
                if (tariff.price == tariff.discount_price) {
                    fullPriceContainer.visibility = View.GONE
                } else {
                    fullPriceContainer.visibility = View.VISIBLE
                    tariffPrice.setTextColor(if (lastClickedItemIndex == adapterPosition) Color.parseColor("#e04251") else Color.BLACK)
                    fullPrice.text = "${tariff.price}₽"
                }
                tariffTitle.text = tariff.title
                root.setOnClickListener(this@TaxiTariffViewHolder)
                // The application context ties the image load to the app rather than the activity.
                Glide.with(itemView.context.applicationContext)
                    .load(tariff.icon)
                    .into(tariffIcon)
            }
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and
            // indexing tariffs with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            lastClickedItemIndex = position
            chosenTariff = tariffs[position]
            // A full refresh rebinds all rows, so both the previously and newly selected rows
            // restyle.
            notifyDataSetChanged()
        }
    }
}
