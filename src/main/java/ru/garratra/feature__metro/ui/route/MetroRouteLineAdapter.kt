/*
 * Draws a route as a row of line badges in a RecyclerView, one item per Route. submitList replaces
 * the whole list and rebinds every item. onBindViewHolder gives each holder its route and whether
 * it is the last item, so only the final badge hides its trailing arrow. The holder picks the
 * badge style from RouteType: subway lines get a circle tinted with the route colour and a white
 * number, MCC gets a fixed drawable with a black number, and MCD gets a per-line icon with no
 * text.
 */
package ru.garratra.feature__metro.ui.route

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.R as BaseR
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.stop.Route
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.databinding.MetroMapRouteLineItemBinding

internal class MetroRouteLineAdapter : RecyclerView.Adapter<MetroRouteLineAdapter.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. Changes replace the whole list rather than
     * mutating it in place, because a PersistentList cannot be modified.
     */
    var routes: PersistentList<Route> = persistentListOf()


    /**
     * Inflated with attachToParent false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        MetroMapRouteLineItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let(::ViewHolder)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 routes, itemCount is 3, so only position 2 gets isLast true.
        holder.bind(
            route = routes[position],
            isLast = position == itemCount - 1
        )
    }

    override fun getItemCount(): Int =
        routes.size


    /**
     * Nothing is diffed, so every visible item is rebound. This also recomputes isLast for the
     * item that used to be last.
     */
    fun submitList(routes: PersistentList<Route>) {
        this.routes = routes
        notifyDataSetChanged()
    }


    class ViewHolder(private val binding: MetroMapRouteLineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(route: Route, isLast: Boolean) = with(binding) {
            val number = route.number

            // For MCD the leading icon is hidden and its image cleared, because resource id 0
            // means no drawable. Every other type shows the subway drawable.
            metroMapRouteLineItemIcon.isGone = route.type == RouteType.MCD
            metroMapRouteLineItemIcon.setImageResource(
                if (route.type == RouteType.MCD) 0 else R.drawable.metro___subway
            )

            // Holders are reused, so each branch resets the tint and the MCD icon: a subway tint
            // left on an MCC or MCD item would recolour its drawable.
            when (route.type) {
                RouteType.MCC -> {
                    metroMapRouteLineItemNumber.text = number
                    metroMapRouteLineItemNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    metroMapRouteLineItemNumber.setTextColor(Color.BLACK)
                    metroMapRouteLineItemNumber.background =
                        root.context.getSupportDrawable(BaseR.drawable.metro___mcc)
                    metroMapRouteLineItemNumber.backgroundTintList = null
                }

                // Any number other than the six listed falls back to the generic MCD drawable.
                RouteType.MCD -> {
                    // Cleared so a reused holder does not show an old number next to the icon.
                    metroMapRouteLineItemNumber.text = null
                    // MCD lines show a per-line icon instead of text
                    metroMapRouteLineItemNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        root.context.getSupportDrawable(
                            when (number) {
                                "D1" -> BaseR.drawable.metro___mcd_d1
                                "D2" -> BaseR.drawable.metro___mcd_d2
                                "D3" -> BaseR.drawable.metro_mcd_d3
                                "D4" -> BaseR.drawable.metro_mcd_d4
                                "D4A" -> BaseR.drawable.metro_mcd_d4a
                                "D5" -> BaseR.drawable.metro_mcd_d5
                                else -> BaseR.drawable.metro___mcd
                            }
                        ),
                        null,
                        null,
                        null
                    )
                    metroMapRouteLineItemNumber.backgroundTintList = null
                }

                RouteType.SUBWAY -> {
                    metroMapRouteLineItemNumber.setTextColor(Color.WHITE)
                    metroMapRouteLineItemNumber.text = number
                    metroMapRouteLineItemNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    metroMapRouteLineItemNumber.background = root.context.getSupportDrawable(
                        BaseR.drawable.application___background_circle
                    )
                    // route.color must be a format Color.parseColor accepts, such as "#RRGGBB".
                    // Otherwise parseColor throws IllegalArgumentException while binding.
                    metroMapRouteLineItemNumber.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(route.color))
                }
            }

            // Set after the when for every type, so a reused holder never keeps the arrow
            // visibility from its previous item.
            metroMapRouteLineItemArrow.isGone = isLast
        }
    }
}
