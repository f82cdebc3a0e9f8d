package ru.garratra.feature__main.data.model.electric_station.ext

/**
 * Результат, объединяющий успешные ответы, неуспехи и пустые охваты.
 */
data class VerboseSection<out T>(
    val data: List<VerboseData<T>>,
    val noData: List<String>,
    val failed: List<AggregationError>
)
