/*
 * Shows a read-only list of promo entries in a RecyclerView. Each row inflates promo_item, and its
 * holder fills the name, time and image views from the Promo at that row's position.
 */
package ru.garratra.feature__main.ui.building_transport_route.main_adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.Promo

class MainBuildingTransportRouteCardPromoMaterialAdapter(
    private val promoList: List<Promo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.promo_item, parent, false)
        return PromoMaterialViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a PromoMaterialViewHolder for every
        // view type.
        val promoHolder = holder as PromoMaterialViewHolder
        promoHolder.bindItem(promoList[position])
    }

    override fun getItemCount(): Int {
        return promoList.count()
    }

    inner class PromoMaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(promo: Promo) {
            itemView.findViewById<TextView>(R.id.promo_item__name).text = promo.title
            itemView.findViewById<TextView>(R.id.promo_item__time).text = promo.time
            // urlLogoRes is used as a drawable resource id here, not loaded as a URL.
            itemView.findViewById<ImageView>(R.id.promo_item__image).setImageResource(promo.urlLogoRes)
        }
    }

}
