/*
 * Converts between a comma-separated transport-type query string and a list of RouteParamType
 * values. Parsing maps each token to an enum constant through a fixed table, and asQuery joins the
 * constants' query fields back into a string. The two directions round-trip only while that table
 * and the enum's query strings agree, so adding a constant needs a matching parse branch too.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

object RouteParam {

    /**
     * Splits on commas without trimming and keeps order and duplicates. Any token that matches no
     * branch exactly, such as " bus" or "Bus", throws IllegalStateException, so one bad token
     * fails the whole query.
     */
    fun mapToRouteParamTypeList(query: String): PersistentList<RouteParamType> = buildList {
        query.split(",").forEach {
            add(
                when (it) {
                    "subway" -> RouteParamType.Subway
                    "train" -> RouteParamType.Train
                    "aeroexpress" -> RouteParamType.Aeroexpress
                    "trainMcd" -> RouteParamType.TrainMcd
                    "bus" -> RouteParamType.Bus
                    "tram" -> RouteParamType.Tram
                    "scooter" -> RouteParamType.Scooter
                    "riverTransport" -> RouteParamType.RiverTransport
                    "bicycle" -> RouteParamType.Bicycle
                    "multiCar" -> RouteParamType.Multicar
                    "taxi" -> RouteParamType.Taxi
                    "carSharing" -> RouteParamType.Carsharing
                    "multimodal" -> RouteParamType.Multimodal
                    "car" -> RouteParamType.Car
                    "mcd" -> RouteParamType.Mcd
                    else -> error("No such RouteParamType: $it.")
                }
            )
        }
    }.toPersistentList()

    /**
     * Example: [Subway, Bus] gives "subway,bus", which mapToRouteParamTypeList reads back into the
     * same list.
     */
    fun Iterable<RouteParamType>.asQuery(): String = this.joinToString(",") { it.query }

    /**
     * параметр типа транспорта. Параметр с множественным значением. Формат:
     * типТранспорта1,типТранспорта2...
     */
    enum class RouteParamType(val query: String) {
        Subway("subway"), //метро
        Train("train"), //МЦК, МЦД, электрички
        Aeroexpress("aeroexpress"), //аэроэкспресс
        TrainMcd("trainMcd"), //МЦД, электрички, РЖД
        Bus("bus"), //автобус
        Tram("tram"), //трамвай
        Scooter("scooter"), //электросамокат
        RiverTransport("riverTransport"), //река
        Bicycle("bicycle"), //велосипед
        Multicar("multiCar"), //такси, маршрутки
        Taxi("taxi"), //такси
        Carsharing("carSharing"), //каршеринг
        Multimodal("multimodal"), //мультимодальность
        Car("car"), //автомобиль
        Mcd("mcd"), //МЦД
    }
}
