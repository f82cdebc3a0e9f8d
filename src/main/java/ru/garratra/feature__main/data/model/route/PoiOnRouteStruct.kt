/*
 * A mutable ArrayList of PoiOnRouteStructItem entries, each holding a coordinate list, an icon, an
 * id and a name.
 */
package ru.garratra.feature__main.data.model.route

class PoiOnRouteStruct : ArrayList<PoiOnRouteStruct.PoiOnRouteStructItem>() {
    data class PoiOnRouteStructItem(
        val coordinate: List<Double>,
        val icon: String,
        val id: String,
        val name: String
    )
}
