/*
 * Holds a scooter provider's status response: features, messages, booking limits and a set of
 * booking or rent sessions. Gson SerializedName annotations map lowercase wire strings to the enum
 * constants. Sessions compare by id alone, so the mutable set keeps one session per id.
 */
package ru.garratra.data.scooters

import com.google.gson.annotations.SerializedName

data class ScooterSessionStatusResponse(
	val id: String,
	val name: String,
	val features: Features,
	val messages: List<Message>,
	val logo: String?,
	val smallLogo: String?,
	val maxBookingTime: Int,
	val bookingsLeft: Int,
	val bookingsTotal: Int,
	val sessions: MutableSet<Session>,
	var isLocalModel: Boolean = false,
) {
	/**
	 * Picks the first session with a non-null booking, in the set's iteration order; null when
	 * none has one.
	 */
	val bookingSession: Session? get() = sessions.firstOrNull { it.booking != null }

	/**
	 * True only if sessionIsActive and no session matches both the id and, ignoring case, this
	 * response's name as organisation; a matching id under another organisation still counts as
	 * missing.
	 */
	fun haveOutDatedScooterBookingSession(id: String, sessionIsActive: Boolean): Boolean
		= sessions.firstOrNull { it.id == id && it.organisation.equals(name, ignoreCase = true) } == null && sessionIsActive

	data class Features(
		val booking: Boolean,
		val bookingCancel: Boolean,
		val rent: Boolean,
	)

	data class Message(
		val key: String,
		val value: String,
	)

	data class Session(
		val id: String,
		val transportId: String,
		val externalId: String,
		val deeplink: String,
		val type: Type,
		val booking: Booking?,
		var rent: Rent?,
		val organisation: String,
		val messages: List<RentMessage>?,
		val sessionId: String,
	)  {
		/**
		 * Two sessions with the same id but different rent state are equal, so adding the second
		 * to a set does nothing.
		 */
		override fun equals(other: Any?): Boolean = when (other) {
			is Session -> id == other.id
			else -> false
		}

		override fun hashCode(): Int = id.hashCode()

		data class Booking(
			val timeLeft: Int,
		)

		data class Rent(
			val lockType: String,
			val lockCode: String,
			val minutePrice: Int,
			val pauseMinutePrice: Float,
			var status: Status,
			val currentPrice: Float,
			val passedMeters: Int,
			val startedAt: Long,
			val location: Location,
			val area: ScooterArea,
			val isFinalPrice: Boolean
		) {
			// Divides by 100, e.g. 12550 becomes 125.5.
			val currentPriceInRubles get() = currentPrice / 100

			data class Location(
				val lat: Double,
				val lon: Double,
			)

			enum class Status {
				@SerializedName("rented")
				Rented,
				@SerializedName("paused")
				Paused,
				@SerializedName("ended")
				Ended
			}

			data class ScooterArea(
				val type: Type,
				val speedLimit: Int?
			) {
				enum class Type {
					@SerializedName("speed_limit")
					SpeedLimit,
					@SerializedName("restricted")
					Restricted,
					@SerializedName("no_rent_pause")
					NoRentPause,
					@SerializedName("working")
					Working,
				}
			}
		}

		enum class Type {
			@SerializedName("booking")
			Booking,
			@SerializedName("rent")
			Rent,
		}

		data class RentMessage(
			val header: String?,
			val body: String?
		)
	}
}
