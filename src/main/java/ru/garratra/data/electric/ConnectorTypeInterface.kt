/*
 * Contract for connector types that expose a single integer icon value.
 */
package ru.garratra.data.electric

interface ConnectorTypeInterface {
    val icon: Int
}
