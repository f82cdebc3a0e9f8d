package ru.garratra.feature__metro.data.model

/**
 * Object results compare by identity; only RequestLimit carries data, compared by value.
 */
sealed class RateResult {

    object SuccessSubway : RateResult()

    object SuccessWagon : RateResult()

    object Fail : RateResult()

    // Лимит запросов исчерпан, secondsRemains — сколько секунд осталось ждать
    data class RequestLimit(val secondsRemains: Int) : RateResult()
}
