/*
 * Groups a date string with the origin and destination station ids.
 */
package ru.garratra.ui.aeroexpress.data.model.vo

data class AeroexpressRequestData(val dateYYYYMMDD: String, val stationIdFrom: String, val stationIdTo: String)
