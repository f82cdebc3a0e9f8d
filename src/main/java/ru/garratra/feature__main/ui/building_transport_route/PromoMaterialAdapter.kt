/*
 * Shows a fixed list of promotions in a RecyclerView, where each row is inflated from promo_item
 * and filled from the promo at its position. The adapter keeps the list it was given and reads it
 * on every bind, and it offers no way to change that list.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.Promo

class PromoMaterialAdapter(private val promoList: List<Promo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.promo_item, parent, false)
        // Every row uses this one holder type, which is why onBindViewHolder can cast any holder
        // to PromoMaterialViewHolder.
        return PromoMaterialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PromoMaterialViewHolder).bindItem(promoList[position])
    }

    override fun getItemCount(): Int {
        return promoList.size
    }

    inner class PromoMaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up with findViewById on each bind, and urlLogoRes goes to
         * setImageResource, so it must be a drawable resource id.
         */
        fun bindItem(promo: Promo) {
            itemView.findViewById<TextView>(R.id.promo_item__name).text = promo.title
            itemView.findViewById<TextView>(R.id.promo_item__time).text = promo.time
            itemView.findViewById<ImageView>(R.id.promo_item__image).setImageResource(promo.urlLogoRes)
        }
    }
}
