/*
 * Makes the route card's report button open the chat bot, using a Router resolved from a child DI
 * container built on the view's closest DI; initCard must run before the button responds.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.cards

import android.app.Activity
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance
import ru.garratra.base.router.Router
import ru.garratra.databinding.MetroBottomStickRouteBinding

class RouteStickCard(private val binding: MetroBottomStickRouteBinding):DIAware {

    override val di: DI by subDI(closestDI(binding.root.context)) {}

    private val _router:Router by instance()

    fun initCard() {

        setListeners()
    }

    private fun setListeners() {

        binding.toReportRoute.setOnClickListener{
            showChatBot()
        }
    }

    private fun showChatBot() {

        // Requires the root view's context to be an Activity itself, or the cast fails.
        _router.showChatBot(binding.root.context as Activity)

    }

}
