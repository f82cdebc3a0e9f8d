/*
 * Shows a screen about writing a payment to a Troika card. The title, picture, subtitle and button
 * change depending on whether NFC is enabled, disabled or neither. The WritePaymentMode comes from
 * the fragment arguments and is decoded through Bundler with a Gson type token, once in onResume
 * and again in onNavigateBack. onResume raises a shared-preferences showing flag for the mode and
 * onStop lowers both flags, so a flag is true only between resume and stop. Back navigation
 * returns to the viewer screen for Bind and Transfer and leaves default handling to other modes.
 */
package ru.garratra.feature__transport_cards.ui.troika.write_payment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.isNfcDisabled
import ru.garratra.core__android.isNfcEnabled
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaWritePaymentBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class TroikaWritePaymentFragment : BaseFragment(screenName = "write_payment"), NavigateBackHandler {

    /**
     * Shared preferences that hold the showing flags; they are set in onResume and cleared in
     * onStop.
     */
    private val _settingsManager by instance<TransportCardsSharedPreferences>()
    /**
     * Decodes the mode from the arguments bundle.
     */
    private val _bundler by instance<Bundler>()

    /**
     * Assigned in onCreateView and read in onResume, so onResume relies on the view having been
     * created first.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaWritePaymentBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTroikaWritePaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the light theme through AppCompat's process-wide default night mode, which
        // affects other screens as well as this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onResume() {
        super.onResume()

        // The mode is read again from the arguments on every resume. It is null when there are no
        // arguments or the bundle yields no mode; the screen then logs and leaves before touching
        // any view or flag.
        val mode = arguments?.let { _bundler.fromBundle(ResumeModeToken().type, it) as WritePaymentMode? }

        if (mode == null) {
            Timber.e("Invalid request")
            navigation.navigateUp()
            return
        }

        binding.apply {

            // Only SimpleWrite and Transfer get an NFC-specific title. Because the test is 'not
            // disabled', unavailable NFC also gets the enabled title, while Bind and Unbound
            // always get the generic one.
            transportCardsTroikaWritePaymentMainTitle.text =
                getString(
                    when (mode) {
                        WritePaymentMode.SimpleWrite, WritePaymentMode.Transfer -> {
                            if (!requireContext().isNfcDisabled()) {
                                R.string.transport_cards___write_payment__nfc_enabled__title
                            } else {
                                R.string.transport_cards___write_payment__nfc_disabled__title
                            }
                        }

                        else -> {
                            R.string.transport_cards___write_payment__title
                        }
                    }
                )

            // The image, subtitle and button below all use the same three-way check: enabled
            // first, then disabled, and anything else is treated as unavailable.
            transportCardsTroikaWritePaymentImage.setImageResource(
                if (requireContext().isNfcEnabled()) {
                    R.drawable.transport_cards___troika___write_payment__nfc_enable
                } else if (requireContext().isNfcDisabled()) {
                    R.drawable.transport_cards___troika___write_payment__nfc_disable
                } else {
                    R.drawable.transport_cards___troika___write_payment__nfc_unavailable
                }
            )

            transportCardsTroikaWritePaymentSubtitle.text =
                getString(
                    if (requireContext().isNfcEnabled()) {
                        R.string.transport_cards___write_payment__nfc_enabled__subtitle
                    } else if (requireContext().isNfcDisabled()) {
                        R.string.transport_cards___write_payment__nfc_disabled__subtitle
                    } else {
                        R.string.transport_cards___write_payment__nfc_unavailable__subtitle
                    }
                )

            // The button reads got it when NFC is enabled or unavailable, and go to settings only
            // when NFC is disabled, matching the click handler below.
            transportCardsTroikaWritePaymentGotIt.text =
                getString(
                    if (requireContext().isNfcEnabled()) {
                        ru.garratra.base.R.string.application___got_it
                    } else if (requireContext().isNfcDisabled()) {
                        R.string.transport_cards___write_payment__go_to_settings
                    } else {
                        ru.garratra.base.R.string.application___got_it
                    }
                )

            // When NFC is disabled the button gets a secondary background with red text; the other
            // two states use a red background with white text.
            transportCardsTroikaWritePaymentGotIt.setBackgroundColor(
                if (requireContext().isNfcEnabled()) {
                    requireContext().getColor(ru.garratra.base.R.color.application___button_red)
                } else if (requireContext().isNfcDisabled()) {
                    requireContext().getColor(ru.garratra.base.R.color.application___buttons_secondary_2)
                } else {
                    requireContext().getColor(ru.garratra.base.R.color.application___button_red)
                }
            )
            transportCardsTroikaWritePaymentGotIt.setTextColor(
                if (requireContext().isNfcEnabled()) {
                    requireContext().getColor(ru.garratra.base.R.color.application___white)
                } else if (requireContext().isNfcDisabled()) {
                    requireContext().getColor(ru.garratra.base.R.color.application___button_red)
                } else {
                    requireContext().getColor(ru.garratra.base.R.color.application___white)
                }
            )

            // Title and subtitle colours are set on every resume, whatever the NFC state.
            transportCardsTroikaWritePaymentMainTitle.setTextColor(requireContext().getColor(ru.garratra.base.R.color.application___text_primary))

            transportCardsTroikaWritePaymentSubtitle.setTextColor(requireContext().getColor(ru.garratra.base.R.color.application___text_primary))

        }

        // SimpleWrite, Bind and Unbound raise the payment flag, while Transfer raises the transfer
        // flag; onStop clears both.
        when (mode) {
            WritePaymentMode.SimpleWrite -> {
                _settingsManager.isWritePaymentShowing = true
            }

            WritePaymentMode.Bind -> {
                _settingsManager.isWritePaymentShowing = true
            }

            WritePaymentMode.Unbound -> {
                _settingsManager.isWritePaymentShowing = true
            }

            WritePaymentMode.Transfer -> {
                _settingsManager.isWriteTransferShowing = true
            }
        }

        // Clicks are subscribed on the computation scheduler and throttled, then delivered on the
        // main thread for navigation. For example, with NFC disabled a tap opens the system NFC
        // settings; on return onResume runs again and redraws the screen for the new NFC state.
        binding.transportCardsTroikaWritePaymentGotIt.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("transport_cards_viewer_write_payment_click_next")
                    if (requireContext().isNfcEnabled()) {
                        activity?.onBackPressed()
                    } else if (requireContext().isNfcDisabled()) {
                        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                    } else {
                        activity?.onBackPressed()
                    }
                }
            )
            .scopedByPause()

        // Close always goes back, whatever the NFC state. Like the button subscription, it is
        // created anew on each resume and handed to scopedByPause.
        binding.transportCardsTroikaWritePaymentClose.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("transport_cards_viewer_write_payment_click_close")
                    activity?.onBackPressed()
                }
            )
            .scopedByPause()

    }

    /**
     * Clears both flags without reading the mode, so whichever flag onResume raised is reset.
     */
    override fun onStop() {
        super.onStop()
        _settingsManager.isWritePaymentShowing = false
        _settingsManager.isWriteTransferShowing = false
    }

    /**
     * Called on back navigation; reads the mode from the arguments again, through its own token.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {

        val mode = arguments?.let { _bundler.fromBundle(NavigateBackModeToken().type, it) as WritePaymentMode? }

        return when (mode) {
            WritePaymentMode.Bind, WritePaymentMode.Transfer -> {
                // Pops back to the viewer destination and keeps the viewer itself on the stack
                // (inclusive is false), then reports the back press as handled.
                navigation.popBackStack(R.id.transport_cards___viewer, false)
                NavigateBackHandler.Result.Consumed
            }

            else -> NavigateBackHandler.Result.Exit
        }

    }

}
