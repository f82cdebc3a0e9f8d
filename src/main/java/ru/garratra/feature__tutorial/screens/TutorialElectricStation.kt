/*
 * Supplies three electric-station tutorial pages as an immutable list of big-heading items, with
 * one drawable, title and body resource per page.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object TutorialElectricStation {
    /**
     * The list is rebuilt on every read and narrowed to TutorialBigHeadingsItem, so it cannot hold
     * any other Item kind. Entry N uses the drawable, title and body resources numbered N.
     */
    val pages: PersistentList<Item.TutorialBigHeadingsItem> get() = persistentListOf(
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__electric_station__page_1,
            titleResId = R.string.tutorial__electric_station__1_title,
            bodyResId = R.string.tutorial__electric_station__1_description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__electric_station__page_2,
            titleResId = R.string.tutorial__electric_station__2_title,
            bodyResId = R.string.tutorial__electric_station__2_description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__electric_station__page_3,
            titleResId = R.string.tutorial__electric_station__3_title,
            bodyResId = R.string.tutorial__electric_station__3_description,
        ),
    )
}
