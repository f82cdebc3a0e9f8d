/*
 * Shows the NFC readiness step for topping up an unbound Troika card and lets the user open NFC
 * settings or continue to the card number step. Every onResume checks NFC again and sets the
 * image, title and subtitle to one of three variants: enabled, disabled or unavailable. The same
 * pass sets the preference flag isTroikaUnbindTopUpShowing to true, and onStop sets it back to
 * false. The click streams for the settings and next buttons are built again on each resume and
 * handed to scopedByPause. Back navigation always exits.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarEmptyBinding
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.isNfcDisabled
import ru.garratra.core__android.isNfcEnabled
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaUnboundTopUpBinding

/**
 * Экран пополнения непривязанной карты Тройки, показывающий состояние NFC
 */
class TroikaUnboundTopUpFragment :
    BaseFragment(screenName = "troika_unbound_top_up"),
    HasCustomToolbar,
    NavigateBackHandler {
    /**
     * Filled by onCreateView through the onDestroyNullable delegate; the !! uses in onResume
     * depend on onCreateView having run first.
     */
    private var binding: TransportCardsTroikaUnboundTopUpBinding? by onDestroyNullable()
    /**
     * Preferences injected by Kodein; this screen only writes the showing flag.
     */
    private val _settingsManager: TransportCardsSharedPreferences by instance()

    /**
     * The custom toolbar overlaps the content and uses the shared empty toolbar layout.
     */
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        return object : HasCustomToolbar.CustomToolbar.Layout(HasCustomToolbar.CustomToolbarStyle.OverlapContent) {
            override fun onCreateView(container: ViewGroup) =
                container.context.inflateBy(BaseR.layout.application___toolbar__empty, container)

            override fun getToolbar(view: View): Toolbar = ApplicationToolbarEmptyBinding.bind(view).applicationToolbar

            /**
             * Null means this toolbar has no AppBarLayout.
             */
            override fun getAppBarLayout(view: View): AppBarLayout? = null
        }
    }

    /**
     * The view returned is the binding root, stored in binding before it is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return TransportCardsTroikaUnboundTopUpBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }
            .root
    }

    /**
     * Everything is recomputed on resume, so coming back from the system NFC settings shows the
     * new NFC state.
     */
    override fun onResume() {
        super.onResume()

        // Each of the three when blocks checks enabled first, then disabled, and otherwise falls
        // to unavailable; they must keep this order so the image, title and subtitle always match.
        binding!!.transportCardsTroikaUnboundTopUpImage.setImageResource(
            when {
                requireContext().isNfcEnabled() -> {
                    R.drawable.transport_cards___troika___unbound_top_up_nfc_enabled
                }
                requireContext().isNfcDisabled() -> {
                    R.drawable.transport_cards___troika___write_payment__nfc_disable
                }
                else -> {
                    R.drawable.transport_cards___troika___write_payment__nfc_unavailable
                }
            }
        )

        binding!!.transportCardsTroikaUnboundTopUpTitle.text =
            getString(
                when {
                    requireContext().isNfcEnabled() -> {
                        R.string.transport_cards___troika__unbound_top_up__nfc_enabled__title
                    }
                    requireContext().isNfcDisabled() -> {
                        R.string.transport_cards___troika__unbound_top_up__nfc_disabled__title
                    }
                    else -> {
                        R.string.transport_cards___troika__unbound_top_up__nfc_unavailable__title
                    }
                }
            )

        binding!!.transportCardsTroikaUnboundTopUpSubtitle.text =
            getString(
                when {
                    requireContext().isNfcEnabled() -> {
                        R.string.transport_cards___troika__unbound_top_up__nfc_enabled__subtitle
                    }
                    requireContext().isNfcDisabled() -> {
                        R.string.transport_cards___troika__unbound_top_up__nfc_disabled__subtitle
                    }
                    else -> {
                        R.string.transport_cards___troika__unbound_top_up__nfc_unavailable__subtitle
                    }
                }
            )

        binding!!.transportCardsTroikaUnboundTopUpNext.text =
            getString(R.string.transport_cards___troika__unbound_top_up__continue)

        // The title colour is set back to primary text on every resume.
        binding!!.transportCardsTroikaUnboundTopUpTitle.setTextColor(
            requireContext().getColor(BaseR.color.application___text_primary)
        )

        // The settings button is shown only when NFC is disabled, so it is hidden in both the
        // enabled and unavailable cases.
        binding!!.transportCardsTroikaUnboundTopUpSettings
            .also {
                it.visibility =
                    if (requireContext().isNfcDisabled()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            .apply {
                // Runs on every resume whatever the button's visibility, so the flag is true from
                // onResume until onStop.
                _settingsManager.isTroikaUnbindTopUpShowing = true
            }
            .onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_unbound_top_up_click_settings")

                // Opens the system NFC settings screen; returning from it triggers onResume again.
                startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            }
            .scopedByPause()

        binding!!.transportCardsTroikaUnboundTopUpNext
            .onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_unbound_top_up_click_top_up")

                // Passes this fragment's arguments on unchanged to the card number screen.
                navigation.navigate(
                    R.id.troika__unbound_top_up___to___troika__unbound_top_up__number,
                    arguments
                )
            }
            .scopedByPause()
    }

    override fun onStop() {
        super.onStop()
        // Clears the flag set in onResume, so it stays false while the screen is stopped.
        _settingsManager.isTroikaUnbindTopUpShowing = false
    }

    /**
     * Back from this step always exits.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result = NavigateBackHandler.Result.Exit
}
