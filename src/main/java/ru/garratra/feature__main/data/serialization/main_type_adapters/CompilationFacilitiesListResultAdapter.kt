/*
 * Converts each CompilationFacilitiesListResult subtype to and from Gson JSON by going through a
 * flat proxy data class per subtype. On write, serializeInstance copies the subtype's fields into
 * the matching proxy and lets the context serialize that proxy. On read, SealedClassJsonAdapter
 * hands deserializeInstance the concrete KClass, the JSON is parsed into that subtype's proxy, and
 * the subtype is rebuilt from the proxy's fields. The JSON body of each subtype is therefore
 * whatever Gson produces for its proxy, not for the model class itself.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import ru.garratra.base.data.model.FacilityId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult.ChargesListResult
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult.FacilitiesListResult
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult.ParkingsListResult
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal object CompilationFacilitiesListResultAdapter : SealedClassJsonAdapter<CompilationFacilitiesListResult>(
    CompilationFacilitiesListResult::class
) {

    /**
     * The when has no else branch, so adding a subtype to the sealed class stops compilation here
     * until a proxy branch is written for it.
     */
    override fun serializeInstance(
        src: CompilationFacilitiesListResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            is FacilitiesListResult ->
                context.serialize(
                    FacilitiesListResultProxy(
                        facilityId = src.facilityId,
                        coordinates = src.coordinates
                    ),
                    object : TypeToken<FacilitiesListResultProxy>() {}.type
                )

            is ParkingsListResult ->
                context.serialize(
                    ParkingsListResultProxy(
                        parking = src.parking
                    ),
                    object : TypeToken<ParkingsListResultProxy>() {}.type
                )

            is ChargesListResult ->
                context.serialize(
                    ChargesListResultProxy(
                        charge = src.charge
                    ),
                    object : TypeToken<ChargesListResultProxy>() {}.type
                )
        }

    /**
     * type is the concrete subclass picked by the base adapter and is matched by KClass equality,
     * so any subclass not listed here falls to the else branch and fails with JsonParseException.
     */
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out CompilationFacilitiesListResult>,
        context: JsonDeserializationContext
    ): CompilationFacilitiesListResult =
        when (type) {
            FacilitiesListResult::class -> {
                // Gson's context returns null for a JSON null input, and that null is turned into
                // a JsonParseException so the non-null model constructor is never reached with it.
                val proxy = context.deserialize<FacilitiesListResultProxy>(
                    json,
                    object : TypeToken<FacilitiesListResultProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${FacilitiesListResultProxy::class}'.")
                FacilitiesListResult(
                    facilityId = proxy.facilityId,
                    coordinates = proxy.coordinates
                )
            }

            ParkingsListResult::class -> {
                // Same null check as the facilities branch; only the single parking field is
                // carried across.
                val proxy = context.deserialize<ParkingsListResultProxy>(
                    json,
                    object : TypeToken<ParkingsListResultProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ParkingsListResultProxy::class}'.")
                ParkingsListResult(
                    parking = proxy.parking
                )
            }

            ChargesListResult::class -> {
                // Same null check as the facilities branch; only the single charge field is
                // carried across.
                val proxy = context.deserialize<ChargesListResultProxy>(
                    json,
                    object : TypeToken<ChargesListResultProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ChargesListResultProxy::class}'.")
                ChargesListResult(
                    charge = proxy.charge
                )
            }

            else -> throw JsonParseException("Unknown type: `$type`.")
        }

    /**
     * Wire shape of FacilitiesListResult; facilityId and coordinates are copied one-to-one in both
     * directions.
     */
    data class FacilitiesListResultProxy(
        val facilityId: FacilityId,
        val coordinates: Coordinates
    )

    /**
     * Wire shape of ParkingsListResult, wrapping the nested ParkingListResult.ParkingShort.
     */
    data class ParkingsListResultProxy(
        val parking: ParkingListResult.ParkingShort
    )

    data class ChargesListResultProxy(
        val charge: ChargeShort
    )

}
