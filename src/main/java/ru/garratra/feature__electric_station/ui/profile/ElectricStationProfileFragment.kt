/*
 * Shows the electric-charging service profile screen as a Compose-based fragment driven by
 * ElectricStationProfileViewModel. onCreate reads a LaunchMode from the arguments and sends the
 * view model either a load request or the data for the deactivated variant. ScreenContent then
 * renders whatever state the view model emits. Taps either dispatch actions back to the view model
 * or navigate through the router, deeplinks and dialogs. The view model answers with events
 * handled in onEvent, such as opening the offer, reactivation, or closing the activity with a
 * result. The result of the debt-payment dialog is picked up in onResume through the shared
 * Bundler and the request code.
 */
package ru.garratra.feature__electric_station.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.parcelize.Parcelize
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseComposableFragment
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.payment_method.UserPaymentMethod
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentManager.PaymentProcessing.B2P
import ru.garratra.base.result_handle.ResultCodes
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.ui.compose.banner.HelpBanner
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.collapsing.CollapsingLayout
import ru.garratra.base.ui.compose.collapsing.rememberCollapsingLayoutState
import ru.garratra.base.ui.compose.collapsing.ScrollStrategy
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.controller.rememberSystemUiController
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.loader.FullSizeLoader
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.payment.PaymentMethodRow
import ru.garratra.base.ui.compose.state.StateHolder
import ru.garratra.base.ui.compose.theme.Cerise as cerise
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.base.ui.compose.theme.YellowAccent as yellowAccent
import ru.garratra.base.ui.compose.theme.InterMedium16 as interMedium16
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.InterMedium24 as interMedium24
import ru.garratra.base.ui.compose.theme.InterMedium32 as interMedium32
import ru.garratra.base.ui.payment.ManageCardFragment
import ru.garratra.base.utils.deeplink.DeeplinkUriBuilder
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.Asterisk
import ru.garratra.core.Empty
import ru.garratra.core.price.Price
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__electric_station.R
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem
import ru.garratra.feature__electric_station.ui.charging_history_details.ChargingHistoryDetailsFragment
import ru.garratra.feature__electric_station.ui.debt_payment.ElectricStationDebtPayFragment
import ru.garratra.feature__electric_station.ui.profile.action.ElectricStationProfileAction
import ru.garratra.feature__electric_station.ui.profile.event.ElectricStationProfileEvent
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileSessionState
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState
import ru.garratra.utils.bundler.Bundler

/**
 * Hosts the screen; every piece of UI below reads the view model state passed in from
 * ScreenContent rather than keeping its own copy.
 */
class ElectricStationProfileFragment : BaseComposableFragment() {

    /**
     * Single source of screen state and events; every user action in this class ends up as a
     * dispatchAction call on it.
     */
    private val _viewModel by fragmentViewModel<ElectricStationProfileViewModel>()
    private val _router by instance<Router>()
    private val _routerTutorial by instance<TutorialRouter>()
    private val _bundler by instance<Bundler>()
    private val _paymentManager by instance<PaymentManager>()

    /**
     * Built from the qualified class name plus a suffix, so it stays distinct from other screens'
     * codes; payDebt and onResume must use this same value, or the debt-pay result is never
     * matched.
     */
    private val _requestCodeDebtPay = "${ElectricStationProfileFragment::class.qualifiedName}:electric_station_profile_debt_pay"
    /**
     * Passed to showTutorial only; this class registers no listener for a tutorial result.
     */
    private val _tutorialRequestCode = "${ElectricStationProfileFragment::class.qualifiedName}:electric_station_about_service_tutorial"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Precondition: the fragment must be created with the bundle from newInstanceArgs; a
        // missing bundle or missing launch mode throws IllegalArgumentException here.
        val arguments = requireNotNull(arguments) { "arguments bundle is null" }
        // From API 33 the class-typed getParcelable overload is used; older versions fall back to
        // the deprecated untyped call, and both paths fail the same way when the value is absent.
        val launchMode: LaunchMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(arguments.getParcelable(ARG_LAUNCH_MODE, LaunchMode::class.java)) {
                "argument for $ARG_LAUNCH_MODE is null"
            }
        } else {
            @Suppress("DEPRECATION")
            requireNotNull(arguments.getParcelable<LaunchMode>(ARG_LAUNCH_MODE)) {
                "argument for $ARG_LAUNCH_MODE is null"
            }
        }

        // Exhaustive over the sealed LaunchMode; it runs on every onCreate, including after the
        // fragment is recreated, so the view model receives the action again then.
        when (launchMode) {
            is LaunchMode.ActiveProfile -> _viewModel.dispatchAction(ElectricStationProfileAction.LoadData)
            is LaunchMode.DeactivatedProfile -> _viewModel.dispatchAction(
              ElectricStationProfileAction.ShowDeactivatedProfile(
                launchMode.serviceInfo,
                launchMode.closeAfterProfileActivation
              )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes view model events to onEvent, with RESUMED given as repeatAt to collectOnUi.
        _viewModel.event
          .collectOnUi(
            repeatAt = Lifecycle.State.RESUMED,
            action = ::onEvent
          )
    }

    /**
     * Only four profile-specific events are handled here; any other event falls through to the
     * base class handling.
     */
    public override fun onEvent(event: BaseEvent) {
        when (event) {
            is ElectricStationProfileEvent.ShowOfferAcceptAndReactivateService -> showOfferAcceptAndReactivateService(event.closeAfterActivation)
            is ElectricStationProfileEvent.OpenOffer -> openOffer(event.content)
            is ElectricStationProfileEvent.CloseAfterActivation -> closeAfterActivation()
            is ElectricStationProfileEvent.ShowErrorAndClose -> showErrorAndClose()
            else -> super.onEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()

        // The subscription is made anew on every resume and handed to scopedByPause. observeOn
        // moves the callback to the main thread before the view model is touched. Only a true
        // result dismisses the debt; a false result leaves the banner in place.
        ElectricStationDebtPayFragment.onResult(this, _requestCodeDebtPay, _bundler)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy { isSuccess ->
              if (isSuccess) {
                  _viewModel.dispatchAction(ElectricStationProfileAction.DismissDebt)
              }
          }
          .scopedByPause()
    }

    /**
     * Opens the support chat bot; it is wired to the help banner at the bottom of the active
     * profile list.
     */
    internal fun openFeedback() {
        _router.showChatBot(requireActivity())
    }

    /**
     * content is passed through as the document path or URL, and the title is always the generic
     * user-agreement string.
     */
    private fun openOffer(content: String) {
        _router.showOffersAgreement(
          activity = requireActivity(),
          docPathOrUrl = content,
          docTitle = getString(ru.garratra.base.R.string.application___user_agreement)
        )
    }

    /**
     * Hosts the tutorial in the activity's supportFragmentManager rather than this fragment's;
     * screenName is passed as String.Empty.
     */
    private fun openHowToUse() {
        (context as AppCompatActivity).supportFragmentManager.also {
            _routerTutorial.showTutorial(
              requestCode = _tutorialRequestCode,
              screenName = String.Empty,
              bundler = _bundler,
              fragmentManager = it,
              tutorialType = TutorialRouter.Companion.TutorialType.TutorialElectricStation,
            )
        }
    }

    /**
     * Shows the debt dialog in the parent fragment manager under TAG_DEBT_PAY; its outcome comes
     * back through the onResume subscription keyed by _requestCodeDebtPay.
     */
    private fun payDebt(amount: Price) {
        ElectricStationDebtPayFragment
          .newInstance(_requestCodeDebtPay, amount, _bundler)
          .showSingle(parentFragmentManager, TAG_DEBT_PAY)
    }

    /**
     * Navigates with the selected history item packed into the destination's arguments by
     * ChargingHistoryDetailsFragment.createParams.
     */
    internal fun openChargingHistoryDetails(historyItem: ChargingHistoryItem) {
        navigation.navigate(
          R.id.electric_station___profile___to___electric_station___charging_history_details,
          ChargingHistoryDetailsFragment.createParams(historyItem)
        )
    }

    /**
     * Uses the same B2P processing type that PaymentMethod reads its lists from.
     */
    internal fun openAddPaymentMethod() {
        _router.showAddPaymentMethod(requireActivity(), B2P)
    }

    /**
     * Opens card management for the tapped card; the item comes from the payment manager's B2P
     * list, not from the mapped UserPaymentMethod.
     */
    private fun onPaymentMethodClick(paymentItem: PaymentItem) {
        ManageCardFragment
          .newInstance(paymentItem, _bundler)
          .showSingle(parentFragmentManager, TAG_MANAGE_CARD)
    }

    /**
     * Opens the full history list; it is reached from the arrow next to the history title.
     */
    private fun openChargingHistory() {

        navigation.navigate(
          R.id.electric_station___profile___to___electric_station___charging_history
        )
    }


    /**
     * Reactivation happens only after the offer check succeeds; the closeAfterActivation flag is
     * carried through to ActivateECSProfile so the view model can decide later whether to close
     * the screen.
     */
    private fun showOfferAcceptAndReactivateService(closeAfterActivation: Boolean) {
        _router.checkElectricStationOffer(
          activity = requireActivity(),
          signUserOfferSuccessAction = {
              _viewModel.dispatchAction(ElectricStationProfileAction.ActivateECSProfile(closeAfterActivation))
          },
          signUserOfferFailureAction = { showErrorMessageDialog() }
        )
    }

    /**
     * Sets RC_ELECTRIC_STATION_PROFILE_ACTIVATED before finish, so the calling activity receives
     * that code as the activity result.
     */
    private fun closeAfterActivation() {
        requireActivity().apply {
            setResult(ResultCodes.RC_ELECTRIC_STATION_PROFILE_ACTIVATED)
            finish()
        }
    }

    /**
     * The activity is closed only when the user confirms the error dialog.
     */
    private fun showErrorAndClose() {
        showErrorMessageDialog(
          onConfirmClick = {
              requireActivity().finish()
          }
        )
    }

    /**
     * Leaves this screen for the main activity's electric session view; the whole header area
     * calls this.
     */
    internal fun openElectricSession() {
        val deeplinkUri = DeeplinkUriBuilder.buildElectricSessionUri()

        openMainActivityDeeplink(deeplinkUri)
    }

    /**
     * Same deeplink path as openElectricSession, but aimed at the list of nearby stations.
     */
    internal fun openNearbyStations() {
        val deeplinkUri = DeeplinkUriBuilder.buildElectricStationsNearbyUri()

        openMainActivityDeeplink(deeplinkUri)
    }

    /**
     * Hands the deeplink to the main activity and closes the current one.
     */
    private fun openMainActivityDeeplink(deeplinkUri: Uri) {
        val mainActivityIntent = _router.getMainActivityIntent(requireActivity()).apply {
            // REORDER_TO_FRONT brings an existing main activity instance forward instead of
            // stacking a new one on top of this screen.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // NO_ANIMATION together with overridePendingTransition(0, 0) below suppresses the
            // transition on both the start and the finish.
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            data = deeplinkUri
        }

        requireActivity().apply {
            startActivity(mainActivityIntent)
            overridePendingTransition(0, 0)
            // Finishing here removes this activity, so Back from the main activity does not return
            // to the profile.
            finish()
        }
    }

    /**
     * Root composable: sets up the status bar and picks what to draw from the current view model
     * state.
     */
    @Composable
    override fun ScreenContent() {
        val systemUiController = rememberSystemUiController()

        // Keyed on Unit, so it runs once when the screen enters composition: a transparent bar
        // with light icons over the cerise background, reverted to white with dark icons on
        // dispose.
        DisposableEffect(Unit) {
            systemUiController.setStatusBarColor(
              color = Color.Transparent,
              darkIcons = false,
            )

            onDispose {
                systemUiController.setStatusBarColor(
                  color = Color.White,
                  darkIcons = true,
                )
            }
        }

        // Recomposes on each new state emitted by the view model.
        val screenState = _viewModel.state.collectAsState().value

        Box(
          modifier = Modifier
            .fillMaxSize()
            .background(cerise),
          contentAlignment = Alignment.TopStart
        ) {
            // The loader shows while the state is Loading; content is drawn only for Loaded, so
            // any other state leaves just the cerise background.
            StateHolder(
              isLoading = screenState is ElectricStationProfileState.Loading,
              color = white
            ) {
                if (screenState is ElectricStationProfileState.Loaded) {
                    Profile(loaded = screenState)
                }
            }
        }
    }

    /**
     * Lays out the collapsing header and body for a loaded state and overlays a loader while the
     * service is being toggled.
     */
    @Composable
    internal fun Profile(loaded: ElectricStationProfileState.Loaded) {
        val collapsingLayoutState = rememberCollapsingLayoutState()

        // Restarts whenever a new loaded state arrives. For the deactivated variant it forces the
        // header open, because scrolling is disabled there and the user could not expand it
        // otherwise.
        LaunchedEffect(key1 = loaded) {
            if (loaded is ElectricStationProfileState.Loaded.DeactivatedProfile) {
                collapsingLayoutState.expand()
            }
        }

        // Only the active profile collapses on scroll (ExitUntilCollapsed); the deactivated
        // profile keeps a fixed layout.
        CollapsingLayout(
          modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
          collapsingLayoutState = collapsingLayoutState,
          scrollStrategy = if (loaded is ElectricStationProfileState.Loaded.ActiveProfile) ScrollStrategy.ExitUntilCollapsed else ScrollStrategy.Disabled,
          gap = 40.dp,
          headerContent = {
              Box(
                modifier = Modifier
                  .fillMaxWidth()
                  .height(TOOLBAR_WITH_LOGO_HEIGHT)
                  .clickable { openElectricSession() }
                  .padding(horizontal = 16.dp),
                contentAlignment = Alignment.BottomStart
              ) {
                  // The session title and timer are shown only for the active profile; the
                  // deactivated header stays empty but is still clickable.
                  if (loaded is ElectricStationProfileState.Loaded.ActiveProfile) {
                      SecondHeaderContent(state = loaded.sessionState)
                  }
              }
          },
          bodyContent = {
              when (loaded) {
                  is ElectricStationProfileState.Loaded.ActiveProfile -> ActivatedProfile(profile = loaded)
                  is ElectricStationProfileState.Loaded.DeactivatedProfile -> DeactivatedProfile()
              }
          }
        )

        // Drawn after the layout so it covers it whenever togglingECSProfile is set, in both
        // profile variants.
        FullSizeLoader(visible = loaded.togglingECSProfile)
    }

    /**
     * Scrollable card body for an active profile; its sections appear in a fixed order, and two of
     * them depend on the data.
     */
    @Composable
    internal fun ActivatedProfile(profile: ElectricStationProfileState.Loaded.ActiveProfile) {
        val lazyListState = rememberLazyListState()

        // Rounded top and zIndex 2 make the white card draw above the collapsing header it
        // overlaps.
        LazyColumn(
          modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
            .background(white)
            .zIndex(2f),
          state = lazyListState,
          contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 24.dp,
          )
        ) {
            // Debt banner
            if (profile.debtAmount.rubles > 0) {
                // Stable string keys let LazyColumn keep each section's state when the debt banner
                // or history section appears or disappears.
                item(key = KEY_DEBT_BANNER) {
                    // Only whole rubles are checked above, so a debt whose rubles value is 0 shows
                    // no banner.
                    DebtBanner(price = profile.debtAmount)
                }
            }

            // Payment
            item(key = KEY_PAYMENT_SECTION) {
                // Always present, even with no saved cards, so the add-card entry stays reachable.
                PaymentMethod()
            }

            // History
            if (profile.history.isNotEmpty()) {
                // Skipped for an empty history, which also avoids building a pager with zero
                // pages.
                item(key = KEY_HISTORY_SECTION) {
                    ChargingHistory(list = profile.history)
                }
            }

            // Additional
            item(key = KEY_ADDITIONAL_SECTION) {
                // Holds the agreement, tutorial and service-switch rows.
                Additional(profile = profile)
            }

            // Help banner
            item(key = KEY_HELP_BANNER) {
                HelpBanner(onClick = ::openFeedback)
            }

            // Nearby stations button
            item(key = KEY_NEARBY_BUTTON) {
                // Leaves the screen through a deeplink to the main activity.
                ButtonRegular(
                  text = stringResource(R.string.electric_station_nearby_stations),
                  onClick = ::openNearbyStations
                )
            }
        }
    }

    /**
     * Body for a deactivated service: an illustration with an explanation, and the switch pinned
     * to the bottom.
     */
    @Composable
    internal fun DeactivatedProfile() {
        Column(
          modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
            .background(white)
            .zIndex(2f)
            .padding(horizontal = 16.dp, vertical = 40.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) makes this column take all space left over by the switch, which centres
            // the illustration and text vertically and pushes the switch down.
            Column(
              modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.Start
            ) {
                Image(
                  modifier = Modifier.fillMaxWidth(),
                  painter = painterResource(R.drawable.illustration_echarge),
                  contentDescription = null
                )

                Spacer(Modifier.height(32.dp))

                Text(
                  modifier = Modifier.fillMaxWidth(),
                  text = stringResource(R.string.echarger_service_disabled_title),
                  style = interMedium24,
                  color = greyDark,
                  textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(16.dp))

                Text(
                  modifier = Modifier.fillMaxWidth(),
                  text = stringResource(R.string.echarger_service_disabled_body),
                  style = interMedium18,
                  color = greyDark,
                  textAlign = TextAlign.Center
                )
            }

            Separator()

            // The switch is always drawn off and holds no local state. Only turning it on
            // dispatches EnableECSProfile; it stays visually off until a new state replaces this
            // screen.
            ServiceAccessSwitch(
              checked = false,
              onCheckedChange = {
                  if (it) {
                      _viewModel.dispatchAction(ElectricStationProfileAction.EnableECSProfile)
                  }
              }
            )
        }
    }

    /**
     * Header row for the active profile: a status title and, for two session states, a timer
     * aligned to the right.
     */
    @Composable
    internal fun SecondHeaderContent(
      modifier: Modifier = Modifier,
      state: ElectricStationProfileSessionState = ElectricStationProfileSessionState.None
    ) {
        Row(
          modifier = modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
            // Maps each session state to its title string; None yields an empty string, so the row
            // keeps its place without showing any text.
            val title = when (state) {
                is ElectricStationProfileSessionState.Booked -> stringResource(R.string.electric_station_socket_booked)
                is ElectricStationProfileSessionState.BookingEnd -> stringResource(R.string.electric_station_socket_booking_end)
                is ElectricStationProfileSessionState.Activating -> stringResource(R.string.electric_station_activating)
                is ElectricStationProfileSessionState.WaitingForConnect -> stringResource(R.string.electric_station_waiting_for_connect)
                is ElectricStationProfileSessionState.Charging -> stringResource(R.string.electric_station_charging)
                is ElectricStationProfileSessionState.ChargingEnd -> stringResource(R.string.electric_station_charging_end)
                is ElectricStationProfileSessionState.ChargingInterrupted -> stringResource(R.string.electric_station_charging_interrupted)
                is ElectricStationProfileSessionState.None -> String.Empty
            }
            Text(
              modifier = modifier,
              text = title,
              style = interMedium24,
              color = white
            )

            // Time
            if (state is ElectricStationProfileSessionState.Booked) {
                // Only Booked shows a remaining time and only Charging shows an elapsed time; the
                // weighted spacer pushes the timer to the right edge.
                Spacer(modifier = Modifier.weight(1f))

                // Formatted with formatDurationOnlyNumbers; the remaining value is read from the
                // Booked state on each recomposition.
                val remainTime = NumberFormatter.formatDurationOnlyNumbers(state.remainTime)

                Text(
                  modifier = modifier,
                  text = remainTime,
                  style = interMedium24,
                  color = white
                )
            } else if (state is ElectricStationProfileSessionState.Charging) {
                Spacer(modifier = Modifier.weight(1f))

                // Same formatter as the booking timer, applied to the time elapsed since charging
                // began.
                val passedTime = NumberFormatter.formatDurationOnlyNumbers(state.passedTime)

                Text(
                  modifier = modifier,
                  text = passedTime,
                  style = interMedium24,
                  color = white
                )
            }
        }
    }

    /**
     * Card showing the outstanding debt amount with a button that opens the payment dialog.
     */
    @Composable
    internal fun DebtBanner(price: Price) {
        // Border and background use the same 24dp radius, so the yellow outline follows the white
        // fill exactly.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .border(
              width = 2.dp,
              color = yellowAccent,
              shape = RoundedCornerShape(size = 24.dp)
            )
            .background(
              color = white,
              shape = RoundedCornerShape(size = 24.dp)
            )
            .padding(16.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Bottom
        ) {
            Column(
              modifier = Modifier
                .weight(1f),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start
            ) {
                Text(
                  text = stringResource(R.string.electric_station_debt_title),
                  style = interMedium16,
                  color = greyRegular
                )

                Spacer(Modifier.height(8.dp))

                // Only price.rubles is formatted, so any fractional part of the Price is not
                // displayed.
                Text(
                  text = NumberFormatter.formatPriceWithRouble(price.rubles),
                  style = interMedium32,
                  color = greyDark
                )
            }

            Spacer(Modifier.width(12.dp))

            // The button passes the same Price it displays to payDebt, so the dialog opens with
            // the amount shown in the banner.
            ButtonRegular(
              text = stringResource(R.string.electric_station_debt_pay),
              wrapContentWidth = true,
              contentPadding = PaddingValues(
                horizontal = 16.dp,
                vertical = 14.dp,
              ),
              onClick = {
                  payDebt(price)
              }
            )

        }
    }

    /**
     * Payment section bound to the payment manager's B2P LiveData, which maps and displays the
     * saved cards and the selected one.
     */
    @Composable
    internal fun PaymentMethod() {
        // Both lookups are null when the manager's map has no B2P entry; the list then renders as
        // empty.
        val paymentListState = _paymentManager.paymentList[B2P]?.observeAsState()
        val selectedCardState = _paymentManager.selectedCard[B2P]?.observeAsState()

        Text(
          modifier = Modifier
            .fillMaxWidth(),
          text = stringResource(R.string.electric_station_payment_method),
          style = interMedium24,
          color = greyDark
        )

        Spacer(Modifier.height(24.dp))

        PaymentMethodRow(
          modifier = Modifier
            .fillMaxWidth()
            .escapePadding(horizontal = 16.dp),
          items = paymentListState?.value.orEmpty().map { paymentItem ->
              UserPaymentMethod(paymentItem.id.orEmpty(), String.Asterisk + paymentItem.pan)
          },
          selectedItem = (selectedCardState?.value ?: _paymentManager.getSelectedCard(B2P))?.let {
              UserPaymentMethod(
                id = it.id.orEmpty(),
                maskedPan = String.Asterisk + it.pan
              )
          },
          onAddItemClick = ::openAddPaymentMethod,
          onItemClick = { selectedIndex ->
              paymentListState?.value?.getOrNull(selectedIndex)?.let { paymentItem ->
                  onPaymentMethodClick(paymentItem)
              }
          }
        )
    }

    /**
     * History title with a link to the full list, followed by a horizontal pager with one page per
     * history item.
     */
    @Composable
    internal fun ChargingHistory(list: List<ChargingHistoryItem>) {
        Row(
          modifier = Modifier
            .fillMaxWidth(),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
              modifier = Modifier
                .weight(1f),
              text = stringResource(R.string.electric_station_history_title),
              style = interMedium24,
              color = greyDark
            )

            Spacer(Modifier.width(8.dp))

            // The arrow image is the only tap target for the full history; the title text itself
            // is not clickable.
            Image(
              modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .clickable(onClick = { openChargingHistory() }),
              painter = painterResource(ru.garratra.base.R.drawable.application___navigation_arrow_right),
              contentDescription = null
            )
        }

        Spacer(Modifier.height(16.dp))

        // pageCount reads list.size through the lambda; for example, three items give pages 0 to
        // 2.
        val pagerState = rememberPagerState(pageCount = { list.size })

        // escapePadding cancels the parent's 16dp side padding, and contentPadding adds it back
        // inside, so neighbouring pages can peek in at the screen edges.
        HorizontalPager(
          state = pagerState,
          modifier = Modifier
            .fillMaxWidth()
            .escapePadding(horizontal = 16.dp),
          contentPadding = PaddingValues(horizontal = 16.dp),
          pageSpacing = 8.dp
        ) { page ->
            chargingHistoryPage(list)(this, page)
        }
    }

    /**
     * Secondary rows under separators: the user agreement, the how-to-use tutorial and the service
     * access switch.
     */
    @Composable
    internal fun Additional(profile: ElectricStationProfileState.Loaded.ActiveProfile) {

        Text(
          modifier = Modifier.fillMaxWidth(),
          text = stringResource(ru.garratra.base.R.string.application___additional),
          style = interMedium24,
          color = greyDark
        )

        Spacer(Modifier.height(24.dp))

        Separator()

        MenuItem(
          modifier = Modifier.escapePadding(horizontal = 16.dp),
          values = PaddingValues(16.dp),
          title = stringResource(ru.garratra.base.R.string.application___user_agreement),
          onClick = {
              _viewModel.dispatchAction(ElectricStationProfileAction.LoadECSOffer)
          }
        )

        Separator()

        MenuItem(
          modifier = Modifier.escapePadding(horizontal = 16.dp),
          values = PaddingValues(16.dp),
          title = stringResource(R.string.electric_station_how_to_use_title),
          onClick = {
              openHowToUse()
          }
        )

        Separator()

        // The switch shows off while deactivating or toggling; for example, deactivatingProfile =
        // true turns it off at once, before any new state arrives.
        ServiceAccessSwitch(
          checked = !profile.deactivatingProfile && !profile.togglingECSProfile,
          onCheckedChange = {
              if (!it) {
                  // Only a change to off is acted on; a change to on is ignored here, because
                  // re-enabling happens from the deactivated screen.
                  _viewModel.dispatchAction(ElectricStationProfileAction.DisableECSProfile)
              }
          }
        )
    }

    /**
     * Shared row for both profile variants; the callers decide which direction of the toggle has
     * any effect.
     */
    @Composable
    private fun ServiceAccessSwitch(
      modifier: Modifier = Modifier,
      checked: Boolean,
      onCheckedChange: (Boolean) -> Unit,
    ) {
        MenuItem(
          modifier = modifier.escapePadding(horizontal = 16.dp),
          values = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp,
          ),
          title = stringResource(R.string.electric_station_service_access),
          trailing = {
              Switch(
                modifier = Modifier.escapePadding(all = 8.dp),
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                  checkedTrackColor = cerise,
                  checkedBorderColor = cerise,
                ),
              )
          }
        )
    }

    /**
     * Parcelable so it can travel in the arguments bundle; the two subclasses select which action
     * onCreate dispatches.
     */
    sealed class LaunchMode : Parcelable {

        @Parcelize
        data object ActiveProfile : LaunchMode()

        @Parcelize
        data class DeactivatedProfile(
          val serviceInfo: ChargeServiceInfo,
          val closeAfterProfileActivation: Boolean,
        ) : LaunchMode()
    }

    companion object {
        /**
         * Height of the header box that holds the session title.
         */
        internal val TOOLBAR_WITH_LOGO_HEIGHT = 116.dp
        private const val TAG_MANAGE_CARD = "manage-card-dialog"
        private const val TAG_DEBT_PAY = "electric_station_debt_pay"
        /**
         * Shared key between newInstanceArgs and the read in onCreate; the two must match.
         */
        private const val ARG_LAUNCH_MODE = "arg-launch-mode"
        private const val KEY_DEBT_BANNER = "debt-banner"
        private const val KEY_PAYMENT_SECTION = "payment-section"
        private const val KEY_HISTORY_SECTION = "history-section"
        private const val KEY_ADDITIONAL_SECTION = "additional-section"
        private const val KEY_HELP_BANNER = "help-banner"
        private const val KEY_NEARBY_BUTTON = "nearby-button"

        /**
         * Callers build the fragment arguments here so that onCreate finds the launch mode under
         * ARG_LAUNCH_MODE.
         */
        fun newInstanceArgs(launchMode: LaunchMode): Bundle {
            return bundleOf(ARG_LAUNCH_MODE to launchMode)
        }
    }
}
