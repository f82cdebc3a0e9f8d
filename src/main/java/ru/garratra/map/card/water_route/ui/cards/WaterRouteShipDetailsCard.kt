/*
 * Shows one ship trip from a water route's dock schedule in a bottom sheet. The entry is built by
 * create, which bundles it into the fragment's arguments through a Bundler. onViewCreated decodes
 * the entry with a Bundler resolved from DI, then wires the buttons and fills the views. Wherever
 * the trip has a replacement ship, its name, id and photo take the place of the scheduled ship's.
 * A cancelled trip hides the times and the select button.
 */
package ru.garratra.map.card.water_route.ui.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.visible
import ru.garratra.core__android.span.spannedString
import ru.garratra.databinding.CardWaterRouteShipDetailsBinding
import ru.garratra.map.card.water_route.data.model.RouteShipDetailsRequest
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteCardListener
import ru.garratra.utils.bundler.Bundler

class WaterRouteShipDetailsCard : BottomSheetDialogFragment(), DIAware {
    // Set by create. A sheet the system rebuilds has none, and its select button only closes it.
    var listener: WaterRouteCardListener? = null
    /**
     * A child container of the nearest DI, built with Copy.NonCached; the Bundler below is
     * resolved from it.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}
    /**
     * Resolved by the delegate on first access, which happens in onViewCreated after the fragment
     * is attached.
     */
    private val _bundler by instance<Bundler>()

    /**
     * Assigned in onCreateView; every later method reads it, so touching it before then throws.
     */
    private lateinit var binding: CardWaterRouteShipDetailsBinding

    override fun getTheme() = 2132082745

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardWaterRouteShipDetailsBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, or a bundle that decodes to null, leave the schedule null.
        val schedule = arguments?.let {
            _bundler.fromBundle(object : TypeToken<RouteShipDetailsRequest>() {}.type, it) as RouteShipDetailsRequest?
        }?.schedule
        // With nothing to show, the sheet closes before any listener or view is set up.
        if (schedule == null) {
            dismiss()
            return
        }
        setupListeners(schedule)
        setupUI(schedule)
    }

    private fun setupUI(schedule: WaterRoute.Dock.Schedule) {
        binding.ship.text = schedule.item.changes?.replacementShip?.name ?: schedule.item.ship.name
        // Label in the secondary colour, then a non-breaking space so the label and the time stay
        // on one line.
        binding.arrival.text = requireContext().spannedString {
            it.append(getString(R.string.water_transport_route_card_trip_info_arrival))
                .foreground(ContextCompat.getColor(requireContext(), R.color.main__card__water_transport__secondary_text))
                .append('\u00A0')
                .append(schedule.item.absolute.arrival)
        }
        binding.departure.text = requireContext().spannedString {
            it.append(getString(R.string.water_transport_route_card_trip_info_departure))
                .foreground(ContextCompat.getColor(requireContext(), R.color.main__card__water_transport__secondary_text))
                .append('\u00A0')
                .append(schedule.item.absolute.departure)
        }

        // If getShipImageUrl returns null, the let block is skipped and yields null, so the image
        // view is hidden instead of loaded.
        if (getShipImageUrl(schedule)?.let { url ->
                binding.descriptionImage.visible()
                images.load(url)
                    .centerCropWithRoundCorners(requireContext().dpToPx(16f))
                    .into(binding.descriptionImage)
            } == null) {
            binding.descriptionImage.gone()
        }

        // Cancellation is checked first, so a cancelled trip that also has a replacement shows
        // only the cancel notice. Changes with neither flag, or no changes at all, hide the notice
        // box.
        schedule.item.changes?.let { changes ->
            binding.informationContainer.root.visible()
            if (changes.canceled) {
                binding.informationContainer.informationIcon.setImageResource(R.drawable.ic_water_route_closed)
                binding.informationContainer.informationMessage.text =
                    getString(R.string.water_transport_route_card_trip_info_cancel)
                binding.select.gone()
                binding.arrival.gone()
                binding.departure.gone()
            } else if (changes.replacementShip != null) {
                binding.informationContainer.informationIcon.setImageResource(R.drawable.ic_water_route_replaced)
                binding.informationContainer.informationMessage.text =
                    requireContext().spannedString {
                        // The title already shows the replacement's name, so this message names
                        // the originally scheduled ship.
                        it.append(getString(R.string.water_transport_route_card_trip_info_replacement))
                            .append('\u00A0')
                            .append(schedule.item.ship.name)
                    }
            } else {
                binding.informationContainer.root.gone()
            }
        } ?: binding.informationContainer.root.gone()

    }

    private fun setupListeners(schedule: WaterRoute.Dock.Schedule) {
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.ship.setOnClickListener {
        }
        binding.select.setOnClickListener {
            // Uses the same replacement-first rule as the name and photo, so the ship card opened
            // matches the one shown.
            val shipId = schedule.item.changes?.replacementShip?.id ?: schedule.item.ship.id
            listener?.onShowShipCardClicked(shipId)
            // Closes the sheet whether or not a listener was set.
            dismiss()
        }
    }

    private fun getShipImageUrl(schedule: WaterRoute.Dock.Schedule): String? {
        // Falls back per field: if a replacement exists but its mainPhoto is null, the scheduled
        // ship's photo is used. For example, replacement photo null and original photo "a" gives
        // "a".
        return schedule.item.changes?.replacementShip?.mainPhoto ?: schedule.item.ship.mainPhoto
    }

    companion object {

        /**
         * The returned fragment is not shown here; the caller must display it.
         */
        @CheckReturnValue
        fun create(
            schedule: WaterRoute.Dock.Schedule,
            routeNumber: String?,
            listener: WaterRouteCardListener,
            bundler: Bundler
        ): WaterRouteShipDetailsCard {
            return WaterRouteShipDetailsCard().apply {
                // The request is bundled with the same TypeToken type that onViewCreated reads
                // back. The listener is set as a field and is not part of arguments.
                this.listener = listener
                arguments = RouteShipDetailsRequest(schedule, routeNumber)
                    .let { bundler.intoBundle(object : TypeToken<RouteShipDetailsRequest>() {}.type, it, Bundle()) }
            }
        }
    }

}
