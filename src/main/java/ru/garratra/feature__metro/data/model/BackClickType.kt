package ru.garratra.feature__metro.data.model

/**
 * With a single value, an exhaustive when needs no else branch.
 */
internal enum class BackClickType {

    /** Просто выходим назад */
    FINISH
}
