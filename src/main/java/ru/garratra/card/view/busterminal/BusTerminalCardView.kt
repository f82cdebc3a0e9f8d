/*
 * Shows a bus terminal card. setCardData casts the incoming data to BusTerminal, reports a view
 * event, fills in the name, address, phone and work time, and then attaches click handlers. The
 * handlers open the terminal search screen, dial the phone number, share a short deep link, or ask
 * the card listener to build a route. Each handler reads the lateinit terminal, so setCardData
 * must run first.
 */
package ru.garratra.card.view.busterminal

import android.content.Context
import android.util.AttributeSet

import ru.garratra.base.data.BaseData
import ru.garratra.card.view.MainCardView
import ru.garratra.data.busterminal.BusTerminal
import ru.garratra.databinding.CardSspBusTerminalBinding
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.search.busterminals.BusTerminalsSearchActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class BusTerminalCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : MainCardView(context, attrs) {

    /**
     * Bound to this view on first use, so the layout must already be inflated when updateUI runs.
     */
    private val binding: CardSspBusTerminalBinding by lazy { CardSspBusTerminalBinding.bind(this) }

    private lateinit var busTerminal: BusTerminal

    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)
        // Throws if the data is null or not a BusTerminal.
        busTerminal = baseData as BusTerminal

        Analytics.reportEvent("bus_terminal_cc", busTerminal.name)

        updateUI()
        setListeners()
    }

    private fun updateUI() {
        binding.terminalTitle.text = busTerminal.name
        binding.terminalAddress.text = busTerminal.address
        binding.terminalPhone.text = busTerminal.phone
        binding.workTime.text = busTerminal.workTime
    }

    private fun setListeners() {
        binding.checkRoute.setOnClickListener {
            Analytics.reportEvent("bus_terminal_selection_direction")
            BusTerminalsSearchActivity.startActivity(
                context, busTerminal.id, busTerminal.name!!
            )
        }
        binding.terminalPhone.setOnClickListener {
            Utils.dialNumber(context, busTerminal.phone)
        }
        binding.share.setOnClickListener {
            DeepLinkHelper.shareWithShortLink(context, "bus_terminal", busTerminal.id)
        }
        binding.route.setOnClickListener {
            // No route is built when no listener is set.
            val listener = this.listener
            listener?.buildRoute(busTerminal.latLng, null, busTerminal.routeEvent)
        }

    }

}
