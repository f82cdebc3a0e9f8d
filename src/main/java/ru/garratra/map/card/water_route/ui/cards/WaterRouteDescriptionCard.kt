/*
 * Shows a water route's description text in a bottom sheet dialog. The companion factory packs the
 * string into the fragment's arguments through a Bundler. onViewCreated reads it back with the
 * same String type token, using a Bundler resolved from this fragment's DI container. When no
 * description comes back, the sheet closes itself; otherwise the text is shown and the close
 * button is wired.
 */
package ru.garratra.map.card.water_route.ui.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.databinding.CardWaterRouteDescriptionBinding
import ru.garratra.utils.bundler.Bundler

class WaterRouteDescriptionCard : BottomSheetDialogFragment(), DIAware {
    // Child container extending the closest parent DI
    override val di by DI.lazy {
        extend(parentDI.value, copy = Copy.NonCached)
    }

    /**
     * di is lazy, so this property is already set when di is first read, even though it is
     * declared after di.
     */
    private val parentDI = closestDI().provideDelegate(this, null)

    private val _bundler by instance<Bundler>()

    /**
     * Assigned in onCreateView; setupUI and setupListeners read it, so they must run after the
     * view is inflated.
     */
    private lateinit var binding: CardWaterRouteDescriptionBinding

    companion object {
        @CheckReturnValue
        fun create(description: String, bundler: Bundler): WaterRouteDescriptionCard =
            WaterRouteDescriptionCard().apply {
                // The type token here has to match the one used when reading in onViewCreated, or
                // the round trip may not return the string.
                val tt = object : TypeToken<String>() {}.type
                arguments = bundler.intoBundle(tt, description, Bundle())
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CardWaterRouteDescriptionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val description: String? = arguments?.let {
            val type = object : TypeToken<String>() {}.type
            _bundler.fromBundle<String?>(type, it)
        }

        // Missing arguments or an unreadable value both end here, closing the sheet before any
        // view is filled.
        if (description == null) {
            dismiss()
            return
        }

        setupUI(description)
        setupListeners()
    }

    private fun setupUI(description: String) {
        binding.body.text = description
    }

    private fun setupListeners() {
        binding.close.setOnClickListener { dismiss() }
    }

    // Bottom sheet style resource id
    override fun getTheme() = 2132082745
}
