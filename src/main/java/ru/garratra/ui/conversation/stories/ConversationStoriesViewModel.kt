/*
 * Loads stories from the main repository and exposes them two ways: as a news list with one entry
 * and as a screen state. It also turns clicks into one-shot events. loadStories fills newsItems
 * and state. onStoriesItemClicked and markStoryAsViewed only read or rewrite the first entry of
 * newsItems, so they do nothing until a load has produced stories. Marking a story as viewed flags
 * it and moves it to the end in both flows.
 */
package ru.garratra.ui.conversation.stories

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.ui.conversation.models.NewsItem
import ru.garratra.ui.conversation.models.StoriesEvent
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

private const val TAG = "ConversationStoriesViewModel"

class ConversationStoriesViewModel @Inject constructor(
    override val di: DI
) : BaseViewModel(), DIAware {

    private val mainRepository: MainRepository by instance()

    /**
     * Holds at most one entry, which wraps all loaded stories; an empty list means nothing is
     * loaded or there is nothing to show.
     */
    private val _newsItems = MutableStateFlow<List<NewsItem.Stories>>(emptyList())
    val newsItems: StateFlow<List<NewsItem.Stories>> = _newsItems.asStateFlow()

    private val _state = MutableStateFlow<ConversationStoriesState>(ConversationStoriesState.Loading)
    val state: StateFlow<ConversationStoriesState> = _state

    /**
     * A Channel with default capacity is a rendezvous channel, so send suspends until the screen
     * collects, and each event reaches only one collector.
     */
    private val _storiesEvent = Channel<StoriesEvent>()
    val storiesEvent: Flow<StoriesEvent> = _storiesEvent.receiveAsFlow()

    private val _bundler: Bundler by instance()
    val bundler: Bundler get() = _bundler

    fun loadStories() {
        viewModelScope.launch {
            // Each reload starts from Loading; an empty successful result leaves the state there,
            // because only a non-empty result emits Content.
            _state.emit(ConversationStoriesState.Loading)
            val newsItemList = mutableListOf<NewsItem.Stories>()

            mainRepository.getStories().onSuccess { stories ->
                if (stories.isNotEmpty()) {
                    newsItemList.add(
                        NewsItem.Stories(stories)
                    )
                    _state.emit(ConversationStoriesState.Content(stories))
                }
            }.onFailure { error ->
                Timber.tag(TAG).e("Error loading stories: ${error.message}")
                _state.emit(ConversationStoriesState.Error(error.message, error.cause))
            }

            // Runs after both branches, so a failure or an empty result clears any stories loaded
            // earlier.
            _newsItems.value = newsItemList
        }
    }

    fun onStoriesItemClicked(position: Int) {
        viewModelScope.launch {
            val newsItemList = _newsItems.value
            // The position is passed on without a bounds check against the stories list.
            if (newsItemList.isNotEmpty()) {
                val stories = newsItemList[0].stories
                _storiesEvent.send(
                    StoriesEvent(stories, position)
                )
            }
        }
    }

    fun markStoryAsViewed(story: Story) {
        viewModelScope.launch {
            try {
                // The repository call comes first: if it throws, the catch emits Error and the
                // local list keeps its old order and flags.
                mainRepository.markStoryAsViewed(story)
                val newsItemList = _newsItems.value.toMutableList()
                if (newsItemList.isNotEmpty()) {
                    val currentStories = newsItemList[0]
                    val updatedStories = updateAndReorderStories(currentStories.stories, story)
                    newsItemList[0] = NewsItem.Stories(updatedStories)
                    _newsItems.value = newsItemList
                    _state.emit(ConversationStoriesState.Content(updatedStories))
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e("Error loading stories: ${e.message}")
                _state.emit(ConversationStoriesState.Error(e.message, e.cause))
            }
        }
    }

    /**
     * Flags the story with the matching id as viewed and moves it to the end; for [A, B, C] with B
     * viewed, the result is [A, C, B(viewed)].
     */
    private fun updateAndReorderStories(
        stories: PersistentList<Story>,
        viewedStory: Story
    ): PersistentList<Story> {
        val updatedStories =
            stories.map {
                if (it.data.id == viewedStory.data.id)
                    it.copy(isViewed = true)
                else it
            }

        val viewed = updatedStories.find { it.data.id == viewedStory.data.id }
        val unviewed = updatedStories.filter { it.data.id != viewedStory.data.id }

        return if (viewed != null) {
            (unviewed + viewed).toPersistentList() // Только что просмотренная история перемещается в конец
        } else {
            // No story has the viewed id, so the order is returned unchanged.
            updatedStories.toPersistentList()
        }
    }
}
