package ru.garratra.core_data.api.debug

/**
 * Сценарий эмуляции ошибки.
 */
sealed class ErrorMode {
    /**
     * Ошибки не будет.
     */
    object None : ErrorMode()

    /**
     * Ошибка будет всегда.
     */
    object Everytime : ErrorMode()

    /**
     * Ошибка будет каждый N раз.
     */
    data class Every(val n: Int) : ErrorMode()

    /**
     * Ошибка будет возникать в [chance] случаях.
     */
    data class Random(val chance: Float) : ErrorMode()
}
