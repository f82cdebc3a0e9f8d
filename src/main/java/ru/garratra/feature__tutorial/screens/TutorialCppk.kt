/*
 * Supplies four tutorial pages as an immutable list of TutorialItem entries, each with one
 * drawable, title and body resource of the same page number.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object TutorialCppk {
    /**
     * Unlike the big-heading lists, this one is typed as TutorialItem, so only that subtype fits.
     * Each access to the getter builds a new list, and list position follows the order written
     * below.
     */
    val pages: PersistentList<Item.TutorialItem> get() = persistentListOf(
        Item.TutorialItem(
            imageResId = R.drawable.tutorial__cppk__1,
            titleResId = R.string.tutorial__cppk___page_1__title,
            bodyResId = R.string.tutorial__cppk___page_1__body,
        ),
        Item.TutorialItem(
            imageResId = R.drawable.tutorial__cppk__2,
            titleResId = R.string.tutorial__cppk___page_2__title,
            bodyResId = R.string.tutorial__cppk___page_2__body,
        ),
        Item.TutorialItem(
            imageResId = R.drawable.tutorial__cppk__3,
            titleResId = R.string.tutorial__cppk___page_3__title,
            bodyResId = R.string.tutorial__cppk___page_3__body,
        ),
        Item.TutorialItem(
            imageResId = R.drawable.tutorial__cppk__4,
            titleResId = R.string.tutorial__cppk___page_4__title,
            bodyResId = R.string.tutorial__cppk___page_4__body,
        ),
    )
}
