/*
 * Models a route's transport organisation as a sealed type with car sharing and scooter variants
 * that share an id, a name, an optional map icon URL and a mutable isChanged flag.
 */
package ru.garratra.feature__main.data.model.build_transport_route

sealed class RouteOrganisation(
    open val id: String,
    open val name: String,
    open val mapIconUrl: String?,
    open var isChanged: Boolean?,
) {

    /**
     * The base class gives isChanged no default, but this variant defaults it to true and auth to
     * false.
     */
    data class CarSharingOrganization(
        override val id: String,
        override val name: String,
        override val mapIconUrl: String?,
        val service: String? = null,
        val auth: Boolean? = false,
        override var isChanged: Boolean? = true,
    ) : RouteOrganisation(id, name, mapIconUrl, isChanged)

    /**
     * Unlike car sharing, this variant requires an alias.
     */
    data class ScooterOrganisation(
        override val id: String,
        override val name: String,
        override val mapIconUrl: String?,
        val alias: String,
        override var isChanged: Boolean? = true,
    ) : RouteOrganisation(id, name, mapIconUrl, isChanged)
}
