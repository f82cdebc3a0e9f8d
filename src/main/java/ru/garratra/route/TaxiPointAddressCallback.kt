/*
 * Callback for a taxi point's address request. It writes the address's localized name into the
 * given text view and also stores it as the route step's description, which is skipped when the
 * step is null.
 */
package ru.garratra.route

import android.widget.TextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.data.routes.Address
import ru.garratra.data.routes.RouteStep

class TaxiPointAddressCallback(
    private val textView: TextView,
    private val holder: RouteDetailsAdapter.TaxiViewHolder,
    private val routeStep: RouteStep?
) : Callback<Address> {
    override fun onResponse(
        call: Call<Address>,
        response: Response<Address>
    ) {
        // A null body leaves both the text and the description unchanged.
        val address = response.body() ?: return
        textView.text = address.getNameWithLocale(holder.itemView.context)
        routeStep?.description = address.getNameWithLocale(holder.itemView.context)
    }

    /**
     * Failures are only printed, so the view keeps its previous text.
     */
    override fun onFailure(call: Call<Address>, t: Throwable) {
        t.printStackTrace()
    }
}
