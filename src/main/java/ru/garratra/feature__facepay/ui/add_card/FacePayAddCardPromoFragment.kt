/*
 * Shows a promo screen that offers to link a card for face pay before the profile opens. The
 * submit button stacks the add-card screen over this one, and the close button goes straight to
 * the profile. onViewCreated listens for the add-card screen's results under the same request
 * code, and the subscription is scoped to the fragment's destroy. A result of 1 replaces the
 * shared container with the profile screen.
 */
package ru.garratra.feature__facepay.ui.add_card

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core__android.changeStatusBarIconsLight
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.databinding.FragmentFacepayAddCardPromoBinding
import ru.garratra.feature__facepay.ui.profile.FacePayProfileFragment
import ru.garratra.utils.bundler.Bundler

internal class FacePayAddCardPromoFragment() : BaseFragment() {

    companion object {
        fun newInstance() = FacePayAddCardPromoFragment()
    }

    private val analyticsManager by instance<AnalyticManager>()
    private val bundler by instance<Bundler>()

    /**
     * Qualified class name plus a suffix, so the result channel belongs to this screen. The string
     * passed to FacePayAddCardFragment.newInstance and to onResult must match, or results never
     * arrive here.
     */
    private val requestCodeFacepayAddCard =
        FacePayAddCardPromoFragment::class.qualifiedName + ":facepay_add_card_fragment"

    private lateinit var binding: FragmentFacepayAddCardPromoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFacepayAddCardPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()

        FacePayAddCardFragment.onResult(this, requestCodeFacepayAddCard, bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { result: Int ->
                    when (result) {
                        // Only result 1 opens the profile; any other value is ignored and the
                        // promo stays visible.
                        1 -> openProfile()
                    }
                }
            )
            .scopedByDestroy()
    }

    private fun openProfile() {
        // replace removes what is currently in mainFacepayContainer, this promo included, so the
        // profile takes its place rather than stacking above it.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.mainFacepayContainer,
                FacePayProfileFragment.newInstance()
            )
            .commit()
    }

    private fun setupView() {
        activity?.let { activity: Activity ->
            activity.changeStatusBarIconsLight(true)
        }

        binding.submit.setOnClickListener {
            analyticsManager.reportEvent("facepay_first_add_card_button")
            // add with addToBackStack keeps the promo underneath, so pressing back from the
            // add-card screen returns here.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(R.id.mainFacepayContainer, FacePayAddCardFragment.newInstance(requestCodeFacepayAddCard, bundler))
                .addToBackStack(null)
                .commit()
        }
        binding.close.setOnClickListener {
            analyticsManager.reportEvent("facepay_first_skip_button")
            openProfile()
        }
    }
}
