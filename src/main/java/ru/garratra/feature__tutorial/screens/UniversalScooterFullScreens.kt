/*
 * Supplies the five-page scooter tutorial as an immutable list that mixes item kinds: four
 * big-heading pages and, in fourth place, a page that uses the left-aligned body element.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object UniversalScooterFullScreens {

    /**
     * The list is typed as the base Item rather than TutorialBigHeadingsItem because the fourth
     * entry is a TutorialBodyLeftAlignedElement, and narrowing the type would stop that entry
     * compiling. Each read builds a fresh list. Pages 3 to 5 reuse the same drawables and strings
     * as the short scooter list, so editing those resources changes both lists.
     */
    val pages: PersistentList<Item> get() = persistentListOf(
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.ic_illustration_universal_scooter_1,
            titleResId = R.string.tutorial__universal_scooter__1__title,
            bodyResId = R.string.tutorial__universal_scooter__1__description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.ic_illustration_universal_scooter_2,
            titleResId = R.string.tutorial__universal_scooter__2__title,
            bodyResId = R.string.tutorial__universal_scooter__2__description,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.ic_illustration_universal_scooter_3,
            titleResId = R.string.tutorial__universal_scooter__3__title,
            bodyResId = R.string.tutorial__universal_scooter__3__description,
        ),
        Item.TutorialBodyLeftAlignedElement(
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
