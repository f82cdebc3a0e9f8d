package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.dashboard.Story

// Orders stories that are not yet cached before the cached ones
class StoryCachedFirstComparator<T>(
    private val cachedIds: PersistentList<String>,
) : java.util.Comparator<Story> {

    override fun compare(o1: Story, o2: Story): Int {
        // Cached maps to 1 and uncached to 0, so uncached sorts first. Ties return 0, so a stable
        // sort keeps their order.
        val is1Cached = 1.takeIf { cachedIds.contains(o1.data.id) } ?: 0
        val is2Cached = 1.takeIf { cachedIds.contains(o2.data.id) } ?: 0
        return compareValues(is1Cached, is2Cached)
    }
}
