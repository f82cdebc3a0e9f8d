/*
 * Declares what an amperage type supplies: an integer icon and an integer typeSpeed.
 */
package ru.garratra.data.electric

interface ConnectorAmperageTypeInterface {
    val icon: Int
    val typeSpeed: Int
}
