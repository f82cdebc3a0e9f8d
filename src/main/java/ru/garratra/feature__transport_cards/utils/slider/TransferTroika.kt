/*
 * Builds the fixed set of transfer-instruction slides as SliderPagerAdapter tutorial items, each
 * pairing a drawable with a title string resource and a message string resource.
 */
package ru.garratra.feature__transport_cards.utils.slider

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.feature__transport_cards.R

object TransferTroika {
    /**
     * A new persistent list of three items is built on every call, in the order page 1, 2, 3.
     */
    fun getPages(): PersistentList<SliderPagerAdapter.Item.TutorialItem> = persistentListOf(
        SliderPagerAdapter.Item.TutorialItem(
            R.drawable.transport_cards___transfer_slider__page_1,
            R.string.transport_cards___troika__transfer__instruction__page_1__title,
            R.string.transport_cards___troika__transfer__instruction__page_1__message,
        ),
        SliderPagerAdapter.Item.TutorialItem(
            R.drawable.transport_cards___transfer_slider__page_2,
            R.string.transport_cards___troika__transfer__instruction__page_2__title,
            R.string.transport_cards___troika__transfer__instruction__page_2__message,
        ),
        SliderPagerAdapter.Item.TutorialItem(
            R.drawable.transport_cards___transfer_slider__page_3,
            R.string.transport_cards___troika__transfer__instruction__page_3__title,
            R.string.transport_cards___troika__transfer__instruction__page_3__message,
        )
    )
}
