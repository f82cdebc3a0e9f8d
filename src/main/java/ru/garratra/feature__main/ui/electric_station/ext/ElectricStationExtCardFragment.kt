/*
 * Shows a bottom-sheet card for one external charging station, chosen by the extNumber in its
 * bundled Params, on top of BaseCardsBottomSheetDialogFragment. onCreate starts the view model's
 * load. onViewCreated then renders each state: a shimmer while loading, and for Main it fills
 * three Compose hosts with the short status, the scrolling main content and the action buttons.
 * The header is configured once, after the short content has been laid out, with colours picked by
 * amperage type. Connector and hub taps go back to the view model, whose state drives the
 * composables. Leaving for a route posts a fragment result under Params.requestKey, which callers
 * receive through onResult with the same key and Bundler.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import io.reactivex.Observable
import javax.annotation.CheckReturnValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.base.router.Router
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.button.ButtonRegularColorsGrey
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyLight
import ru.garratra.base.ui.compose.theme.InterMedium14
import ru.garratra.base.ui.compose.theme.InterMedium18
import ru.garratra.base.ui.compose.theme.InterMedium24
import ru.garratra.base.utils.BaseMapUtils
import ru.garratra.core.Coordinates
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.feature__main.data.model.electric_station.ElectricStationColors
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStatus
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.data.repository.OcpiChargeStationsRepository
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationAuthRedirectHelper
import ru.garratra.feature__main.uikit.ConnectorExtItem
import ru.garratra.feature__main.uikit.ElectricStationStatusInfoExt
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.getRequiredParams
import ru.garratra.utils.bundler.intoBundle

/**
 * The three string keys are handed to the base card class, which decides how they are used.
 */
class ElectricStationExtCardFragment : BaseCardsBottomSheetDialogFragment(
    "electricStationExt",
    "electricStationExt_close",
    "electricStationExt_retry"
) {

    /**
     * Arguments stored in the fragment Bundle: requestKey addresses the result sent back to the
     * caller, and extNumber selects the station the view model loads.
     */
    data class Params(
        val requestKey: String,
        val extNumber: String
    )

    /**
     * Re-exposes the base binding as public without changing it; onViewCreated reads its buttons
     * container to size the content's bottom padding.
     */
    public override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    /**
     * The base class consumes these events; null values in the view model's event stream are
     * dropped here.
     */
    override val eventFlow: Flow<BaseEvent>
        get() = viewModel.event.filterNotNull()

    /**
     * Closing first tells the map to close the current card together with the dashboard, then
     * dismisses this sheet.
     */
    override fun dismissAction() {
        cardEvents.onNext(MainCardsToMapEvents.CloseCurrentCardWithDashboard)
        dismissCard()
    }

    private val appRepo: ApplicationRepository by instance()
    private val _bundler: Bundler by instance()
    /**
     * Decoded on first use from arguments with the injected Bundler, so the arguments must have
     * been written with a matching Bundler, as create does.
     */
    private val params by lazy {
        arguments.getRequiredParams<Params>(_bundler)
    }
    private val _router: Router by instance()
    internal val _accountManager: AccountManager by instance()
    private val ocpiRepo: OcpiChargeStationsRepository by instance()
    private val _mapSingleModeInteractor: MapSingleModeInteractor by instance()

    companion object {
        // Packs Params into arguments; onResult must later be called with the same requestKey to
        // receive this card's results.
        @CheckReturnValue
        fun create(requestKey: String, extNumber: String, bundler: Bundler): ElectricStationExtCardFragment {
            return ElectricStationExtCardFragment().apply {
                arguments = Params(requestKey, extNumber).intoBundle(bundler)
            }
        }

        /**
         * Подписка на результат карточки по requestKey.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<ElectricStationCardResult> {
            // showBuildRouteCard posts under params.requestKey, so the receiver only sees results
            // when it passes the key given to create.
            return receiver.onFragmentResult(requestKey, bundler)
        }
    }

    /**
     * Guards setupHeader so later Main emissions do not reconfigure the header; it is set inside
     * the layout callback, not when the callback is registered.
     */
    private var headerSetupDone = false
    var distanceRequested = false
    /**
     * Constructed directly rather than obtained from a ViewModelProvider, so each fragment
     * instance builds and loads its own copy; the first access happens in onCreate.
     */
    internal val viewModel: ElectricStationExtCardViewModel by lazy {
        ElectricStationExtCardViewModel(params.extNumber, appRepo, ocpiRepo)
    }
    /**
     * Makes the open metric fire only on the first Main state seen by this fragment instance.
     */
    private var isOpenMetricSent = false

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Loading starts before the view exists; its results are only rendered once onViewCreated
     * starts collecting state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mainContentBinding hosts the short status content, while headerContentBinding's
        // container hosts the main scrolling content.
        val mainContentBinding = createShortContentComposeBinding()
        val headerContentBinding = createMainContentComposeBinding()
        val actionsBinding = createButtonsComposeBinding()

        // Every Main emission replaces all three Compose contents with the new station, so
        // anything held in those compositions is rebuilt with it.
        viewModel.state.collectOnUi { state ->
            when (state) {
                is ElectricStationExtCardState.Loading -> showShimmer()
                is ElectricStationExtCardState.Main -> {
                    if (!isOpenMetricSent) {
                        sendExtCardOpenMetric(state.station)
                        isOpenMetricSent = true
                    }
                    // Distance is requested once per fragment instance; the result arrives in the
                    // view model's distanceMeters, which stays null until then.
                    if (!distanceRequested) {
                        viewModel.loadDistance(requireActivity())
                        distanceRequested = true
                    }
                    mainContentBinding.root.setContent {
                        ShortContent(state.station)
                    }
                    // distanceMeters is collected inside the composition, so a distance that
                    // arrives later recomposes the address card without a new Main state.
                    headerContentBinding.container.setContent {
                        MainContent(
                            station = state.station,
                            distanceMeters = viewModel.distanceMeters.collectAsStateWithLifecycle().value,
                            selectedHubIndex = state.selectedHubStationIndex,
                            onHubSelected = viewModel::selectHubStation,
                        )
                    }
                    actionsBinding.root.setContent {
                        ActionButtons(state.station)
                    }

                    val scrollView = headerContentBinding.container

                    // A hub title such as "12" yields a header ending in " 12"; a null or blank
                    // hubTitle falls back to the station name.
                    val stationNumber = state.hubTitle
                        ?.takeIf { it.isNotBlank() }
                        ?: state.station.name

                    if (!headerSetupDone) {
                        // Waiting for layout means mainContentBinding.root.height is measured, and
                        // that height becomes the extra size of the collapsed mode.
                        mainContentBinding.root.setViewTreeObserverOnce {
                            val headerTitle = getString(R.string.echarger_station_name) + " " + stationNumber
                            setupHeader(
                                title = headerTitle,
                                subtitle = getString(R.string.echarger_card_title),
                                initCardMode = InitCardMode.HalfExpanded,
                                halfExpandedMode = HalfExpandedMode.Exactly(requireContext().dpToPx(200f)),
                                collapsedMode = CollapsedMode.WithAdditionalSize(mainContentBinding.root.height),
                                backgroundColorRes = when (state.station.amperageType) {
                                    AmperageType.DC -> R.color.main__electric_station_card_dc___header_color
                                    AmperageType.AC -> R.color.main__electric_station_card_ac___header_color
                                },
                                titleTextColorRes = when (state.station.amperageType) {
                                    AmperageType.DC -> R.color.main__electric_station_card_dc___title_color
                                    AmperageType.AC -> R.color.main__electric_station_card_ac___title_color
                                },
                            )
                            headerSetupDone = true
                        }
                    }

                    // Нижний отступ контента под высоту контейнера кнопок
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.post {
                        scrollView.updatePadding(
                            bottom = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height
                        )
                    }
                }
            }
        }
    }

    @Composable
    internal fun ShortContent(station: ElectricStationExt) {
        // The status shown is the constant AVAILABLE; only the amperage type comes from the
        // station.
        ElectricStationStatusInfoExt(
            amperageType = station.amperageType,
            status = ElectricStationStatus.AVAILABLE,
        )
    }

    @Composable
    private fun MainContent(
        station: ElectricStationExt,
        distanceMeters: Double?,
        selectedHubIndex: Int = 0,
        onHubSelected: (Int) -> Unit = {},
    ) {
        // Read from the live state during composition; it is null when the state is not Main or no
        // connector is chosen, and then no connector is marked selected.
        val selectedConnectorNumber =
            (viewModel.state.collectAsStateWithLifecycle().value as? ElectricStationExtCardState.Main)
                ?.selectedConnectorNumber

        // One palette per amperage type, reused by the hub switcher for its accent colour.
        val colors = when (station.amperageType) {
            AmperageType.DC -> ElectricStationColors.forDC()
            AmperageType.AC -> ElectricStationColors.forAC()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 20f.dp, bottom = 32f.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16f.dp)) {
                // Falls back to an empty list outside Main; the switcher is drawn only for two or
                // more hub stations.
                val hubStations =
                    (viewModel.state.collectAsStateWithLifecycle().value as? ElectricStationExtCardState.Main)
                        ?.hubStations
                        ?: emptyList()
                if (hubStations.size > 1) {
                    HubStationsSwitcher(
                        stations = hubStations,
                        selectedIndex = selectedHubIndex,
                        colors = colors,
                        onSelected = onHubSelected,
                    )
                }

                Text(
                    text = stringResource(R.string.echarger_select_connector),
                    color = GreyDark,
                    style = InterMedium24
                )
            }
            Spacer(Modifier.height(20f.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16f.dp),
                horizontalArrangement = Arrangement.spacedBy(12f.dp)
            ) {
                // Keys are connector ids, so they must be unique within station.connectors for
                // LazyRow to accept them and keep item identity.
                items(
                    items = station.connectors,
                    key = { it.id }
                ) { connector ->
                    ConnectorExtItem(
                        connector = connector,
                        isSelected = connector.id == selectedConnectorNumber,
                        amperageType = station.amperageType,
                        onClick = { viewModel.selectConnector(connector.id) },
                    )
                }
            }

            Spacer(Modifier.height(32f.dp))

            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16f.dp)) {
                Text(
                    text = stringResource(R.string.echarger_address),
                    color = GreyDark,
                    style = InterMedium24
                )
                Spacer(Modifier.height(20f.dp))
                // The same Address is built in ActionButtons, so both route entry points send
                // identical coordinates and name.
                AddressCard(
                    address = Address(
                        coordinates = Coordinates(station.coordinates.latitude, station.coordinates.longitude),
                        name = station.address
                    ),
                    distanceMeters = distanceMeters,
                )

                Spacer(Modifier.height(32f.dp))

                Additional()
            }
        }
    }

    @Composable
    private fun ActionButtons(station: ElectricStationExt) {
        // Same live read as in MainContent; this decides whether the charging button is enabled.
        val selectedConnectorNumber =
            (viewModel.state.collectAsStateWithLifecycle().value as? ElectricStationExtCardState.Main)
                ?.selectedConnectorNumber
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16f.dp)
        ) {
            // Fixed 48 dp navigation button that leaves the card to build a route to the station.
            ButtonRegular(
                modifier = Modifier.width(48f.dp),
                colors = ButtonRegularColorsGrey,
                contentPadding = PaddingValues(12f.dp),
                icon = {
                    Image(
                        painter = painterResource(ru.garratra.base.R.drawable.application___navigation_icon),
                        contentDescription = null
                    )
                },
                onClick = {
                    showBuildRouteCard(
                        Address(
                            coordinates = Coordinates(station.coordinates.latitude, station.coordinates.longitude),
                            name = station.address
                        )
                    )
                }
            )
            Spacer(Modifier.width(8f.dp))
            // enabled is false until a connector is selected; the null check inside onClick gives
            // the non-null id passed on.
            ButtonRegular(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.echarger_go_to_charging),
                enabled = selectedConnectorNumber != null,
                onClick = {
                    if (selectedConnectorNumber != null) {
                        // The charging launch is passed as the helper's final lambda; DeeplinkLambda
                        // reports the metric once the deeplink is built.
                        ElectricStationAuthRedirectHelper(
                            activity = requireActivity(),
                            accountManager = _accountManager,
                            router = _router
                        ) {
                            // Launched in the view lifecycle scope, so the work is cancelled when
                            // the card's view is destroyed.
                            viewLifecycleOwner.lifecycleScope.launch {
                                DeeplinkLambda(station, selectedConnectorNumber, this@ElectricStationExtCardFragment)(this)
                            }
                        }
                    }
                }
            )
        }
    }

    private fun sendExtCardOpenMetric(station: ElectricStationExt) {
        // This local map shadows the params property, which is why extNumber is read through
        // this.params.
        val params = mapOf(
            "station_id" to station.id.toString(),
            "amperage_type" to station.amperageType.name,
            "ext_number" to this.params.extNumber
        )

        analyticManager.reportEventWithParam(
            eventName = "energymoscowe_ezs_cc",
            params = params,
            serviceId = null,
            shouldRunSessionWithEvent = true
        )
    }

    /**
     * Internal rather than private so code handed this fragment, such as DeeplinkLambda, can
     * report the go-to-charging event with the chosen connector id.
     */
    internal fun sendExtGoToChargingMetric(station: ElectricStationExt, connectorId: String) {
        val params = mapOf(
            "station_id" to station.id.toString(),
            "connector_id" to connectorId,
            "amperage_type" to station.amperageType.name
        )
        analyticManager.reportEventWithParam(
            eventName = "energymoscowe_ezs_cc_go_to_web",
            params = params,
            serviceId = null,
            shouldRunSessionWithEvent = true
        )
    }

    /**
     * Order of steps: switch off single map mode, dismiss the card, then post ShowBuildRouteCard
     * with the address under requestKey for the onResult subscriber.
     */
    private fun showBuildRouteCard(address: Address) {
        ElectricStationCardResult
            .ShowBuildRouteCard(address = address)
            .also { dto ->
                _mapSingleModeInteractor.singleModeActive = false
                dismissCard()
                setFragmentResult(
                    requestKey = params.requestKey,
                    result = dto.intoBundle(_bundler)
                )
            }
    }

    /**
     * Opens the support chat through the router; reached from the Additional section.
     */
    private fun openFeedback() {
        _router.showChatBot(requireActivity())
    }

    // Карточка адреса: название, расстояние (если известно) и переход к построению маршрута.
    @Composable
    private fun AddressCard(
        modifier: Modifier = Modifier,
        address: Address,
        distanceMeters: Double?,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24f.dp))
                .border(1f.dp, GreyLight, RoundedCornerShape(24f.dp))
                .padding(16f.dp)
        ) {
            Text(
                text = address.name,
                style = InterMedium18,
                color = GreyDark,
            )
            Spacer(Modifier.height(16f.dp))
            Separator()
            Spacer(Modifier.height(16f.dp))
            // The whole row and the arrow image are both clickable, and either tap leads to
            // showBuildRouteCard with the same address.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showBuildRouteCard(address) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (distanceMeters != null) {
                    // The distance is truncated to whole metres, so 1234.9 passes 1234; a null
                    // string from getDistanceString shows as empty text.
                    Text(
                        text = BaseMapUtils.getDistanceString(requireContext(), distanceMeters.toInt()) ?: "",
                        modifier = Modifier.weight(1f),
                        style = InterMedium18,
                        color = GreyDark,
                    )
                } else {
                    // The weighted spacer keeps the arrow at the end of the row when the distance
                    // is still unknown.
                    Spacer(Modifier.weight(1f))
                }
                Image(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14f.dp))
                        .clickable { showBuildRouteCard(address) },
                    painter = painterResource(ru.garratra.base.R.drawable.application___navigation_arrow_right),
                    contentDescription = null,
                )
            }
        }
    }

    // Секция «Дополнительно» с переходом в чат поддержки.
    @Composable
    private fun Additional() {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ru.garratra.base.R.string.application___additional),
            color = GreyDark,
            style = InterMedium24
        )
        Spacer(Modifier.height(20f.dp))
        Separator()
        // escapePadding is given the same 16 dp as the horizontal padding of the column that
        // encloses this section in MainContent.
        MenuItem(
            modifier = Modifier.escapePadding(horizontal = 16f.dp),
            values = PaddingValues(16f.dp),
            title = stringResource(ru.garratra.base.R.string.application___write_to_support),
            onClick = { openFeedback() },
        )
    }

    // Переключатель станций хаба; при одной станции не показывается.
    @Composable
    private fun HubStationsSwitcher(
        stations: List<ElectricStationExt>,
        selectedIndex: Int,
        colors: ElectricStationColors,
        onSelected: (Int) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Repeats the caller's size check, so the switcher draws nothing for an empty or
        // single-station list even if called directly.
        if (stations.size <= 1) return

        Row(
            modifier = modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(bottom = 16f.dp)
        ) {
            // Pills are indexed by list position, and onSelected receives that index, which the
            // view model stores as selectedHubStationIndex.
            stations.forEachIndexed { index, station ->
                val isSelected = index == selectedIndex
                // Border width and colour animate between 1 dp grey and 2 dp accent whenever the
                // selected index changes.
                val pillBorderWidth by animateDpAsState(
                    targetValue = if (isSelected) 2f.dp else 1f.dp,
                    label = "Hub station border width"
                )
                val pillBorderColor by animateColorAsState(
                    targetValue = if (isSelected) colors.accent else GreyLight,
                    label = "Hub station border color"
                )
                val label = "Станция ${station.stationName}"
                Text(
                    text = label,
                    color = if (isSelected) colors.accent else GreyDark,
                    style = InterMedium14,
                    maxLines = 1,
                    modifier = Modifier
                        .clip(RoundedCornerShape(18f.dp))
                        .border(pillBorderWidth, pillBorderColor, RoundedCornerShape(18f.dp))
                        .clickable { onSelected(index) }
                        .padding(horizontal = 16f.dp, vertical = 10f.dp)
                )
                // The 8 dp gap is placed between pills only, not after the last one.
                if (index != stations.lastIndex) {
                    Spacer(Modifier.width(8f.dp))
                }
            }
        }
    }
}
