/*
 * Supplies the three carsharing tutorial pages as an immutable list of big-heading items, each
 * pairing one drawable with a title and a body string resource.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object CarsharingScreens {
    /**
     * This is a getter rather than a stored value, so each read builds a fresh list. The element
     * type is narrowed to TutorialBigHeadingsItem, so only that item kind can be listed here.
     */
    val pages: PersistentList<Item.TutorialBigHeadingsItem> get() = persistentListOf(
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__carsharing__page_1,
            titleResId = R.string.tutorial__carsharing__1__title,
            bodyResId = R.string.tutorial__carsharing__1__description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__carsharing__page_2,
            titleResId = R.string.tutorial__carsharing__2__title,
            bodyResId = R.string.tutorial__carsharing__2__description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__carsharing__page_3,
            titleResId = R.string.tutorial__carsharing__3__title,
            bodyResId = R.string.tutorial__carsharing__3__description,
        ),
    )
}
