/*
 * Builds story lists for the dashboard from the remote interesting-places feed and from the
 * locally stored viewing history of the current user, and records views into that history. Each
 * operation first resolves the user id from the user DAO. Remote stories get their viewed flag
 * from the history DAO. Cached stories come only from that history, so every one of them counts as
 * viewed.
 */
package ru.garratra.feature__main.data.repository_impl

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.db.StoriesHistoryDao
import ru.garratra.base.db.UserDao
import ru.garratra.core.create
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.repository.StoriesRepository

class StoriesRepositoryImpl(
    private val _api: MainApi,
    private val _userDao: UserDao,
    private val _storiesHistoryDao: StoriesHistoryDao
) : StoriesRepository {

    /**
     * Unviewed stories (false) sort before viewed ones (true); sortedBy is stable, so the feed's
     * order is kept within each group.
     */
    override fun getStories(): Single<PersistentList<Story>> =
        _api.getInterestingPlaces().map { places ->
            val stories: PersistentList<Story> = places.create()
            // addAll returns a new persistent list rather than changing the receiver, so only the
            // chained result is kept.
            stories
                .addAll(places.map { place -> Story(place, isStoryViewed(place.id)) })
                // Unviewed stories first
                .sortedBy(Story::isViewed)
                .toPersistentList()
        }

    /**
     * Without a stored user, the Single fails with ContractException instead of emitting an empty
     * list.
     */
    override fun getCachedStories(): Single<PersistentList<Story>> =
        _userDao.getUser()?.userId
            ?.let { userId ->
                Single.just(_storiesHistoryDao.getStoriesHistory(userId)
                    .map { data ->
                        Story(
                            data = Story.InterestingPlace(
                                id = data.storyId,
                                type = data.type,
                                description = data.description,
                                descriptionHeader = data.descriptionHeader,
                                imageId = data.imageId,
                                previewImageId = data.previewImageId,
                                buttonText = data.buttonText,
                                url = data.url,
                            ),
                            isViewed = true
                        )
                    }
                    .toPersistentList())
            }
            ?: Single.error(ContractException("Can`t get stories due to `userId` is null"))

    override fun markStoryAsViewed(story: Story): Completable =
        _userDao.getUser()?.userId
            ?.let { userId ->
                _storiesHistoryDao.append(
                    userId = userId,
                    storiesHistoryItem = story.data.toStoriesHistory(userId)
                )
                // The history append runs when this method is called, before anyone subscribes, so
                // the Completable only signals the outcome.
                Completable.complete()
            }
            ?: Completable.error(ContractException("Can`t mark story as viewed due to `userId` is null"))

    /**
     * With no stored user this answers false, so the story is treated as unviewed.
     */
    private fun isStoryViewed(storyId: String): Boolean =
        _userDao.getUser()?.userId?.let { userId ->
            _storiesHistoryDao.isViewedStory(userId, storyId)
        } ?: false
}
