/*
 * Declares the single operation for showing or hiding a loading indicator.
 */
package ru.garratra.base.ui.manager

interface UiManager {
    fun setLoaderVisible(visible: Boolean)
}
