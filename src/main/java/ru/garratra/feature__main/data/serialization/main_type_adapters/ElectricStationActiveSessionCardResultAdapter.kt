/*
 * Converts ElectricStationActiveSessionCardFragment results to and from Gson JSON through
 * SealedClassJsonAdapter. The only variant handled, ShowBuildRouteCard, is stored as a
 * GoToBuildRouteProxy that wraps its address, and the context encodes and decodes that proxy. On
 * reading, the concrete KClass supplied by the base adapter selects the branch.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardFragment
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object ElectricStationActiveSessionCardResultAdapter :
    SealedClassJsonAdapter<ElectricStationActiveSessionCardFragment.Result>(
        ElectricStationActiveSessionCardFragment.Result::class,
    ) {

    @CheckReturnValue
    override fun serializeInstance(
        src: ElectricStationActiveSessionCardFragment.Result,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when is exhaustive over the sealed Result type, so adding a variant breaks
        // compilation here until it gets a proxy branch.
        return when (src) {
            is ElectricStationActiveSessionCardFragment.Result.ShowBuildRouteCard ->
                context.serialize(
                    GoToBuildRouteProxy(src.address),
                    object : TypeToken<GoToBuildRouteProxy>() {}.type,
                )
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out ElectricStationActiveSessionCardFragment.Result>,
        context: JsonDeserializationContext
    ): ElectricStationActiveSessionCardFragment.Result {
        return when (type) {
            ElectricStationActiveSessionCardFragment.Result.ShowBuildRouteCard::class -> {
                // A JSON null payload deserializes to null and is rejected with JsonParseException
                // rather than producing a card with no address.
                val mappedValue = context.deserialize<GoToBuildRouteProxy>(
                    json,
                    object : TypeToken<GoToBuildRouteProxy>() {}.type,
                ) ?: throw JsonParseException("Required value is null of type '${GoToBuildRouteProxy::class}'.")
                ElectricStationActiveSessionCardFragment.Result.ShowBuildRouteCard(mappedValue.address)
            }
            else -> {
                // Any other Result subclass, including new ones not yet mapped here, fails at
                // runtime.
                throw JsonParseException("Unknown type: `$type`.")
            }
        }
    }

    data class GoToBuildRouteProxy(val address: Address)
}
