/*
 * Shows the outcome of an NFC transport-card read, which arrives in the fragment arguments as a
 * TransportCardsNfcReadRequest decoded through Bundler. The decoded request drives three things:
 * the toolbar title, the rows of the result list, and the top-up flow. In the top-up flow a button
 * opens TroikaSelectTopUpFragment, and the choice returned by that dialog is forwarded to the
 * top-up screen. While the fragment is between onResume and onStop, it holds a shared preference
 * flag set to true. Its subscriptions are rebuilt on every resume and end at pause.
 */
package ru.garratra.feature__transport_cards.ui.nfc_read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.toolbar.HasCustomDynamicToolbar
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadMode
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadRequest
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsNfcReadResultBinding
import ru.garratra.feature__transport_cards.ui.viewer.TroikaSelectTopUpFragment
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class TransportCardsNfcReadResultFragment : BaseFragment(screenName = "nfc_read_result"), HasCustomDynamicToolbar<String>,
    NavigateBackHandler {

    private var binding: TransportCardsNfcReadResultBinding by onDestroyNullable()

    private val _bundler by instance<Bundler>()
    private val _displayFormat by instance<DisplayFormat>()
    private val _settingsManager by instance<TransportCardsSharedPreferences>()

    /**
     * Belongs to the fragment rather than to the view, so the same adapter and its submitted list
     * are attached again to each new list view in onViewCreated.
     */
    private val _adapter by lazyGet { TransportCardsNfcReadAdapter(_displayFormat) }

    // Request code is scoped by the fragment's qualified class name
    private val _requestCodeTopUpCard = "${TransportCardsNfcReadResultFragment::class.qualifiedName}:top_up_card"

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        // Reuses the base module's white toolbar layout; the app bar and the toolbar are found by
        // binding the inflated view on every lookup.
        return object : HasCustomToolbar.CustomToolbar.Layout() {

            @CheckReturnValue
            override fun onCreateView(container: ViewGroup): View {
                return container.context.inflateBy(BaseR.layout.application___toolbar__white, container)
            }

            @CheckReturnValue
            override fun getAppBarLayout(view: View): AppBarLayout {
                return ApplicationToolbarWhiteBinding.bind(view).applicationAppBar
            }

            @CheckReturnValue
            override fun getToolbar(view: View): Toolbar {
                return ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
            }
        }
    }

    @CheckReturnValue
    override fun onUpdateCustomToolbar(event: String, appBar: AppBarLayout?, toolbar: Toolbar) {
        // The event is the title string emitted by onCustomToolbarChanged; nothing changes when no
        // app bar is given.
        appBar?.let { ApplicationToolbarWhiteBinding.bind(it).applicationToolbar.title = event }
    }

    @CheckReturnValue
    override fun onCustomToolbarChanged(): Flowable<String> {
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TransportCardsNfcReadRequest>() {}.type, it) as TransportCardsNfcReadRequest?
        }
        // Emits the title a single time, built from the read card number after
        // normalizeTroikaNumber. Missing or undecodable arguments yield a stream that never emits,
        // so the title is never set.
        return if (request != null)
            Flowable.just(getString(R.string.transport_cards___nfc_read__result__title,
                request.result.cardNumber.normalizeTroikaNumber()))
        else
            Flowable.never()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsNfcReadResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.transportCardsNfcReadResultList.adapter = _adapter
    }

    override fun onResume() {
        super.onResume()

        // The same decoding appears in onCustomToolbarChanged and onNavigateBack; each call reads
        // the arguments again.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TransportCardsNfcReadRequest>() {}.type, it) as TransportCardsNfcReadRequest?
        }
        // Without a request nothing is shown or subscribed; the contract error is logged and the
        // screen is left.
        if (request == null) {
            Timber.e(ContractException("Invalid request"))

            navigation.navigateUp()
            return
        }

        // Paired with onStop, which clears the flag, so it is true only while this result is on
        // screen.
        _settingsManager.isNfcReadResultShowing = true

        // A Balance row comes first when a balance exists, and all tickets follow in their order.
        // EmptyItem appears only with no balance and no tickets. For example, a balance with zero
        // tickets gives one Balance row, and no balance with two tickets gives two ticket rows.
        _adapter.submitList(persistentListOf<TransportCardsNfcReadAdapter.Item>().builder().apply {
            if (request.result.balance != null)
                add(TransportCardsNfcReadAdapter.Item.Balance(request.result.balance))
            else
            if (request.result.tickets.isEmpty())
                add(TransportCardsNfcReadAdapter.Item.EmptyItem)
        }.apply {
            addAll(request.result.tickets.map { TransportCardsNfcReadAdapter.Item.TicketItem(it) })
        }.build())

        // Subscribed on each resume and ended at pause, so repeated resumes do not stack click
        // handlers; throttling drops rapid repeat taps.
        binding.transportCardsNfcReadResultTopUp.onClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_nfc_read_click_top_up")

                // The dialog always gets two options, balance top-up and ticket top-up, both
                // carrying the read card number and its top-up products.
                TroikaSelectTopUpFragment.create(_requestCodeTopUpCard, _bundler, persistentListOf(
                    TroikaTopUpRequest.UnboundBalance(request.result.cardNumber, request.result.topUpProducts, null),
                    TroikaTopUpRequest.UnboundTicket(request.result.cardNumber, request.result.topUpProducts, null)
                )).show(parentFragmentManager, null)
            }
            .scopedByPause()

        // Listens under the same request code used to open the dialog; the chosen
        // TroikaTopUpRequest is written into a fresh Bundle that becomes the destination's
        // arguments.
        TroikaSelectTopUpFragment.onResult(this, _requestCodeTopUpCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                navigation.navigate(
                    R.id.transport_cards__nfc_read__result___to___troika__top_up,
                    _bundler.intoBundle(object : TypeToken<TroikaTopUpRequest>() {}.type, it, Bundle())
                )
            }
            .scopedByPause()
    }

    override fun onStop() {
        super.onStop()

        // Cleared in onStop rather than onPause, so the flag stays set while the screen is only
        // paused.
        _settingsManager.isNfcReadResultShowing = false
    }

    /**
     * A missing request compares unequal to FromNavigation, so it falls through to Exit.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TransportCardsNfcReadRequest>() {}.type, it) as TransportCardsNfcReadRequest?
        }
        // When opened from in-app navigation, back is handled by the default flow
        return if (request?.mode == TransportCardsNfcReadMode.FromNavigation)
            NavigateBackHandler.Result.Ignored
        else
            NavigateBackHandler.Result.Exit
    }
}
