/*
 * Supplies the four face-pay tutorial pages as an immutable list of big-heading items. The pages
 * differ only in their drawable and body text.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object FacePayScreens {
    /**
     * The list is rebuilt on every access. All four entries use the same title resource, so
     * changing that string changes the heading of every page, while each page keeps its own
     * drawable and body. Entries appear in the list in the order written.
     */
    val pages: PersistentList<Item.TutorialBigHeadingsItem> get() = persistentListOf(
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__facepay_1,
            titleResId = R.string.tutorial__facepay___page__title,
            bodyResId = R.string.tutorial__facepay___page_1__body,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__facepay_2,
            titleResId = R.string.tutorial__facepay___page__title,
            bodyResId = R.string.tutorial__facepay___page_2__body,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__facepay_3,
            titleResId = R.string.tutorial__facepay___page__title,
            bodyResId = R.string.tutorial__facepay___page_3__body,
        ),
        Item.TutorialBigHeadingsItem(
            imageResId = R.drawable.tutorial__facepay_4,
            titleResId = R.string.tutorial__facepay___page__title,
            bodyResId = R.string.tutorial__facepay___page_4__body,
        ),
    )
}
