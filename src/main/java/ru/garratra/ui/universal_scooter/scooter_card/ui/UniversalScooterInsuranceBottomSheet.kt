/*
 * Shows an insurance summary in a bottom sheet that opens fully expanded. The companion's create
 * writes the Insurance object into the fragment's arguments through a Bundler. onViewCreated reads
 * it back with the injected Bundler, using the same TypeToken type, so both sides must keep that
 * type in step. If the arguments are absent or decode to null, the sheet dismisses itself at once.
 * Otherwise the summary is rendered as HTML, and tapping it opens the details link when one is
 * present.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.base.data.model.universal_scooter.ScooterRateData
import ru.garratra.databinding.MainCardViewUniversalScooterInsuranceBinding
import ru.garratra.utils.bundler.Bundler

class UniversalScooterInsuranceBottomSheet :
    BottomSheetDialogFragment(),
    DIAware {
    // Sub-DI that extends the closest parent DI
    override val di: DI by run<LazyDI> {
        // The parent DI is resolved inside the lazy block, so it is looked up only when this child
        // DI is first used.
        val parentDI = closestDI().provideDelegate(this, null)
        DI.lazy {
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }

    /**
     * Resolved through di on first access, which in this file happens only in onViewCreated, after
     * the fragment is attached.
     */
    private val _bundler by instance<Bundler>()

    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    private lateinit var binding: MainCardViewUniversalScooterInsuranceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = MainCardViewUniversalScooterInsuranceBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // With skipCollapsed, dragging the sheet down hides it instead of stopping at the
            // collapsed peek height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val insurance = arguments?.let {
            _bundler.fromBundle(object : TypeToken<ScooterRateData.Organisation.Insurance>() {}.type, it)
                as ScooterRateData.Organisation.Insurance?
        }

        // A missing arguments Bundle also ends up here, because the let block is then skipped.
        if (insurance == null) {
            dismiss()
            return
        }

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.textInsurance.text = HtmlCompat.fromHtml(insurance.summary, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without a link, no click listener is set and the text stays inert.
        if (insurance.moreDetailsLink != null)
            binding.textInsurance.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(insurance.moreDetailsLink))
                startActivity(intent)
            }
    }

    // Bottom sheet style resource
    override fun getTheme(): Int {
        return 2132082750
    }

    companion object {
        /**
         * The returned sheet is only built; the caller must still show it.
         */
        @CheckReturnValue
        fun create(insurance: ScooterRateData.Organisation.Insurance,bundler: Bundler): UniversalScooterInsuranceBottomSheet {
            return UniversalScooterInsuranceBottomSheet().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<ScooterRateData.Organisation.Insurance>() {}.type,
                    insurance, Bundle()
                )
            }
        }
    }
}
