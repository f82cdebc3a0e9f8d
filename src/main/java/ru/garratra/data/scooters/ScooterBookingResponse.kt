/*
 * Holds a scooter booking's state, counters and operator company, with nested company feature
 * flags and key/value messages. Two link spellings arrive as separate fields, and properDeepLink
 * returns whichever one is set. The custom toString overrides print plain name: value pairs
 * without class names.
 */
package ru.garratra.data.scooters

data class ScooterBookingResponse(
    val transportId: String,
    val timeLeft: Int,
    val active: Boolean,
    val deeplink: String,
    val deepLink: String,
    val bookingsTotal: Int,
    val bookingsLeft: Int,
    val maxBookingTime: Int,
    val id: String,
    val company: Company
) {

    /**
     * Casting to String? lets the elvis catch a null that reached the non-null deeplink at
     * runtime, and then deepLink is returned instead.
     */
    val properDeepLink: String
        get() = (deeplink as String?) ?: deepLink

    override fun toString(): String {
        return "transportId: $transportId, " +
                "timeLeft: $timeLeft, " +
                "active: $active, " +
                "deeplink: $deeplink, " +
                "deepLink: $deepLink, " +
                "bookingsTotal: $bookingsTotal, " +
                "bookingsLeft: $bookingsLeft, " +
                "maxBookingTime: $maxBookingTime, " +
                "id: $id, " +
                "company: $company"
    }

    data class Company(
        val id: String,
        val name: String,
        val log: String,
        val features: Features,
        val messages: List<Message>,
        val logo: String?,
        val smallLogo: String?
    ) {
        /**
         * Unlike the generated data class toString, this leaves out logo and smallLogo.
         */
        override fun toString(): String {
            return "id: $id, " +
                    "name: $name, " +
                    "log: $log, " +
                    "features: $features, " +
                    "messages: $messages"
        }

        /**
         * booking_cancel and bookingCancel are separate flags, and neither one is derived from the
         * other.
         */
        data class Features(
            val booking: Boolean,
            val booking_cancel: Boolean,
            val bookingCancel: Boolean
        ) {
            override fun toString(): String {
                return "booking: $booking, " +
                        "booking_cancel: $booking_cancel, " +
                        "bookingCancel: $bookingCancel"
            }
        }

        data class Message(val key: String, val value: String) {
            override fun toString(): String {
                return "key: $key, value: $value"
            }
        }
    }
}
