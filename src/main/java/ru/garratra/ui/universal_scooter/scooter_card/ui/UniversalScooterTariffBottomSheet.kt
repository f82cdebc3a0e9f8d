/*
 * Shows a scooter tariff breakdown in a bottom sheet that opens fully expanded. create stores the
 * rate in the fragment arguments through a Bundler, and onViewCreated reads it back with the same
 * type token. If no rate comes back, the sheet dismisses itself; otherwise updateUI fills the
 * title, one row per rate value, and the total line. The binding is assigned in onCreateView,
 * which must run before updateUI reads it.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterUniversalRate
import ru.garratra.core__android.inflateBy
import ru.garratra.databinding.MainCardViewUniversalScooterTariffBinding
import ru.garratra.utils.bundler.Bundler

class UniversalScooterTariffBottomSheet :
    BottomSheetDialogFragment(), DIAware {

    // Child container extending the closest parent DI without cached copies
    override val di: DI by subDI(closestDI()) {}

    /**
     * Resolved lazily from the DI container on first access. It decodes the arguments that create
     * encoded.
     */
    private val _bundler: Bundler by instance()

    private lateinit var binding: MainCardViewUniversalScooterTariffBinding

    override fun getTheme() = 2132082750

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = MainCardViewUniversalScooterTariffBinding.inflate(
        inflater, container, false
    ).run {
        // Kept in a lateinit field because updateUI reads it later. Reading it before onCreateView
        // runs throws UninitializedPropertyAccessException.
        binding = this
        root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                behavior.apply {
                    // With collapsing skipped, dragging down hides the sheet instead of stopping
                    // at peek height, and the sheet opens at full height.
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no arguments, for example when it is built without create, cardInfo
        // is null and the sheet closes at once.
        val cardInfo = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<ScooterUniversalRate>() {}.type,
                it
            ) as ScooterUniversalRate?
        }
        if (cardInfo == null) {
            dismiss()
        } else {
            updateUI(cardInfo)
        }
    }

    private fun updateUI(
        scooterRateData: ScooterUniversalRate
    ) = binding.run {
        tariffName.text = scooterRateData.title
        val values = scooterRateData.values
        // Adds one inflated row per entry, in list order; an empty values list leaves only the
        // title and total.
        values.map { item ->
            val itemLayout = inflateBy(
                R.layout.main__card_view__universal_scooter__tariff__item,
                tariffItemsContainer
            ) as LinearLayout
            val itemName = itemLayout.findViewById<TextView>(R.id.tariffItemName)
            val value = itemLayout.findViewById<TextView>(R.id.tariffItemValue)
            itemName.text = item.name
            value.text = item.value
            binding.tariffItemsContainer.addView(itemLayout)
        }
        binding.totalText.text = scooterRateData.total.name
        binding.totalPrice.text = scooterRateData.total.value
        close.setOnClickListener { dismiss() }
    }

    companion object {

        @CheckReturnValue
        fun create(
            scooterRateData: ScooterUniversalRate,
            bundler: Bundler
        ) = UniversalScooterTariffBottomSheet().apply {
            // Writes into a new Bundle, using the same type token that onViewCreated uses to read
            // the rate back.
            arguments = bundler.intoBundle(
                object : TypeToken<ScooterUniversalRate>() {}.type,
                scooterRateData,
                Bundle()
            )
        }

    }

}
