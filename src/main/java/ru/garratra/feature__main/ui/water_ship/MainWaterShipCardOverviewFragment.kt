/*
 * Shows a water ship's number and optional details on an overview page. The ship is passed only
 * through fragment arguments. create serializes it into a Bundle with a Bundler and a WaterShip
 * TypeToken, and onViewCreated reads it back with the same type, using a Bundler taken from the DI
 * container. The layout is inflated in onCreateView and the binding delegate binds to it
 * afterwards, so binding is touched only once the view exists.
 */
package ru.garratra.feature__main.ui.water_ship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.water.WaterShip
import ru.garratra.feature__main.databinding.MainWaterShipCardContentOverviewBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainWaterShipCardOverviewFragment : BaseFragment(
    screenName = "water_ship_overview",
) {

    companion object {

        /**
         * Callers must use the returned fragment. Its arguments bundle is the only place the ship
         * is kept, so a fragment built another way has no ship, and onViewCreated stops early.
         */
        @CheckReturnValue
        fun create(waterShip: WaterShip, bundler: Bundler): MainWaterShipCardOverviewFragment {
            return MainWaterShipCardOverviewFragment().apply {
                arguments = Bundle()
                    .let { bundler.intoBundle(object : TypeToken<WaterShip>() {}.type, waterShip, it) }
            }
        }
    }

    private val _bundler: Bundler by instance()

    val binding by viewBinding(MainWaterShipCardContentOverviewBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__water_ship_card___content__overview, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are missing or cannot be read back, the result is null. The fragment
        // then logs an error and leaves the layout with its default contents.
        val waterShip = arguments?.let { _bundler.fromBundle<WaterShip>(object : TypeToken<WaterShip>() {}.type, it) } as WaterShip?
        if (waterShip == null) {
            Timber.e("Invalid request")
            return
        }
        binding.apply {
            mainWaterShipCardContentOverviewNumber.text = waterShip.number
            mainWaterShipCardContentOverviewDescription.text = waterShip.details
            // The description and its title are shown or hidden together. Null details hide both,
            // but an empty string still shows them.
            mainWaterShipCardContentOverviewDescriptionTitle.isVisible = waterShip.details != null
            mainWaterShipCardContentOverviewDescription.isGone = waterShip.details == null
        }
    }
}
