package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.recyclerview.widget.ListAdapter
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

class SingleRouteCardMainAdapter :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>() {
    /**
     * Each case keeps a mutable section outside its constructor, so two items that differ only in
     * section compare equal.
     */
    sealed class Item {
        /**
         * The click lambda is a constructor property, so equality compares lambda instances;
         * reports built with separate lambdas never compare equal.
         */
        data class Report(
            val actionClick: () -> Unit = {}
        ) : Item() {
            // Declared in the body, section is left out of equals, hashCode and copy; a copy
            // starts again at null.
            override var section: Int? = null
        }

        data class DistanceHeader(
            val distance: Int,
            val stepCount: Int,
            val cost: Price
        ) : Item() {
            override var section: Int? = null
        }

        data class BikePathHeader(
            val infrastructureSegmentList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.SegmentItem>,
            val totalStepDistance: Int,
        ) : Item() {
            override var section: Int? = null
        }

        data class EcologyHeader(
            val co2Emissions: Float,
            val calories: Int,
            val isEco: Boolean,
            val actionClick: () -> Unit = {}
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * Here copy() resets section to the copy's stepNumber, dropping any section assigned
         * later.
         */
        data class RouteBooking(
            val organisationColor: Color,
            val organisationName: CharSequence?,
            val organisationAddress: String = "",
            val organisationLineDrawable: Drawable? = null,
            val organisationDrawable: Drawable? = null,
            val organisationIcon: Uri? = null,
            val carModel: String? = null,
            val carPlate: String? = null,
            val price: Int? = null,
            val priceInCent: Int? = null,
            val priceWithCardTroika: String? = null,
            val prePriceChar: String = "",
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val actionName: String = "Забронировать",
            val entityType: BookingTypeEntity = BookingTypeEntity.Other,
            val actionClick: () -> Unit = {},
            val startId: String? = null,
            val endId: String? = null,
            val date: String = "",
            val trainNumber: String? = null
        ) : Item() {
            // A booking row starts in the section of its route step.
            override var section: Int? = stepNumber
        }
    }

}
