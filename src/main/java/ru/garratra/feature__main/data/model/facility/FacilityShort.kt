package ru.garratra.feature__main.data.model.facility

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.FacilityId
import ru.garratra.core.Coordinates

/**
 * Объект обслуживания. Сокращённый вариант.
 * @property id Идентификатор
 * @property address Адрес
 * @property coordinates Координаты
 * @property distance Расстояние до этого объекта обслуживания
 * @property name Наименование
 * @property icon Иконка
 * @property rubrics Список рубрик.
 */
data class FacilityShort(
    val id: FacilityId,
    val address: String,
    val coordinates: Coordinates,
    val distance: Int?,
    val name: String,
    val icon: Uri,
    val rubrics: PersistentList<Rubric>?,
) {

    /**
     * Рубрика
     * @property id Идентификатор
     * @property name Название
     */
    data class Rubric(
        val id: String,
        val name: String,
    )

    /**
     * Время преодоления расстояния; 0, если расстояние неизвестно.
     */
    val timeToCrossDistance = distance?.let { (it / 66.67f).toInt() } ?: 0

}
