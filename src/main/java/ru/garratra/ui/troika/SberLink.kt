/*
 * Holds one link string, which is empty by default.
 */
package ru.garratra.ui.troika

data class SberLink(
    var link: String = ""
)
