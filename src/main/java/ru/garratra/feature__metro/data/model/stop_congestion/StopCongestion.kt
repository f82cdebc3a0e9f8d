package ru.garratra.feature__metro.data.model.stop_congestion

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.R

/**
 * Модель, отображающая информация о заполненности актуальных метро-станций
 *
 * @property id - уникальное значение станции метро, для которого получают отчет по заполняемости
 * @property currentCongestion - уровень заполнения станции на данный момент
 * @property data - модель данных, отображающая заполняемость станции
 */
data class StopCongestion(
    val id: String,
    val currentCongestion: Int?,
    val data: PersistentList<StopCongestionData>
) {

    /**
     * Null or any level outside 0 to 2 yields the no-data text.
     */
    fun getCongestionText(): Int = getCongestionText(currentCongestion)

    fun getCongestionImage(): Int = getCongestionImage(currentCongestion)

    /**
     * Short labels use the same 0, 1, 2 scale as getCongestionText but different strings. Keep the
     * two mappings in step when adding a level.
     */
    fun getCongestionTextShort(): Int = when (currentCongestion) {
        0 -> R.string.application___low
        1 -> R.string.application___middle
        2 -> R.string.application___high
        else -> R.string.application___no_data
    }

    /**
     * Returns a hex colour string, not a resource ID. A null or unknown level falls back to
     * "#000000".
     */
    fun getCongestionColor(): String = when (currentCongestion) {
        0 -> "#4cbd5e"
        1 -> "#ffd233"
        2 -> "#f03e3e"
        else -> "#000000"
    }

    /**
     * Класс вспомогательных методов
     */
    companion object {

        /**
         * Вспомогательный метод, возвращающий ID строки с описанием загруженности
         *
         * @param ball - индекс загруженности
         * @return ID строки с описанием загруженности
         */
        fun getCongestionText(ball: Int?) = when (ball) {
            0 -> R.string.application___low_congestion
            1 -> R.string.application___medium_congestion
            2 -> R.string.application___high_congestion
            else -> R.string.application___no_data
        }

        /**
         * Вспомогательный метод, возвращающий ID изображения с уровнем загруженности
         *
         * @return ID изображения загруженности
         */
        fun getCongestionImage(currentCongestion: Int?) =
            when (currentCongestion) {
                // Drawables come from the feature module's R, while the strings come from the
                // imported base R.
                0 -> ru.garratra.feature__metro.R.drawable.metro___low_traffic
                1 -> ru.garratra.feature__metro.R.drawable.metro___medium_traffic
                2 -> ru.garratra.feature__metro.R.drawable.metro___high_traffic
                else -> ru.garratra.feature__metro.R.drawable.metro___no_traffic
            }
    }
}
