/*
 * Marks a story as viewed through the repository on viewModelScope, so the work is cancelled when
 * the ViewModel is cleared. The caller gets no result or signal of success or failure.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.stories

import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.repository.MainRepository

class MainMapStoriesViewModel(
    private val _repository: MainRepository
) : BaseViewModel() {
    
    /**
     * Помечает сториз как просмотренное
     */
    fun markStoryAsViewed(story: Story) {
        viewModelScope.launch {
            try {
                // Any exception from the repository call stops here and is only written to the
                // log.
                _repository.markStoryAsViewed(story)
            } catch (e: Exception) {
                // Логируем ошибку, но не показываем пользователю
                Log.e("MainMapStoriesViewModel", 
                    "Error marking story as viewed: ${e.message}")
            }
        }
    }
}
