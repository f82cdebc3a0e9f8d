/*
 * Holds a shared key string for passing fragment results.
 */
package ru.garratra.feature__main.ui.common

object FragmentResultKeys {

    const val PUBLIC_TRANSPORT_CARD_CLOSED = "public_transport_card_closed"
}
