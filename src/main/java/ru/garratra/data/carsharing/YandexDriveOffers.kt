/*
 * Pairs a deeplink with optional offers, which give parking and riding bounds.
 */
package ru.garratra.data.carsharing

data class YandexDriveOffers(
        val deeplink: String,
        val offer: Offers?
) {
    data class Offers(
            val parking: Offer,
            val riding: Offer
    ) {
        /**
         * Each bound pair is two plain integers.
         */
        data class Offer(
                val lower_bound: Int,
                val upper_bound: Int
        )
    }
}
