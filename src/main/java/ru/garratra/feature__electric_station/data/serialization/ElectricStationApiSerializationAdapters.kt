/*
 * Adds the feature's custom Gson deserializers for the debt, payment-result and charging-history
 * types to a GsonBuilder. It returns the same builder, so the call can sit inside a longer builder
 * chain. It must run before build(), because a Gson instance created earlier does not see these
 * adapters.
 */
package ru.garratra.feature__electric_station.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayResult
import ru.garratra.feature__electric_station.data.serialization.api_type_adapters.ChargingHistoryItemDeserializer
import ru.garratra.feature__electric_station.data.serialization.api_type_adapters.ChargingHistoryPageDeserializer
import ru.garratra.feature__electric_station.data.serialization.api_type_adapters.ElectricStationDebtDeserializer
import ru.garratra.feature__electric_station.data.serialization.api_type_adapters.ElectricStationDebtPayResultDeserializer

/**
 * registerTypeAdapter binds each adapter to the exact class given, not to its subclasses, and
 * returns this builder so the calls chain.
 */
internal fun GsonBuilder.registerElectricStationApiSerializationAdapters(): GsonBuilder = this
    .registerTypeAdapter(
        ElectricStationDebt::class.java,
        ElectricStationDebtDeserializer
    )
    .registerTypeAdapter(
        ElectricStationDebtPayResult::class.java,
        ElectricStationDebtPayResultDeserializer
    )
    .registerTypeAdapter(
        ChargingHistoryItem::class.java,
        ChargingHistoryItemDeserializer
    )
    .registerTypeAdapter(
        ChargingHistoryPage::class.java,
        ChargingHistoryPageDeserializer
    )
