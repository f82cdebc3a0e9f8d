/*
 * Gson-mapped carsharing offer: an ID, optional insurance, text, prices, time allowances and four
 * CarOffer tariffs for the waiting, parking, riding and inspection states. Gson reads each
 * property by the JSON key in its SerializedName annotation. A property can be renamed without
 * changing the wire format, as long as the annotation stays the same.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import ru.garratra.core.price.Price

/**
 * Every property except id is nullable, so callers must handle missing values. Data class equality
 * compares all fifteen properties, so offers that differ only in versionPrice are unequal.
 */
data class CarsharingOffer(
    @SerializedName("id")
    val id: String,

    @SerializedName("insurancePolicy")
    val insurancePolicy: InsurancePolicy?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("prePaymentInformation")
    val prePaymentInformation: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("usagePrice")
    val usagePrice: Price?, // цена аренды

    @SerializedName("holdAmount")
    val holdAmount: Price?,

    @SerializedName("freeWaitingTime")
    val freeWaitingTime: Int?, // Бесплатно в ожидании

    @SerializedName("freeInspectionTime")
    val freeInspectionTime: Int?, // Бесплатно при проверке

    @SerializedName("validUntil")
    val validUntil: Int?, // Действует до

    @SerializedName("offerWaiting")
    val offerWaiting: CarOffer?,

    @SerializedName("offerParking")
    val offerParking: CarOffer?,

    @SerializedName("offerRiding")
    val offerRiding: CarOffer?,

    @SerializedName("offerInspection")
    val offerInspection: CarOffer?,
    @SerializedName("versionPrice")
    val versionPrice: String?,
)
