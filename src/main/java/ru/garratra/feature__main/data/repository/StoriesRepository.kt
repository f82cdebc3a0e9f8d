/*
 * Provides stories as RxJava streams: two Single sources, one named for cached stories, and a
 * Completable that marks one story viewed.
 */
package ru.garratra.feature__main.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.dashboard.Story

interface StoriesRepository {

    fun getCachedStories(): Single<PersistentList<Story>>

    fun getStories(): Single<PersistentList<Story>>

    fun markStoryAsViewed(story: Story): Completable
}
