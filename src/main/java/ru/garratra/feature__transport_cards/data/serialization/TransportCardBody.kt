/*
 * Describes the JSON body of a transport card response, which Gson reads into these immutable
 * classes. Each @SerializedName maps a JSON key onto a Kotlin property, and the property name
 * often differs from the key. Gson fills fields by reflection and skips Kotlin's null checks, so a
 * non-null property can still hold null when its key is missing.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal
import ru.garratra.core.Color
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.Ticket
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType

/**
 * Top-level response, where the status, the card and the data sections sit side by side with the
 * waitingLink flag.
 */
internal data class TransportCardBody(
	@SerializedName("statusMessage")
	val message: String?,
	@SerializedName("status")
	val status: Status,
	@SerializedName("card")
	val card: Card,
	@SerializedName("data")
	val data: Data,
	@SerializedName("waitingLink")
	val waitingLink: Boolean,
) {


	/**
	 * Every field here is nullable, so any section may be absent. Because restore is typed Any?,
	 * Gson keeps its JSON as generic maps, lists or primitives.
	 */
	data class Data(
		@SerializedName("tokenInfo")
		val tokenInfo: TokenInfo?,
		@SerializedName("unloadedWalletToken")
		val unloadedWalletToken: UnloadedWalletToken?,
		@SerializedName("linkByPaymentState")
		val linkByPaymentState: LinkByPaymentState?,
		@SerializedName("balance")
		val balance: Balance?,
		@SerializedName("tickets")
		val tickets: PersistentList<Ticket>?,
		@SerializedName("deferredActions")
		val deferredActions: PersistentList<DifferedAction>?,
		@SerializedName("restore")
		val restore: Any?
	) {

		/**
		 * The JSON key paymentSessionId is read into sessionId.
		 */
		data class UnloadedWalletToken(
			@SerializedName("paymentSessionId")
			val sessionId: String,
			@SerializedName("tickets")
			val tickets: PersistentList<Ticket>?,
			@SerializedName("walletType")
			val walletType: PaymentServiceTypeExternal,
		)

		/**
		 * Only the amount may be null, and a balance always carries a date.
		 */
		data class Balance(
			@SerializedName("balance")
			val balance: Price?,
			@SerializedName("date")
			val date: LocalDateTime,
		)

		data class DifferedAction(
			@SerializedName("sum")
			val sum: Price,
		)

		data class TokenInfo(
			@SerializedName("walletType")
			val walletType: PaymentServiceTypeExternal,
			@SerializedName("referenceId")
			val referenceId: String,
			@SerializedName("walletId")
			val walletId: String,
		)

		/**
		 * LocalDateTime keeps no offset, so the UTC zone is implied only by the JSON key
		 * confirmDateTimeToUtc.
		 */
		data class LinkByPaymentState(
			@SerializedName("confirmSum")
			val price: Price?,
			@SerializedName("confirmDateTimeToUtc")
			val date: LocalDateTime?,
		)

	}

	/**
	 * The alias key fills type, and textColor fills color.
	 */
	data class Status(
		@SerializedName("displayName")
		val title: String,
		@SerializedName("icon")
		val icon: Uri?,
		@SerializedName("alias")
		val type: TransportCardStatusType,
		@SerializedName("textColor")
		val color: Color,
		@SerializedName("backgroundColor")
		val backgroundColor: Color
	)

	/**
	 * The linkedCardId key fills id, and img fills image.
	 */
	data class Card(
		@SerializedName("linkedCardId")
		val id: TransportCardId,
		@SerializedName("displayName")
		val name: String,
		@SerializedName("img")
		val image: Uri,
		@SerializedName("icon")
		val icon: Uri?,
		@SerializedName("cardNumber")
		val number: String,
		@SerializedName("cardType")
		val type: TransportCardType,
	)

}
