/*
 * Shows a bottom-sheet card for one electric charging station and routes the user's next step from
 * it. The arguments carry a request key and a station id; the view model loads the station, and
 * each Main state is drawn into three Compose hosts: a short status strip, the scrolling main
 * content and a row of action buttons. Start and Book taps go through
 * ElectricStationAuthRedirectHelper and then a CheckSubscriptionAndOffer action. The view model
 * answers with events handled in onEvent, which open the start or booking sheet, the offer check,
 * profile activation or debt payment. Results from the child sheets, like the route button,
 * dismiss the card and post an ElectricStationCardResult under the caller's request key. The
 * station id stays registered with the session interactor from onCreate until onDestroy.
 */
package ru.garratra.feature__main.ui.electric_station

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.base.result_handle.ResultCodes
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.ui.compose.banner.NotificationBanner
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.button.ButtonRegularColorsGrey as buttonRegularColorsGrey
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyLight as greyLight
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.InterMedium24 as interMedium24
import ru.garratra.base.utils.BaseMapUtils
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.Empty
import ru.garratra.core.price.Price
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.di.parametersOf
import ru.garratra.core__android.di.viewModels
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.ui.electric_station.start_booking.ElectricStationStartBookingFragment
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionFragment
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationAuthRedirectHelper
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationSessionErrorDialogHelper
import ru.garratra.feature__main.uikit.ConnectorCard
import ru.garratra.feature__main.uikit.ElectricStationStatusInfo
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.fromBundle
import ru.garratra.utils.bundler.intoBundle

/**
 * The three fixed strings go to the base bottom-sheet class. The card's own content is built by
 * the Compose hosts created in onViewCreated.
 */
class MainElectricStationCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "electric_station",
        "main_electric_station_click_close",
        "main_electric_station_click_error_repeat"
    ) {

    /**
     * Resolved through Kodein. It encodes Params into the arguments, decodes them back, and packs
     * each ElectricStationCardResult into a bundle.
     */
    private val _bundler by instance<Bundler>()
    /**
     * The arguments must exist and must decode into Params, or requireNotNull throws on first
     * access. onCreate reads _params.id, so a card built other than through create fails as soon
     * as it is created.
     */
    private val _params by lazy {
        requireNotNull(arguments).let { requireNotNull(_bundler.fromBundle<Params>(it)) }
    }
    /**
     * The station id is the view model's only parameter. Touching _viewModel therefore also forces
     * _params to decode.
     */
    private val _viewModel by viewModels<MainElectricStationCardViewModel> {
        parametersOf(_params.id)
    }
    private val _router by instance<Router>()
    private val _routerTutorial by instance<TutorialRouter>()
    private val _accountManager by instance<AccountManager>()
    private val _analyticsManager by instance<AnalyticManager>()
    private val _electricSessionInteractor by instance<ElectricStationSessionInteractor>()
    private val _mapSingleModeInteractor by instance<MapSingleModeInteractor>()

    private var _headerSetupComplete = false

    override var shouldCloseButtonFollowAccentColor: Boolean = false

    /**
     * The interaction that led to profile activation. It is stored just before the activation
     * screen opens so that it can be replayed once that screen reports success.
     */
    private var lastInteraction: MainElectricStationCardInteraction? = null
    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created. Only RC_ELECTRIC_STATION_PROFILE_ACTIVATED with a stored
     * interaction triggers a replay; any other result code is ignored.
     */
    private val profileActivationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == ResultCodes.RC_ELECTRIC_STATION_PROFILE_ACTIVATED) {
                lastInteraction?.let {
                    _viewModel.dispatchAction(
                        MainElectricStationCardAction.RepeatInteractionAfterProfileActivated(
                            it
                        )
                    )
                }
            }
        }

    /**
     * Each request key is the fragment's qualified class name plus a suffix, for example
     * "ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment:main__electric_station_start_session".
     * This keeps this card's child-sheet results apart from keys used elsewhere.
     */
    private val _requestCodeStartSession =
        "${this::class.qualifiedName}:main__electric_station_start_session"
    private val _requestCodeStartBooking =
        "${this::class.qualifiedName}:main__electric_station_start_booking"
    private val _requestCodeDebtPay =
        "${this::class.qualifiedName}:electric_station_profile_debt_pay"
    /**
     * Passed to the tutorial router as its request code whenever the how-to-use tutorial opens.
     */
    private val _tutorialRequestCode = "${this::class.qualifiedName}:electric_station_about_service_tutorial"

    /**
     * The base class binding, used below to read the height of the buttons container.
     */
    val binding: CommonCardsBottomSheetBinding
        get() = bindingBaseCardsBottomSheetDialogFragment

    /**
     * Supplies the view model's event stream to the base class. All card events handled in onEvent
     * originate there.
     */
    override val eventFlow: Flow<BaseEvent>
        get() = _viewModel.event

    /**
     * Marks this station as currently viewed for the whole fragment lifetime; onDestroy clears the
     * mark. LoadData is sent here rather than in onViewCreated, so recreating only the view does
     * not reload the station.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _electricSessionInteractor.setCurrentlyViewingStation(_params.id)
        _viewModel.dispatchAction(MainElectricStationCardAction.LoadData)
    }

    /**
     * Turns each view-model event into one navigation step. ShowSessionError hands its retryAction
     * to the error dialog helper, so retrying is up to that dialog. Events not listed here fall
     * through to the base class.
     */
    override fun onEvent(event: BaseEvent) {
        when (event) {
            is MainElectricStationCardEvent.OpenPayDebt -> showPayDebtDialog(event.amount)
            is MainElectricStationCardEvent.ShowSessionError -> ElectricStationSessionErrorDialogHelper.show(requireContext(), event.message, event.retryAction)
            is MainElectricStationCardEvent.ShowBookingCard -> showBookingCard(event.station)
            is MainElectricStationCardEvent.ShowActiveSessionCard -> showActiveSessionCard(event.stationId)
            is MainElectricStationCardEvent.OpenStartSessionProcess -> continueStartSession(event.station, event.connector)
            is MainElectricStationCardEvent.OpenBookConnectorProcess -> continueBookConnector(event.station, event.connector)
            is MainElectricStationCardEvent.ShowOfferAccept -> showAcceptOffer()
            is MainElectricStationCardEvent.OpenActivateProfile -> showActivateProfile(event.interaction, event.serviceInfo)
            else -> super.onEvent(event)
        }
    }

    /**
     * The map is told to close the current card and show its dashboard before the card dismisses
     * itself.
     */
    override fun dismissAction() {
        cardEvents.onNext(MainCardsToMapEvents.CloseCurrentCardWithDashboard)
        dismissCard()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Opens the electric-station tutorial through the activity's supportFragmentManager, so it is
     * hosted at activity level and not by this fragment's manager. It is also reached after the
     * user offer is signed successfully.
     */
    private fun openHowToUse() {
        _routerTutorial.showTutorial(
            _tutorialRequestCode,
            String.Empty,
            _bundler,
            (context as AppCompatActivity).supportFragmentManager,
            TutorialRouter.Companion.TutorialType.TutorialElectricStation,
            false
        )
    }

    /**
     * Opens the support chat bot from the hosting activity.
     */
    private fun openFeedback() {
        _router.showChatBot(requireActivity())
    }

    /**
     * The lambda passed to ElectricStationAuthRedirectHelper builds a START_SESSION interaction
     * for the chosen connector and asks the view model to check subscription and offer. The start
     * sheet itself opens only from the OpenStartSessionProcess event, in continueStartSession.
     */
    private fun openStartSession(
        station: ElectricStation,
        selectedConnector: Connector
    ) {
        ElectricStationAuthRedirectHelper(
            requireActivity(),
            _accountManager,
            _router
        ) {
            _viewModel.dispatchAction(
                MainElectricStationCardAction.CheckSubscriptionAndOffer(
                    MainElectricStationCardInteraction(
                        interactionType = MainElectricStationCardInteraction.Type.START_SESSION,
                        station = station,
                        connector = selectedConnector
                    )
                )
            )
        }
    }

    /**
     * Shows the start-session sheet once under its tag. Its result comes back through the listener
     * set up in onResume with the same request key.
     */
    private fun continueStartSession(station: ElectricStation, selectedConnector: Connector) {
        ElectricStationStartSessionFragment
            .newInstance(_requestCodeStartSession, station, selectedConnector, bundler = _bundler)
            .showSingle(
                parentFragmentManager,
                "electric_station_session_start"
            )
    }

    /**
     * Same flow as openStartSession, but the interaction type is BOOK. The booking continues from
     * the OpenBookConnectorProcess event.
     */
    private fun createBooking(
        station: ElectricStation,
        selectedConnector: Connector
    ) {
        ElectricStationAuthRedirectHelper(
            requireActivity(),
            _accountManager,
            _router
        ) {
            _viewModel.dispatchAction(
                MainElectricStationCardAction.CheckSubscriptionAndOffer(
                    MainElectricStationCardInteraction(
                        interactionType = MainElectricStationCardInteraction.Type.BOOK,
                        station = station,
                        connector = selectedConnector
                    )
                )
            )
        }
    }

    /**
     * When the connector requires passing a bank card on reserve, the booking sheet opens and its
     * result arrives in onResume. Otherwise the view model books directly with
     * BookConnectorWithoutPayment and no sheet is shown.
     */
    private fun continueBookConnector(station: ElectricStation, selectedConnector: Connector) {
        if (selectedConnector.passBankCardOnConnectorReserve) {
            ElectricStationStartBookingFragment
                .newInstance(_requestCodeStartBooking, station, selectedConnector, _bundler)
                .showSingle(parentFragmentManager, "electric_station_booking_start")
        } else {
            _viewModel.dispatchAction(
                MainElectricStationCardAction.BookConnectorWithoutPayment(
                    station,
                    selectedConnector
                )
            )
        }
    }

    /**
     * The only path that switches map single mode off, and it does so before the card closes. The
     * route result is then posted under the caller's request key for the listener from onResult.
     */
    private fun showBuildRouteCard(address: Address) {
        ElectricStationCardResult
            .ShowBuildRouteCard(address)
            .also {
                _mapSingleModeInteractor.singleModeActive = false
                dismissCard()
                setFragmentResult(
                    requestKey = _params.requestKey,
                    result = _bundler.intoBundle<ElectricStationCardResult>(it)
                )
            }
    }

    /**
     * Reached from the ShowBookingCard event and from a successful booking sheet. The card is
     * dismissed, then the booking result goes to the caller.
     */
    private fun showBookingCard(station: ElectricStation) {
        ElectricStationCardResult
            .ShowBookingCard(station)
            .also {
                dismissCard()
                setFragmentResult(
                    requestKey = _params.requestKey,
                    result = _bundler.intoBundle<ElectricStationCardResult>(it)
                )
            }
    }

    /**
     * Reached from the ShowActiveSessionCard event and from a successful start-session sheet. Only
     * the station id is forwarded to the caller.
     */
    private fun showActiveSessionCard(stationId: ElectricStationId) {
        ElectricStationCardResult
            .ShowActiveSessionCard(stationId)
            .also {
                dismissCard()
                setFragmentResult(
                    requestKey = _params.requestKey,
                    result = _bundler.intoBundle<ElectricStationCardResult>(it)
                )
            }
    }

    /**
     * Opens debt payment in the parent fragment manager for the amount carried by the OpenPayDebt
     * event.
     */
    private fun showPayDebtDialog(amount: Price) {
        _router.showElectricStationDebtPay(
            parentFragmentManager,
            "electric_station_debt_pay",
            _requestCodeDebtPay,
            amount
        )
    }

    /**
     * If the user signs the offer, the how-to-use tutorial opens next. A failure shows the base
     * class error dialog.
     */
    private fun showAcceptOffer() {
        _router.checkElectricStationOffer(
            requireActivity(),
            false,
            signUserOfferSuccessAction = { openHowToUse() },
            signUserOfferFailureAction = ::showErrorMessageDialog
        )
    }

    /**
     * lastInteraction is overwritten on each call, so only the latest interaction is replayed
     * after activation.
     */
    private fun showActivateProfile(
        interaction: MainElectricStationCardInteraction,
        serviceInfo: ChargeServiceInfo
    ) {
        lastInteraction = interaction
        _router.showActivateElectricStationProfile(
            requireActivity(),
            serviceInfo,
            profileActivationLauncher
        )
    }

    /**
     * Both child-sheet listeners are created again on every resume and handed to scopedByPause.
     * They observe on the main thread because their handlers dismiss the card and set fragment
     * results.
     */
    override fun onResume() {
        super.onResume()

        ElectricStationStartBookingFragment
            .onResult(this, _requestCodeStartBooking, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                showBookingCard(result.electricStation)
            })
            .scopedByPause()

        ElectricStationStartSessionFragment
            .onResult(this, _requestCodeStartSession, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                showActiveSessionCard(result.electricStationId)
            })
            .scopedByPause()
    }

    /**
     * The viewing mark is cleared before super.onDestroy, matching its registration in onCreate.
     */
    override fun onDestroy() {
        _electricSessionInteractor.setCurrentlyViewingStation(null)
        super.onDestroy()
    }

    /**
     * The three Compose bindings are created once per view. Every state emitted afterwards reuses
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val shortContentComposeBinding = createShortContentComposeBinding()
        val mainContentComposeBinding = createMainContentComposeBinding()
        val buttonsComposeBinding = createButtonsComposeBinding()

        _viewModel.state.collectOnUi { state ->
            when (state) {
                is MainElectricStationCardState.Idle -> {
                    // Idle means the station is not loaded yet, so only the shimmer shows.
                    showShimmer()
                }

                is MainElectricStationCardState.Main -> {
                    // Each Main state replaces the content of all three hosts with the new state.
                    shortContentComposeBinding.root.setContent {
                        ShortContent(state)
                    }
                    mainContentComposeBinding.container.setContent {
                        MainContent(state)
                    }
                    buttonsComposeBinding.root.setContent {
                        ActionButtons(state)
                    }

                    // The header is set up only once per fragment. setViewTreeObserverOnce waits
                    // for layout so the short content has a measured height. That height becomes
                    // the extra size in collapsed mode, and the half-expanded height is 200 dp
                    // converted to pixels. The title joins the station-number label with
                    // stationSideNumber.
                    if (!_headerSetupComplete) {
                        shortContentComposeBinding.root.setViewTreeObserverOnce {
                            setupHeader(
                                title =
                                    """${getString(R.string.echarger_station_number)}${state.stationData.stationSideNumber}""",
                                subtitle = getString(R.string.echarger_card_title),
                                initCardMode = InitCardMode.HalfExpanded,
                                halfExpandedMode =
                                    HalfExpandedMode.Exactly(requireContext().dpToPx(200f)),
                                collapsedMode = CollapsedMode.WithAdditionalSize(
                                    shortContentComposeBinding.root.height
                                ),
                                backgroundColorRes = when (state.stationData.amperageType) {
                                    // Header background and title colours are chosen by amperage
                                    // type, one pair each for AC and DC.
                                    AmperageType.AC -> R.color.main__electric_station_card_ac___header_color
                                    AmperageType.DC -> R.color.main__electric_station_card_dc___header_color
                                },
                                titleTextColorRes = when (state.stationData.amperageType) {
                                    AmperageType.AC -> R.color.main__electric_station_card_ac___title_color
                                    AmperageType.DC -> R.color.main__electric_station_card_dc___title_color
                                }
                            )
                            _headerSetupComplete = true
                        }
                    }

                    // Posted so that the buttons container has been laid out. Its height then
                    // becomes the bottom padding of the main content, which lets the last items
                    // scroll clear of the buttons. This runs again on every Main state.
                    binding.commonCardsBottomSheetButtonsContainer.post {
                        mainContentComposeBinding.container.setPadding(
                            mainContentComposeBinding.container.paddingLeft,
                            mainContentComposeBinding.container.paddingTop,
                            mainContentComposeBinding.container.paddingRight,
                            binding.commonCardsBottomSheetButtonsContainer.height
                        )
                    }
                }
            }
        }
    }

    /**
     * Compact strip with amperage, maximum power as a Double and the localized status. The status
     * is always shown here.
     */
    @Composable
    fun ShortContent(main: MainElectricStationCardState.Main) {
        ElectricStationStatusInfo(
            amperageType = main.stationData.amperageType,
            power = main.stationData.maxPower.toDouble(),
            statusText = main.stationData.localizedStatus,
            status = main.stationData.status,
            showStatus = true
        )
    }

    /**
     * Lays out, top to bottom: an optional notification, the connector list, the address card and
     * the additional menu, inside 16 dp side padding.
     */
    @Composable
    fun MainContent(main: MainElectricStationCardState.Main) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 32.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Notification
            if (main.stationData.notification.isNotEmpty()) {
                // The banner and its spacer appear only when the notification text is not empty.
                NotificationBanner(message = main.stationData.notification)
                Spacer(Modifier.height(16.dp))
            }
            // Connectors
            Text(
                text = stringResource(id = R.string.echarger_select_connector),
                color = greyDark,
                style = interMedium24
            )
            Spacer(Modifier.height(20.dp))
            // One card per connector. A card is marked selected when it equals
            // main.selectedConnector. A tap only dispatches SelectConnector, so the new selection
            // shows once the next state arrives.
            main.stationData.connectors.forEach { connector ->
                ConnectorCard(
                    modifier = Modifier.fillMaxWidth(),
                    stickerId = connector.stickerId.toString(),
                    status = connector.status,
                    statusText = connector.localizedStatus,
                    types = connector.types,
                    selected = connector == main.selectedConnector,
                    colors = main.stationData.amperageType.getColors(),
                    price = connector.price,
                    isPriced = connector.hasPrice,
                    onClick = {
                        _viewModel.dispatchAction(
                            MainElectricStationCardAction.SelectConnector(
                                connector
                            )
                        )
                    }
                )
                Spacer(Modifier.height(12.dp))
            }
            Spacer(Modifier.height(32.dp))

            // Address
            Text(
                text = stringResource(id = R.string.echarger_address),
                color = greyDark,
                style = interMedium24
            )
            Spacer(Modifier.height(20.dp))
            // Receives the station address and the distance, which may be null.
            AddressCard(
                address = main.stationAddress,
                d = main.distance
            )

            Spacer(Modifier.height(32.dp))

            // Additional
            Additional()
        }
    }

    /**
     * Three buttons: route, Start and Book. Start is enabled when a connector is selected and
     * neither a booking start nor the booking checks are running. Book is enabled when a connector
     * is selected and the start checks are not running. For example, while
     * checksBeforeStartInProgress is true, Start shows loading and stays enabled, while Book is
     * disabled.
     */
    @Composable
    fun ActionButtons(main: MainElectricStationCardState.Main) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A fixed 48 dp route button that does the same as the arrow in the address card.
            ButtonRegular(
                modifier = Modifier.width(48.dp),
                colors = buttonRegularColorsGrey,
                contentPadding = PaddingValues(12.dp),
                icon = {
                    Image(
                        painter = painterResource(id = ru.garratra.base.R.drawable.application___navigation_arrow_right),
                        contentDescription = null
                    )
                },
                onClick = { showBuildRouteCard(main.stationAddress) }
            )
            Spacer(Modifier.width(8.dp))
            // The enabled condition requires a selected connector, so requireNotNull holds
            // whenever an enabled button is clicked. The analytics event is sent before the auth
            // redirect starts.
            ButtonRegular(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.echarger_start),
                enabled = main.selectedConnector != null && !main.bookingStartInProgress && !main.checksBeforeBookInProgress,
                isLoading = main.checksBeforeStartInProgress,
                onClick = {
                    _analyticsManager.reportEvent("ezs_start_button")
                    openStartSession(main.stationData, requireNotNull(main.selectedConnector))
                }
            )
            Spacer(Modifier.width(8.dp))
            // Loads during both the booking checks and the booking start, and likewise reads the
            // selected connector through requireNotNull.
            ButtonRegular(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.echarger_book),
                colors = buttonRegularColorsGrey,
                enabled = main.selectedConnector != null && !main.checksBeforeStartInProgress,
                isLoading = main.bookingStartInProgress || main.checksBeforeBookInProgress,
                onClick = {
                    _analyticsManager.reportEvent("ezs_book_button")
                    createBooking(main.stationData, requireNotNull(main.selectedConnector))
                }
            )
        }
    }

    /**
     * Clipping and border use the same 24 dp shape, so the outline follows the rounded corners.
     * The distance is cut to whole units by toInt before formatting; for example, 1234.9 becomes
     * 1234. A null formatted string shows as empty text.
     */
    @Composable
    private fun AddressCard(
        modifier: Modifier = Modifier,
        address: Address,
        d: Double?
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .border(width = 1.dp, color = greyLight, shape = RoundedCornerShape(24.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = address.name, color = greyDark, style = interMedium18)
            Spacer(Modifier.height(16.dp))
            Separator()
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a distance, a weighted Spacer takes the text's place so the arrow stays
                // at the end of the row.
                if (d != null) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = BaseMapUtils.getDistanceString(requireContext(), d.toInt()).orEmpty(),
                        color = greyDark,
                        style = interMedium18
                    )
                } else Spacer(Modifier.weight(1f))
                // Tapping the arrow starts the same route flow as the left action button.
                Image(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(14.dp)
                        )
                        .clickable { showBuildRouteCard(address) },
                    painter = painterResource(id = ru.garratra.base.R.drawable.application___navigation_arrow_right),
                    contentDescription = null
                )
            }
        }
    }

    /**
     * The how-to-use item opens the tutorial and the support item opens the chat bot, with
     * separators around them.
     */
    @Composable
    private fun Additional() {
        Text(
            text = stringResource(id = ru.garratra.base.R.string.application___additional),
            modifier = Modifier.fillMaxWidth(),
            color = greyDark,
            style = interMedium24
        )
        Spacer(Modifier.height(20.dp))
        Separator()
        MenuItem(
            modifier = Modifier.escapePadding(16.dp),
            values = PaddingValues(16.dp),
            title = stringResource(id = ru.garratra.base.R.string.application___how_to_use) ,
            onClick = { openHowToUse() }
        )
        Separator()
        MenuItem(
            modifier = Modifier.escapePadding(16.dp),
            values = PaddingValues(16.dp),
            title = stringResource(id = ru.garratra.base.R.string.application___write_to_support) ,
            onClick = { openFeedback() }
        )
    }

    /**
     * Written into the arguments by create and decoded lazily into _params. requestKey addresses
     * every result this card posts.
     */
    data class Params(val requestKey: String, val id: ElectricStationId)

    companion object {
        /**
         * CheckReturnValue flags callers that ignore the returned fragment, which still has to be
         * shown.
         */
        @CheckReturnValue
        fun create(requestKey: String, id: ElectricStationId, bundler: Bundler) =
            MainElectricStationCardFragment().apply {
                arguments = bundler.intoBundle(Params(requestKey, id))
            }

        /**
         * The caller listens here with the same requestKey it passed to create. The returned
         * Observable emits each ElectricStationCardResult that the card posts.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<ElectricStationCardResult> = receiver
            .onFragmentResult<ElectricStationCardResult>(requestKey, bundler)
    }
}
