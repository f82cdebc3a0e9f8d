/*
 * Hosts the transport cards screens. On first creation it picks the start screen and its arguments
 * from the starting intent and handles a tag found in that intent. From onResume to onPause it
 * claims NFC tags so they arrive through onNewIntent. onTag checks flags in the shared preferences
 * to send each tag to one of four flows. Each flow does its card I/O on the io scheduler, returns
 * to the main thread, shows an overlay while it runs, and is tied to the activity's destruction.
 * Google Pay results pass to the current screen in the navigation host, and the companion builds
 * the intents that open this activity.
 */
package ru.garratra.feature__transport_cards.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.NavOptions
import com.google.android.gms.wallet.PaymentData
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.nfc.NfcManager
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManager
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManagerImpl
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadMode
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadRequest
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindMode
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindRequest
import ru.garratra.feature__transport_cards.di.transportCardsModule
import ru.garratra.feature__transport_cards.utils.PaymentServiceGetTokenListener
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Host of the transport cards navigation graph. Entry points ask for a destination and its
 * arguments through the intent; an NFC tag (delivered while the screen is in front, or in the
 * starting intent) is read or written depending on the screen that waits for the card.
 */
class TransportCardsActivity : BaseActivity(
    R.layout.transport_cards,
    screenName = "transport_cards",
    navHostFragmentId = R.id.transport_cards___navigation_host_fragment,
    diModule = { importOnce(transportCardsModule) }
) {

    // Resolved lazily by Kodein from the activity's container, which gets the transport cards
    // module through diModule.
    private val _nfcManager by instance<NfcManager>()
    // onTag reads the three "showing" flags here to tell which screen is waiting for a card.
    private val _preferences by instance<TransportCardsSharedPreferences>()
    private val _paymentServicesManager by instance<PaymentServicesManager>()

    // The overlay view while it is shown, and null otherwise; showProgress relies on this to avoid
    // adding a second overlay.
    private var _progressView: View? = null

    // The viewer is the only top-level destination in this graph.
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf(R.id.transport_cards___viewer)

    override val defaultCustomToolbar = object : HasCustomToolbar {
        override fun onCreateCustomToolbar() = HasCustomToolbar.CustomToolbar.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on the first creation; after recreation the navigation state is restored, and
        // the tag still in the old intent is not handled a second time.
        if (savedInstanceState == null) {
            val destination = when {
                // The top-up flag is compared with the string "true", so a boolean extra does not
                // match; when it matches it overrides EXTRA_DESTINATION. With neither extra, the
                // viewer is shown.
                intent.getStringExtra(EXTRA_TOP_UP_TROIKA) == "true" -> R.id.troika__unbound_top_up
                else -> intent.getIntExtra(EXTRA_DESTINATION, R.id.transport_cards___viewer)
            }
            // The asked-for screen becomes the start of the graph, so Back from it leaves the
            // activity instead of opening a screen that has no arguments.
            val graph = navigation.navInflater.inflate(R.navigation.transport_cards)
            graph.setStartDestination(destination)
            // The bundle in EXTRA_ARGS becomes the arguments of the start screen; it is null when
            // the extra is absent.
            navigation.setGraph(graph, intent.getBundleExtra(EXTRA_ARGS))
            // The activity was opened by a tag, so the card is read in Outside mode.
            if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
                onTag(intent, TransportCardsNfcReadMode.Outside)
            }
        }
    }

    // Null filters and tech lists mean any tag is sent here. SINGLE_TOP makes the system deliver
    // it to this instance rather than start a new one. FLAG_MUTABLE lets the system add the tag
    // extras to the pending intent.
    override fun onResume() {
        super.onResume()
        // Tags found while this screen is in front come back to it through onNewIntent.
        NfcAdapter.getDefaultAdapter(this)?.enableForegroundDispatch(
            this,
            PendingIntent.getActivity(
                this,
                0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            ),
            null,
            null
        )
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch may only be active while the activity is resumed, so it is turned
        // off here, in step with onResume. On devices with no NFC adapter both calls are skipped.
        NfcAdapter.getDefaultAdapter(this)?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            // A tag that arrives while the screen is open is read in FromNavigation mode.
            onTag(intent, TransportCardsNfcReadMode.FromNavigation)
        }
    }

    /**
     * Google Pay's payment sheet answers the activity; its token goes to the screen that asked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled sheet and any other result are ignored.
        if (requestCode != PaymentServicesManagerImpl.GOOGLE_PAY_REQUEST_CODE || resultCode != RESULT_OK) return
        // If the intent holds no PaymentData, or no token can be taken from it, nothing goes to
        // the screen.
        val token = PaymentData.getFromIntent(data)?.let(_paymentServicesManager::getGooglePaymentToken) ?: return
        (supportFragmentManager.findFragmentById(R.id.transport_cards___navigation_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? PaymentServiceGetTokenListener)
            ?.onGetToken(PaymentServiceType.GooglePay, token)
    }

    /**
     * The screen waiting for the card decides what the tag is for: writing a paid order or a
     * transfer, filling the bind form with the card number, or else reading the card.
     */
    private fun onTag(intent: Intent, mode: TransportCardsNfcReadMode) {
        // The flags are checked in this order, so if more than one is set, the first match wins:
        // payment write, then transfer write, then bind, and otherwise a plain read.
        when {
            // The card is read first, and its sectors and session id are then written back with
            // the same tag intent. Success leaves the write screen with navigateUp; a failure is
            // logged and asks the user to tap again.
            _preferences.isWritePaymentShowing -> _nfcManager.readCard(intent)
                .flatMapCompletable { (result, sessionId) ->
                    _nfcManager.writeToCard(intent, result.sectors, sessionId)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress()
                .subscribeBy(
                    onComplete = { navigation.navigateUp() },
                    onError = {
                        Timber.e(it)
                        Toast.makeText(
                            this,
                            "The paid order was not written to the card. Hold the card to the phone again.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                )
                .scopedByDestroy()

            // The transfer is written with no read before it; a failure is only logged and the
            // screen stays open.
            _preferences.isWriteTransferShowing -> _nfcManager.writeTransferToCard(intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress()
                .subscribeBy(
                    onComplete = { navigation.navigateUp() },
                    onError = { Timber.e(it) }
                )
                .scopedByDestroy()

            // Only the card number is read. The bind screen is opened with it, and popUpTo bind
            // inclusive replaces a bind screen already on the stack instead of adding a second
            // one.
            _preferences.isTroikaBindShowing -> _nfcManager.readCardNumber(intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress(true) }
                .doFinally { showProgress(false) }
                .subscribeBy(
                    onSuccess = { cardNumber ->
                        navigation.navigate(
                            R.id.troika__bind,
                            bundler.intoBundle(
                                object : TypeToken<TroikaBindRequest>() {}.type,
                                TroikaBindRequest(cardNumber, TroikaBindMode.FromProfile),
                                Bundle()
                            ),
                            NavOptions.Builder().setPopUpTo(R.id.troika__bind, true).build()
                        )
                    },
                    onError = { Timber.e(it) }
                )
                .scopedByDestroy()

            else -> _nfcManager.readCard(intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress(true) }
                .doFinally { showProgress(false) }
                .subscribeBy(
                    onSuccess = { (result, _) ->
                        // A new read replaces a result already on screen.
                        navigation.navigate(
                            R.id.transport_cards___nfc_read__result,
                            bundler.intoBundle(
                                object : TypeToken<TransportCardsNfcReadRequest>() {}.type,
                                TransportCardsNfcReadRequest(result, mode),
                                Bundle()
                            ),
                            NavOptions.Builder().setPopUpTo(R.id.transport_cards___nfc_read__result, true).build()
                        )
                    },
                    onError = { Timber.e(it) }
                )
                .scopedByDestroy()
        }
    }

    // Used by the two Completable flows. The Single flows call the same pair inline. doFinally
    // runs on completion, on error and on dispose, so the overlay is also removed when the
    // subscription ends with the activity.
    private fun io.reactivex.Completable.withProgress() =
        doOnSubscribe { showProgress(true) }.doFinally { showProgress(false) }

    // Showing twice adds one overlay only, and hiding when nothing is shown does nothing.
    private fun showProgress(show: Boolean) {
        val content = findViewById<ViewGroup>(android.R.id.content)
        if (show && _progressView == null) {
            // The overlay is added on top of android.R.id.content, above the whole screen. content
            // is passed to the inflater only so the overlay gets layout params from it.
            _progressView = layoutInflater.inflate(R.layout.transport_cards___nfc_read__progress, content, false)
                .also(content::addView)
        } else if (!show) {
            _progressView?.let(content::removeView)
            _progressView = null
        }
    }

    companion object {
        /**
         * Keys of the intent extras that onCreate reads.
         */
        private const val EXTRA_DESTINATION = "transport_cards_destination"
        private const val EXTRA_ARGS = "transport_cards_args"
        private const val EXTRA_TOP_UP_TROIKA = "top_up_troika"

        /**
         * With no args, a null bundle is stored, and getBundleExtra in onCreate then returns null.
         */
        private fun intent(ctx: Context, destination: Int, args: Bundle? = null) =
            Intent(ctx, TransportCardsActivity::class.java)
                .putExtra(EXTRA_DESTINATION, destination)
                .putExtra(EXTRA_ARGS, args)

        /**
         * Opens the card carousel at the card with this index.
         */
        @JvmStatic
        fun goToViewer(ctx: Context, bundler: Bundler, position: Int) {
            // The index is packed by the bundler as an Int and becomes the viewer's start
            // argument.
            ctx.startActivity(
                intent(
                    ctx,
                    R.id.transport_cards___viewer,
                    bundler.intoBundle(object : TypeToken<Int>() {}.type, position, Bundle())
                )
            )
        }

        @JvmStatic
        fun goToBindTroika(ctx: Context, bundler: Bundler) {
            // Opens the bind form with no card number, only the FromProfile mode; a tag read later
            // fills the number in through onTag.
            ctx.startActivity(
                intent(
                    ctx,
                    R.id.troika__bind,
                    bundler.intoBundle(
                        object : TypeToken<TroikaBindRequest>() {}.type,
                        TroikaBindRequest(mode = TroikaBindMode.FromProfile),
                        Bundle()
                    )
                )
            )
        }

        @JvmStatic
        fun goToUnboundTopUpTroika(ctx: Context) {
            // Sent through EXTRA_DESTINATION with no arguments; the EXTRA_TOP_UP_TROIKA string
            // leads to the same screen.
            ctx.startActivity(intent(ctx, R.id.troika__unbound_top_up))
        }

        @JvmStatic
        fun goToCreateVirtualTroika(ctx: Context, bundler: Bundler) {
            // Starts at the first virtual Troika instruction screen with no arguments.
            ctx.startActivity(intent(ctx, R.id.virtual_troika__instructions__first))
        }
    }
}
