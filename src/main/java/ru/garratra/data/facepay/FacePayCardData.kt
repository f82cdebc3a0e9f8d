/*
 * Holds a single mutable url string for a card.
 */
package ru.garratra.data.facepay

data class FacePayCardData(var url: String)
