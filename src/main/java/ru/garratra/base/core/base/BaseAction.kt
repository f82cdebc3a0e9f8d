package ru.garratra.base.core.base

/**
 * Marker of the actions a screen dispatches to its state view model.
 */
interface BaseAction
