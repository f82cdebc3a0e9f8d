package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.recyclerview.widget.ListAdapter
import ru.garratra.core.Color
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.api.TaxiResults

/**
 * Both callbacks use full equality, so an item whose fields change is treated as a different item,
 * not an updated copy of the same one.
 */
class SingleRouteCardMainAdapter :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(
        buildDiffItemCallback(
            areItemsTheSame = { oldItem, newItem -> oldItem == newItem },

            areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
        )
    ) {

    sealed class Item {

        /**
         * Subclasses declare this in the class body, so it stays out of data class equality and
         * changing it never affects diffing.
         */
        abstract var section: Int?

        data class RouteLineCar(
            val routeTime: Seconds,

            val distance: Int,

            val highlighted: Boolean = false,

            val stepNumber: Int? = null
        ) : Item() {

            // Starts as the step number and may be reassigned later; not part of equality.
            override var section: Int? = stepNumber
        }

        /**
         * Equality covers every constructor field, including the drawables and actionClick, which
         * compare by reference; rebuilding them makes an otherwise identical booking unequal.
         */
        data class RouteBooking(
            private val organisationColor: Color,
            private val organisationName: CharSequence?,
            private val organisationAddress: String,
            private val organisationLineDrawable: Drawable?,
            private val organisationDrawable: Drawable?,
            private val organisationIcon: Uri?,
            private val carModel: String?,
            private val carPlate: String?,
            private val price: Int?,
            private val priceInCent: Int?,
            private val priceWithCardTroika: String?,
            private val prePriceChar: String,
            private val highlighted: Boolean = false,
            private val stepNumber: Int? = null,
            private val actionName: String,
            private val entityType: BookingTypeEntity,
            private val actionClick: () -> Unit,
            private val startId: String?,
            private val endId: String?,
            private val date: String,
            private val trainNumber: String?
        ) : Item() {

            /**
             * Starts as stepNumber and may be reassigned later without affecting equality.
             */
            override var section: Int? = stepNumber

            /**
             * Only the id-carrying variants and Taxi hold data; the object variants are
             * distinguished by type alone.
             */
            sealed class BookingTypeEntity {

                data class Carsharing(val id: String) : BookingTypeEntity()

                data class Scooter(val id: String) : BookingTypeEntity()

                data class Bike(val id: String) : BookingTypeEntity()

                data class Parking(val id: String) : BookingTypeEntity()

                object Train : BookingTypeEntity()

                object TrainMcd : BookingTypeEntity()

                object Aeroexpress : BookingTypeEntity()

                object Other : BookingTypeEntity()

                data class Taxi(val taxiResults: TaxiResults) : BookingTypeEntity()
            }
        }
    }
}
