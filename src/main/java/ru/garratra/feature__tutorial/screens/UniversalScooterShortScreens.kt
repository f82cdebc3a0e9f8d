/*
 * Supplies a three-page scooter tutorial built from the resources of pages 3, 4 and 5 of the full
 * scooter list.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object UniversalScooterShortScreens {
    /**
     * All three entries are big-heading items, including page 4, which the full list builds as a
     * left-aligned body element. The list type is narrowed to TutorialBigHeadingsItem, and the
     * list is rebuilt on each read.
     */
    val pages: PersistentList<Item.TutorialBigHeadingsItem> get() = persistentListOf(
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.ic_illustration_universal_scooter_3,
            titleResId = R.string.tutorial__universal_scooter__3__title,
            bodyResId = R.string.tutorial__universal_scooter__3__description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.ic_illustration_universal_scooter_4,
            titleResId = R.string.tutorial__universal_scooter__4__title,
            bodyResId = R.string.tutorial__universal_scooter__4__description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.ic_illustration_universal_scooter_5,
            titleResId = R.string.tutorial__universal_scooter__5__title,
            bodyResId = R.string.tutorial__universal_scooter__5__description,
        ),
    )
}
