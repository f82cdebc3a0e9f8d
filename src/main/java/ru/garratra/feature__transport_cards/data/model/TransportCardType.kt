/*
 * Lists three card kinds: Troika, VirtualTroika and Unsupported.
 */
package ru.garratra.feature__transport_cards.data.model

enum class TransportCardType { Troika, VirtualTroika, Unsupported }
