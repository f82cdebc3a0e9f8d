package ru.garratra.feature__main.ui.map.dashboard_adapter.stories

import ru.garratra.feature__main.data.model.dashboard.StoriesViewerResult
import ru.garratra.feature__main.data.model.dashboard.Story

/**
 * Интерфейс для обработки действий (actions) из Stories.
 */
interface StoriesActionHandler {
    /**
     * Навигация к ближайшему объекту.
     * @param objectId Идентификатор объекта
     */
    fun navigateToNearObject(objectId: String): Boolean
    
    /**
     * Открыть URL.
     * @param url URL для открытия
     */
    fun handleOpenUrl(url: String): Boolean
    
    /**
     * Закрыть Stories.
     */
    fun handleClose(): Boolean
    
    /**
     * Пометить Story как просмотренная.
     * @param story Story для помечания
     */
    suspend fun markStoryAsViewed(story: Story)
    
    /**
     * Результат по умолчанию.
     */
    fun getDefaultResult(): StoriesViewerResult =
        StoriesViewerResult.Default
}
