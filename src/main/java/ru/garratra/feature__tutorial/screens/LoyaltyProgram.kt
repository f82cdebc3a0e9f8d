/*
 * Supplies three loyalty-program pages, each a different Item subtype built from one private
 * string constant.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object LoyaltyProgram {
    private const val PAGE_START = "tutorial___loyalty_program___pager_item_start"
    private const val PAGE_MIDDLE = "tutorial___loyalty_program___pager_item_middle"
    private const val PAGE_FINISH = "tutorial___loyalty_program___pager_item_finish"

    /**
     * The list is typed as the base Item because the start, middle and finish pages use three
     * different subtypes. A new list is built on each read.
     */
    val pages: PersistentList<Item> get() = persistentListOf(
        Item.TutorialLoyaltyProgramStartItem(PAGE_START),
        Item.TutorialLoyaltyProgramMiddleItem(PAGE_MIDDLE),
        Item.TutorialLoyaltyProgramFinishItem(PAGE_FINISH),
    )
}
