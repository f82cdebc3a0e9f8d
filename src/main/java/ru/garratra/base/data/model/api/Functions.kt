/*
 * Holds the server-provided feature switches that decide which app features are on. Each property
 * is read from JSON under its Gson key, and the class is marked as a Room entity. The top-level
 * class groups one optional nested object per feature, carrying enabled flags, winter-time and map
 * flags, or lists of allowed payment-method strings. Nested feature blocks default to null, so
 * readers must handle a missing block, while enabledLocales and the auth methods default to
 * one-item lists. enabledLanguageCodes rebuilds LanguageCode values from the locale strings on
 * every read.
 */
package ru.garratra.base.data.model.api

import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.core.locale.LanguageCode

/**
 * Every constructor property has a default, so Kotlin also emits a no-argument constructor. The
 * JSON key "troika" fills virtualTroika and "support" fills supportEnabled, so these property
 * names differ from their keys.
 */
@Entity
data class Functions(
		@SerializedName("immuneCertVerification")
		var immuneCertVerification: Boolean? = false,
		@SerializedName("topUpTroikaThroughSberOnline")
		var topUpTroikaThroughSberOnline: Boolean? = false,
		@SerializedName("urentRentIsAvailable")
		var urentRentIsAvailable: Boolean? = true,
		@SerializedName("ocpi")
		var ocpi: Ocpi? = null,
		@SerializedName("achievements")
		var achievements: Achievements? = null,
		@SerializedName("facePayIsAvailable")
		var facePayIsAvailable: Boolean? = false,
		@SerializedName("velobike")
		var velobike: Velobike? = null,
		@SerializedName("scooter")
		var scooter: Scooter? = null,
		@SerializedName("microtransit")
		var microtransit: Microtransit? = null,
		@SerializedName("parking")
		var parking: Parking? = null,
		@SerializedName("taxi")
		var taxi: Taxi? = null,
		@SerializedName("trafficBlocking")
		var trafficBlocking: TrafficBlocking? = null,
		@SerializedName("trafficCongestion")
		var trafficCongestion: TrafficCongestion? = null,
		@SerializedName("enabledLocales")
		var enabledLocales: List<String> = listOf("ru"),
		@SerializedName("auth")
		var auth: Auth? = null,
		@SerializedName("troika")
		var virtualTroika: VirtualTroika? = null,
		@SerializedName("water")
		var water: Water? = null,
		@SerializedName("faq")
		var faq: FAQ? = null,
		@SerializedName("carsharing")
		var carsharing: Carsharing? = null,
		@SerializedName("chatBot")
		var chatBot: ChatBot? = null,
		@SerializedName("facePay")
		var facePay: FacePay? = null,
		@SerializedName("support")
		var supportEnabled: Support? = null,
) {

    // Locale codes without a known LanguageCode are skipped
    val enabledLanguageCodes: PersistentList<LanguageCode>
        get() = enabledLocales.mapNotNull { LanguageCode.tryFindByCode(it) }.toPersistentList()

    // Unlike most nested blocks, baseUrl has no default, so a FacePay value is built only with an
    // explicit URL string.
    data class FacePay(
		@SerializedName("baseUrl")
		val baseUrl: String
    )

    // The Boolean flags default to false, except showNear and showOnMap, which default to true;
    // enabledPaymentMethods defaults to null, not an empty list.
    data class Velobike(
		@SerializedName("enableSubscriptionPurchase")
		var enableSubscriptionPurchase: Boolean? = false,
		@SerializedName("enableDebtRepayment")
		var enableDebtRepayment: Boolean? = false,
		@SerializedName("showNear")
		var showNear: Boolean? = true,
		@SerializedName("winterTime")
		var winterTime: Boolean? = false,
		@SerializedName("showOnMap")
		var showOnMap: Boolean? = true,
		@SerializedName("enabledPaymentMethods")
		var enabledPaymentMethods: List<String>? = null
    )

    // A non-null switch that stays false unless the JSON turns it on.
    data class TrafficBlocking(
		@SerializedName("enabled")
		var enabled: Boolean = false
    )

    // Defaults to phone sign-in alone when no method list is given.
    data class Auth(
		@SerializedName("enabledMethods")
		var enabledMethods: List<String> = listOf("phone")
    )

    // enabled defaults to null rather than false, so an unset flag reaches callers as null.
    data class ChatBot(
		@SerializedName("enabled")
		var enabled: Boolean? = null
    )

    // Every flag here defaults to false, including showOnMap, unlike the bike and scooter blocks.
    data class Water(
		@SerializedName("showOnMap")
		var showOnMap: Boolean? = false,
		@SerializedName("winterTime")
		var winterTime: Boolean? = false,
		@SerializedName("isBannerVisible")
		var isBannerVisible: Boolean? = false,
		@SerializedName("routeListEnabled")
		var routeListEnabled: Boolean? = false
    )

    // enabled and paymentEnabled are separate non-null switches, both false by default.
    data class Parking(
		@SerializedName("enabledPaymentMethods")
		var enabledPaymentMethods: List<String>? = null,
		@SerializedName("enabled")
		var enabled: Boolean = false,
		@SerializedName("paymentEnabled")
		var paymentEnabled: Boolean = false
    )

    // Taxi settings only wrap the optional Citymobil block.
    data class Taxi(
		@SerializedName("citymobil")
		var citymobil: Citymobil? = null
    )

    // Charging settings only wrap the optional ChargeStations block.
    data class Ocpi(
		@SerializedName("chargeStations")
		var chargeStations: ChargeStations? = null
    )

    data class Achievements(
		@SerializedName("enabled")
		var enabled: Boolean = false
    )

    // The JSON key is mobileTroikaEnabled, although the property is named plain enabled.
    data class VirtualTroika(
		@SerializedName("mobileTroikaEnabled")
		var enabled: Boolean = false
    )

    data class TrafficCongestion(
		@SerializedName("enabled")
		var enabled: Boolean = false
    )

    // enabled is required at construction and has no default.
    data class Support(
		@SerializedName("enabled")
		val enabled: Boolean
    )

    data class Carsharing(
		@SerializedName("enabled")
		var enabled: Boolean = false
    )

    data class Microtransit(
		@SerializedName("enabledPaymentMethods")
		var enabledPaymentMethods: List<String>? = null
    )

    // Nullable flag that defaults to false.
    data class ChargeStations(
		@SerializedName("enabled")
		var enabled: Boolean? = false
    )

    // Like ChatBot, enabled defaults to null rather than false.
    data class FAQ(
		@SerializedName("enabled")
		var enabled: Boolean? = null
    )

    data class Citymobil(
		@SerializedName("enabledPaymentMethods")
		var enabledPaymentMethods: List<String>? = null
    )

    // Map flags default the same way as in Velobike; per-operator Urent settings sit in the nested
    // urent block, apart from the top-level urentRentIsAvailable flag.
    data class Scooter(
		@SerializedName("showNear")
		var showNear: Boolean? = true,
		@SerializedName("winterTime")
		var winterTime: Boolean? = false,
		@SerializedName("showOnMap")
		var showOnMap: Boolean? = true,
		@SerializedName("urent")
		var urent: Urent? = null
    )

    // Both flags default to false and the payment-method list to null.
    data class Urent(
		@SerializedName("enabledPaymentMethods")
		var enabledPaymentMethods: List<String>? = null,
		@SerializedName("winterTime")
		var winterTime: Boolean? = false,
		@SerializedName("isBannerVisible")
		var isBannerVisible: Boolean? = false
    )
}
