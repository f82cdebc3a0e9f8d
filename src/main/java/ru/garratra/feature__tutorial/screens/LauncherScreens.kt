/*
 * Supplies five launcher onboarding pages as an immutable list. Each item carries two drawables
 * and one title string instead of the title-and-body layout of the other tutorial lists.
 */
package ru.garratra.feature__tutorial.screens

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter.Item

internal object LauncherScreens {

    /**
     * The list is built anew on each read. For every page N, the left drawable, the title and the
     * right drawable all come from resources numbered N, and the right one is the matching __line
     * drawable. Adding a page means adding all three resources for its number, and the list type
     * only accepts LauncherItem.
     */
    val pages: PersistentList<Item.LauncherItem> get() = persistentListOf(
        Item.LauncherItem(
            imageLeftResId = R.drawable.launcher__onboarding___page_1,
            titleResId = R.string.launcher__onboarding___page_1,
            imageRightResId = R.drawable.launcher__onboarding___page_1__line
        ),
        Item.LauncherItem(
            imageLeftResId = R.drawable.launcher__onboarding___page_2,
            titleResId = R.string.launcher__onboarding___page_2,
            imageRightResId = R.drawable.launcher__onboarding___page_2__line
        ),
        Item.LauncherItem(
            imageLeftResId = R.drawable.launcher__onboarding___page_3,
            titleResId = R.string.launcher__onboarding___page_3,
            imageRightResId = R.drawable.launcher__onboarding___page_3__line
        ),
        Item.LauncherItem(
            imageLeftResId = R.drawable.launcher__onboarding___page_4,
            titleResId = R.string.launcher__onboarding___page_4,
            imageRightResId = R.drawable.launcher__onboarding___page_4__line
        ),
        Item.LauncherItem(
            imageLeftResId = R.drawable.launcher__onboarding___page_5,
            titleResId = R.string.launcher__onboarding___page_5,
            imageRightResId = R.drawable.launcher__onboarding___page_5__line
        ),
    )
}
