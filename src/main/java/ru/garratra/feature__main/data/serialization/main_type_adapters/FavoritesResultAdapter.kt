/*
 * Converts every FavoritesResult subtype to and from a Gson JSON payload, as a
 * SealedClassJsonAdapter specialization for that sealed class. serializeInstance picks one payload
 * per subtype: JSON null for the two data-free cases, the wrapped FavoritePlace, FavoritePlaceType
 * or RoutePathId written directly, or a private proxy data class bundling an id with coordinates,
 * or an address with a name. deserializeInstance is handed the target subtype as a KClass and
 * reads the payload back through the same type or proxy. The payload itself holds no subtype
 * marker, so each pair of branches must agree on the shape they write and read.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlin.reflect.KClass
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Stateless singleton, so the one instance can be registered and shared wherever FavoritesResult
 * is (de)serialized.
 */
object FavoritesResultAdapter : SealedClassJsonAdapter<FavoritesResult>(FavoritesResult::class) {

    @CheckReturnValue
    override fun serializeInstance(
        src: FavoritesResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // This when is an exhaustive expression over the sealed class, so a new subtype fails to
        // compile here until a branch is added, while deserializeInstance only fails at runtime
        // through its else branch.
        return when (src) {
            is FavoritesResult.AddNewDefaultPlace,
            is FavoritesResult.ShowSearch -> {
                // These two subtypes carry no data, so null is written; on reading, their branches
                // return the singleton without looking at the JSON.
                JsonNull.INSTANCE
            }
            is FavoritesResult.BuildRoute -> {
                // The explicit TypeToken makes the context serialize with the declared
                // FavoritePlace type instead of inferring a type from the object's runtime class,
                // and the read side uses the same type.
                context.serialize(src.favoritePlace, object : TypeToken<FavoritePlace>() {}.type)
            }
            is FavoritesResult.EditDefaultPlace -> {
                context.serialize(src.favoritePlace, object : TypeToken<FavoritePlace>() {}.type)
            }
            is FavoritesResult.ShowPlace -> {
                context.serialize(src.favoritePlace, object : TypeToken<FavoritePlace>() {}.type)
            }
            is FavoritesResult.CreateWorkOrHomePlace -> {
                context.serialize(src.type, object : TypeToken<FavoritePlaceType>() {}.type)
            }
            is FavoritesResult.ShowFacility -> {
                // A proxy turns the two properties into one JSON object whose keys, under Gson's
                // default field naming, are the proxy field names id and coordinates. Renaming a
                // proxy field therefore changes the stored format and stops earlier payloads from
                // reading back.
                context.serialize(FacilityProxy(src.facilityId, src.coordinates), object : TypeToken<FacilityProxy>() {}.type)
            }
            is FavoritesResult.ShowBikeStop -> {
                context.serialize(BikeStopProxy(src.bikeStopId, src.coordinates), object : TypeToken<BikeStopProxy>() {}.type)
            }
            is FavoritesResult.ShowStop -> {
                context.serialize(StopProxy(src.stopId, src.coordinates), object : TypeToken<StopProxy>() {}.type)
            }
            is FavoritesResult.ShowSubwayStop -> {
                context.serialize(SubwayStopProxy(src.subwayStopId, src.coordinates), object : TypeToken<SubwayStopProxy>() {}.type)
            }
            is FavoritesResult.ShowTrainStop -> {
                context.serialize(TrainStopProxy(src.trainStopId, src.coordinates), object : TypeToken<TrainStopProxy>() {}.type)
            }
            is FavoritesResult.ShowRoute -> {
                // Only the route path id is stored; ShowRoute is rebuilt from it alone.
                context.serialize(src.routePathId, object : TypeToken<RoutePathId>() {}.type)
            }
            is FavoritesResult.SelectAddressByMap -> {
                val selectedName = src.selectedName
                val selectedAddress = src.selectedAddress
                // Named arguments keep address and name from being swapped, since both are
                // nullable and a swap would not be caught by type alone.
                val sampProxy = SelectAddressByMapProxy(selectedAddress = selectedAddress, selectedName = selectedName)
                context.serialize(sampProxy, object : TypeToken<SelectAddressByMapProxy>() {}.type)
            }
            is FavoritesResult.EditWorkOrHomePlace -> {
                context.serialize(src.favoritePlace, object : TypeToken<FavoritePlace>() {}.type)
            }
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FavoritesResult>,
        context: JsonDeserializationContext
    ): FavoritesResult {
        // Branches match the exact subtype class by equality, so a subclass of a listed subtype
        // does not match and falls to the else branch.
        return when (type) {
            FavoritesResult.AddNewDefaultPlace::class -> FavoritesResult.AddNewDefaultPlace
            FavoritesResult.ShowSearch::class -> FavoritesResult.ShowSearch
            FavoritesResult.CreateWorkOrHomePlace::class -> {
                // Gson's context returns null for a JSON null payload, and the elvis turns that
                // into a JsonParseException rather than handing null to a constructor that needs a
                // value.
                val placeType = context.deserialize<FavoritePlaceType>(json, object : TypeToken<FavoritePlaceType>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlaceType::class}'.")
                FavoritesResult.CreateWorkOrHomePlace(placeType)
            }
            FavoritesResult.BuildRoute::class -> {
                val placeType = context.deserialize<FavoritePlace>(json, object : TypeToken<FavoritePlace>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlace::class}'.")
                FavoritesResult.BuildRoute(placeType)
            }
            FavoritesResult.EditDefaultPlace::class -> {
                val placeType = context.deserialize<FavoritePlace>(json, object : TypeToken<FavoritePlace>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlace::class}'.")
                FavoritesResult.EditDefaultPlace(placeType)
            }
            FavoritesResult.ShowPlace::class -> {
                val placeType = context.deserialize<FavoritePlace>(json, object : TypeToken<FavoritePlace>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlace::class}'.")
                FavoritesResult.ShowPlace(placeType)
            }
            FavoritesResult.ShowFacility::class -> {
                val proxy = context.deserialize<FacilityProxy>(json, object : TypeToken<FacilityProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FacilityProxy::class}'.")
                // The proxy's generic id field maps back to the subtype's specific parameter, for
                // example facilityId, which is the reverse of the mapping in serializeInstance.
                FavoritesResult.ShowFacility(facilityId = proxy.id, coordinates = proxy.coordinates)
            }
            FavoritesResult.ShowStop::class -> {
                val proxy = context.deserialize<StopProxy>(json, object : TypeToken<StopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${StopProxy::class}'.")
                FavoritesResult.ShowStop(stopId = proxy.id, coordinates = proxy.coordinates)
            }
            FavoritesResult.ShowSubwayStop::class -> {
                val proxy = context.deserialize<SubwayStopProxy>(json, object : TypeToken<SubwayStopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${SubwayStopProxy::class}'.")
                FavoritesResult.ShowSubwayStop(subwayStopId = proxy.id, coordinates = proxy.coordinates)
            }
            FavoritesResult.ShowTrainStop::class -> {
                val proxy = context.deserialize<TrainStopProxy>(json, object : TypeToken<TrainStopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${TrainStopProxy::class}'.")
                FavoritesResult.ShowTrainStop(trainStopId = proxy.id, coordinates = proxy.coordinates)
            }
            FavoritesResult.ShowBikeStop::class -> {
                val proxy = context.deserialize<BikeStopProxy>(json, object : TypeToken<BikeStopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${BikeStopProxy::class}'.")
                FavoritesResult.ShowBikeStop(bikeStopId = proxy.id, coordinates = proxy.coordinates)
            }
            FavoritesResult.ShowRoute::class -> {
                val routePathId = context.deserialize<RoutePathId>(json, object : TypeToken<RoutePathId>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${RoutePathId::class}'.")
                FavoritesResult.ShowRoute(routePathId)
            }
            FavoritesResult.SelectAddressByMap::class -> {
                val proxy = context.deserialize<SelectAddressByMapProxy>(json, object : TypeToken<SelectAddressByMapProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${SelectAddressByMapProxy::class}'.")
                // Unlike the other branches, a null name or address is passed through, since both
                // proxy fields are nullable; only a null payload as a whole is rejected.
                FavoritesResult.SelectAddressByMap(selectedName = proxy.selectedName, selectedAddress = proxy.selectedAddress)
            }
            FavoritesResult.EditWorkOrHomePlace::class -> {
                val placeType = context.deserialize<FavoritePlace>(json, object : TypeToken<FavoritePlace>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlace::class}'.")
                FavoritesResult.EditWorkOrHomePlace(placeType)
            }
            else -> {
                // Reached when the passed class is a FavoritesResult subtype with no branch above,
                // so every subtype added to serializeInstance needs a matching branch here.
                throw JsonParseException("Unknown type: `$type`.")
            }
        }
    }

    /**
     * Each proxy exists only to give a two-value payload a JSON object shape, and is private so
     * its layout is used by this adapter alone.
     */
    private data class FacilityProxy(
        val id: FacilityId,
        val coordinates: Coordinates
    )

    private data class StopProxy(
        val id: StopId,
        val coordinates: Coordinates
    )

    private data class SubwayStopProxy(
        val id: SubwayStopId,
        val coordinates: Coordinates
    )

    private data class TrainStopProxy(
        val id: TrainStopId,
        val coordinates: Coordinates
    )

    private data class BikeStopProxy(
        val id: BikeStopId,
        val coordinates: Coordinates
    )

    /**
     * Both fields are nullable, so a map selection that has only a name, only an address, or
     * neither still round-trips.
     */
    private data class SelectAddressByMapProxy(
        val selectedAddress: Address?,
        val selectedName: String?
    )
}
