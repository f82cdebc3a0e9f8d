/*
 * Shows the failure screen for writing a payment or transfer to a Troika card. `onResume` sets a
 * preference flag saying the screen is showing, and `onStop` clears it. Which flag is used depends
 * on the `WritePaymentMode` read from the arguments. The help and close buttons report an
 * analytics event and leave the screen. Help also opens an email form to a fixed help address.
 * Their click subscriptions are made again on each resume and disposed on pause.
 */
package ru.garratra.feature__transport_cards.ui.troika.write_payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaWritePaymentFailBinding
import ru.garratra.utils.bundler.Bundler

class TroikaWritePaymentFailFragment :
    BaseFragment(
        screenName = "write_payment_fail"
    ),
    NavigateBackHandler {

    private var binding by onDestroyNullable<TransportCardsTroikaWritePaymentFailBinding>()

    private val _router by instance<Router>()
    private val _bundler by instance<Bundler>()
    private val _settingsManager by instance<TransportCardsSharedPreferences>()

    /**
     * The mode is decoded once from the arguments through `Bundler`. It is null when the fragment
     * has no arguments.
     */
    val request: WritePaymentMode? by lazy {
        arguments?.let {
            _bundler.fromBundle<WritePaymentMode>(
                type = object : TypeToken<WritePaymentMode>() {}.type,
                bundle = it
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // `binding` is assigned here, before `onResume` uses it to reach the buttons.
        binding = TransportCardsTroikaWritePaymentFailBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Any mode other than `Transfer`, including a null request, uses the payment flag.
        if (request == WritePaymentMode.Transfer) {
            _settingsManager.isWriteTransferShowing = true
        } else {
            _settingsManager.isWritePaymentShowing = true
        }

        // The subscription is tied to the pause by `scopedByPause`, so resuming again does not add
        // a second click handler.
        binding.transportCardsWritePaymentFailHelp.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_viewer_write_payment_fail_click_help")
                // This screen is left first, and then the email form is opened from the
                // still-attached activity.
                activity?.onBackPressed()
                _router.showEmailForm(
                    activity = requireActivity(),
                    email = getString(R.string.transport_cards___write_payment__help_email)
                )
            }.scopedByPause()

        binding.transportCardsWritePaymentFailClose.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_viewer_write_payment_fail_click_close")
                activity?.onBackPressed()
            }.scopedByPause()
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared in `onStop`, not `onPause`, so it stays set while the screen is
        // paused but still visible. The same mode check as in `onResume` picks the flag.
        if (request == WritePaymentMode.Transfer) {
            _settingsManager.isWriteTransferShowing = false
        } else {
            _settingsManager.isWritePaymentShowing = false
        }
    }

    /**
     * A back press always yields `Exit`.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result = NavigateBackHandler.Result.Exit
}
