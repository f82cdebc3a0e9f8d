/*
 * Supplies the history pager's two pages, trips first and operations second. Both are built from
 * the same set of selected card ids and the shared Bundler.
 */
package ru.garratra.feature__transport_cards.ui.history

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.ui.history.operations.TransportCardsHistoryOperationsFragment
import ru.garratra.feature__transport_cards.ui.history.trips.TransportCardsHistoryTripsFragment
import ru.garratra.utils.bundler.Bundler

class TransportCardsHistoryPagerAdapter(
     fragment: Fragment,
     private val _bundler: Bundler,
     private val _cardIds: PersistentSet <TransportCardId>
): FragmentStateAdapter(fragment) {

     // Methods

     override fun getItemCount() = 2

     /**
      * Positions match the fixed count of 2. Any other position throws a ContractException instead
      * of creating a page.
      */
     override fun createFragment(position: Int): Fragment = when (position) {
          0 -> TransportCardsHistoryTripsFragment.create(_cardIds, _bundler)

          1 -> TransportCardsHistoryOperationsFragment.create(_cardIds, _bundler)

          else -> throw ContractException("No more pages supported.")
     }
}
