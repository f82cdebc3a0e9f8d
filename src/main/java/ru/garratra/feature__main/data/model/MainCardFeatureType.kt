/*
 * Maps the feature-type strings Gson reads from JSON onto one constant per kind of map object. The
 * alternate names let several spellings share a constant, so "mcdHall", "mcc" and "subway" all
 * parse to Subway. getObjectIdField then gives, for each kind, the name of the key under which
 * that object's id is stored.
 */
package ru.garratra.feature__main.data.model

import com.google.gson.annotations.SerializedName

enum class MainCardFeatureType {
    /**
     * Gson reads both "stop" and "tram" as Stop.
     */
    @SerializedName(value = "stop", alternate = ["tram"])
    Stop,

    @SerializedName(value = "subway", alternate = ["subwayHall", "mcc", "mcd", "mcdHall", "mccHall"])
    Subway,

    @SerializedName(value = "airport_express", alternate = ["airport-express-new"])
    AirportExpress,

    @SerializedName("train")
    Train,

    @SerializedName(value = "poi-for-disabled", alternate = ["poi"])
    Poi,

    @SerializedName("parking")
    Parking,

    @SerializedName("traffic-blocking")
    TrafficBlocking,

    @SerializedName("bike")
    Bike,

    @SerializedName("topUpPoint")
    TopUpPoint,

    @SerializedName("interceptingParking")
    InterceptingParking,

    @SerializedName("facility")
    Facility,

    @SerializedName("favorite")
    Favorite,

    @SerializedName("scooter")
    Scooter,

    @SerializedName("scooterParking")
    ScooterParking,

    @SerializedName("carsharing")
    CarSharing,

    @SerializedName("busTerminals")
    BusTerminal,

    @SerializedName("e-station")
    ElectricStation,

    @SerializedName("message")
    Message,

    @SerializedName("dock-geometry")
    WaterDock,

    @SerializedName("water-ship")
    WaterShip;

    companion object {
        /**
         * The when is exhaustive with no else branch, so a new constant will not compile until it
         * gets a key here. Several kinds share a key: Stop, Train, Subway and AirportExpress give
         * "stopId", and five kinds give plain "id". For example, Bike returns "stationId".
         */
        fun getObjectIdField(mainCardFeatureType: MainCardFeatureType): String {
            return when (mainCardFeatureType) {
                Stop, Train -> "stopId"
                Subway -> "stopId"
                AirportExpress -> "stopId"
                Poi -> "poiId"
                Parking -> "parkingId"
                TrafficBlocking -> "id"
                Bike -> "stationId"
                TopUpPoint -> "topUpPointId"
                InterceptingParking -> "id"
                Facility -> "facilityId"
                Favorite -> "favoriteId"
                Scooter -> "scooterId"
                ScooterParking -> "id"
                CarSharing -> "carsharingId"
                BusTerminal -> "id"
                // This key is hyphenated, unlike the camelCase keys above.
                ElectricStation -> "electric-marker-id"
                Message -> "eventId"
                WaterDock -> "id"
                WaterShip -> "waterShipId"
            }
        }
    }
}
