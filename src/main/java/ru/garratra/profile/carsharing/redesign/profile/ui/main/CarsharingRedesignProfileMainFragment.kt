/*
 * Hosts the carsharing profile screen: it reads an organisation or a service name from its host
 * activity, sends actions to CarsharingProfileMainViewModel, and redraws itself from each
 * CarsharingProfileMainState the view model emits. The bottom-sheet container holds one child
 * fragment at a time, either an enabled or disabled service view or a shimmer placeholder, swapped
 * through openBottomSheetWithFragment. Most one-shot states (navigate, show an offer, error)
 * dispatch goMainState so the view model settles back on MainState. Whenever the enabled-service
 * sheet is shown, an active-ride panel is driven by the view model's session and timer LiveData.
 * Debt payment runs in a dialog fragment whose result comes back through a shared request key and
 * reloads the debt data.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.main

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.lang.reflect.Type

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import kotlin.math.abs

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.router.Router
import ru.garratra.base.utils.GradientUtils
import ru.garratra.base.utils.deeplink.DeeplinkUriBuilder
import ru.garratra.core.Empty
import ru.garratra.core.Space
import ru.garratra.core.price.Price
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.databinding.FragmentCarsharingProfileMainBinding
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingProfileBottomSheetType
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingServiceInfoBundle
import ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity
import ru.garratra.profile.carsharing.redesign.profile.ui.dept_payment.CarsharingDebtPayFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.disabled_service.CarsharingRedesignProfileDisabledServiceFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.disabled_service.CarsharingRedesignProfileDisabledServiceShimmerFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service.CarsharingRedesignProfileEnabledServiceFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service.CarsharingRedesignProfileEnabledServiceShimmerFragment
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.bundler.Bundler

class CarsharingRedesignProfileMainFragment :
    BaseFragment(
        screenName = ""
    ) {

    /**
     * Result key shared by openDeptPaymentFlow and the onResult subscription in onResume; both
     * must use this same value or a finished payment is never seen. Built from the class's
     * qualified name plus a suffix so it does not clash with other result keys.
     */
    private val _requestCodeCarsharingDeptPayment =
        "${CarsharingRedesignProfileMainFragment::class.qualifiedName}:carsharing_dept_pay_fragment"

    /**
     * The view model is resolved lazily from this fragment's own viewModelStore, using the
     * DI-provided factory and the fragment lifecycle, so it lives as long as this fragment and not
     * its views.
     */
    private val _viewModel: CarsharingProfileMainViewModel by ViewModelLazy(
        CarsharingProfileMainViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _router: Router by instance()

    private val _bundler: Bundler by instance()
    private val _activeRentProvider: ActiveRentProvider by instance()

    /**
     * The binding is bound to the view whose id is fragmentCarsharingProfileMainContainer, so it
     * is only usable between onCreateView and the destruction of that view.
     */
    private val binding by viewBinding(
        FragmentCarsharingProfileMainBinding::bind,
        R.id.fragmentCarsharingProfileMainContainer
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view returned by super is discarded; this fragment always inflates its own layout
        // into the given container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.fragment__carsharing_profile__main, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before any LiveData is observed, on every view creation, including after a
        // configuration change.
        _activeRentProvider.checkCarsharingRide()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are set up again for a new view.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        // LiveData hands its latest value to each new observer, so whatever state was last set is
        // replayed when the view is recreated; the transient branches below dispatch goMainState
        // so a replay lands on MainState rather than repeating a navigation or a toast.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                CarsharingProfileMainState.Idle -> {
                    // одноразовая логика только при создании вью
                    (requireActivity() as? BaseActivity)?.let {
                        it.window?.statusBarColor = ContextCompat.getColor(requireContext(),
                            R.color.application___default___white)
                    }
                    // The host activity may supply an organisation, a service name, both, or
                    // neither; an organisation takes priority, and neither means the screen cannot
                    // load and closes.
                    val organisation = this.getOrganisation()
                    val service = this.getService()
                    if (organisation == null && service == null) {
                        Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT)
                            .show()
                        requireActivity().finish()
                    } else if (organisation != null) {
                        // Показать главный экран с шиммерами
                        this.openBottomSheetWithFragment(
                            if (organisation.auth)
                                CarsharingProfileBottomSheetType.EnabledServiceShimmerBottomSheet
                            else
                                CarsharingProfileBottomSheetType.DisabledServiceBottomSheet,
                            service = organisation.service,
                            organisationName = organisation.name,
                            deptInfo = persistentListOf(),
                            totalPrice = null
                        )
                        // Если организация авторизирована, то получить задолженность
                        if (organisation.auth) {
                            // An authorised organisation needs its debt fetched, so the external
                            // token is read and sent with it; until the reply arrives the enabled
                            // shimmer sheet set just above stays on screen.
                            val yandexToken = AuthYandexActivity.getYandexToken(requireContext())
                            _viewModel.dispatchAction(
                                CarsharingProfileMainAction.LoadDeptInfoByOrganisation(
                                organisation = organisation, externalToken = yandexToken)
                            )
                        } else {
                            // A non-authorised organisation has no debt to load, so the view model
                            // can build MainState directly from what was passed in.
                            _viewModel.dispatchAction(
                                CarsharingProfileMainAction.CreateMainStateFromOrganisation(organisation)
                            )
                        }
                    } else {
                        // организация не передана, загружаем её по имени сервиса
                        this.showOrganisationIconShimmer()

                        // Получить инфу об организации (с задолженностью тоже)
                        val yandexToken = AuthYandexActivity.getYandexToken(requireContext())
                        // Reached only when organisation is null but service is not, because the
                        // both-null case is handled first, so requireNotNull here cannot fail.
                        _viewModel.dispatchAction(
                            CarsharingProfileMainAction.LoadOperatorAndDeptInfoByService(
                                service = requireNotNull(service),
                                carsharingExternalToken = yandexToken
                            )
                        )
                    }
                }
                is CarsharingProfileMainState.MainState -> {
                    // обновляем отображение ленточки активной сессии
                    val bottomSheetType = if (state.organisationInfo.auth) {
                        // The same enabled/disabled choice is made here as in
                        // openBottomSheetWithFragment, so the ride panel observers match the sheet
                        // type even when MainState is replayed without a sheet change.
                        CarsharingProfileBottomSheetType.EnabledServiceBottomSheet
                    } else {
                        CarsharingProfileBottomSheetType.DisabledServiceBottomSheet
                    }
                    // For an authorised organisation this removes and re-adds the ride session and
                    // timer observers; otherwise it clears them and hides the ride panel.
                    this.updateObservers(bottomSheetType)

                    // основная логика экрана
                    this.loadTitleIcon(state.organisationInfo.titleIcon)
                    // A missing gradient colour falls back to white; titleColor has no fallback
                    // and is passed straight to Color.parseColor as the bottom colour.
                    val titleGradientColor = state.organisationInfo.titleGradientColor ?: "#ffffff"
                    val titleColor = state.organisationInfo.titleColor
                    // A null darkText counts as true, so the value is false and dark text is used;
                    // only an explicit darkText of false gives true here and selects the light
                    // text styling in setupBackgroundColor.
                    val mainTextColor = !(state.organisationInfo.darkText ?: true)
                    // The active-ride panel tint defaults to black when none is given.
                    val popupColor = state.organisationInfo.activeSessionColor ?: "#000000"

                    this.setupBackgroundColor(
                        titleGradientColor, titleColor, mainTextColor, popupColor
                    )
                }
                is CarsharingProfileMainState.CloseProfileWithErrorState -> {
                    val error = state.error
                    // Only user-visible HTTP errors produce a toast; the message is taken from the
                    // error response, then from the exception, then from a string resource. Any
                    // other error closes the screen with no message.
                    if (error is HttpUserVisibleException) {
                        val errorMessage = error.errorResponse?.message
                            ?: error.message
                            ?: getString(2132017328)

                        Toast.makeText(
                            requireContext(), errorMessage, Toast.LENGTH_SHORT
                        ).show()
                    }
                    requireActivity().finish()
                }
                is CarsharingProfileMainState.StopBottomSheetLoadingWithErrorState -> {
                    // Unlike the close-with-error branch, every error here shows a toast: a
                    // user-visible HTTP error uses its own message chain, anything else the fixed
                    // string resource.
                    val error = state.error
                    if (error is HttpUserVisibleException) {
                        val errorMessage = error.errorResponse?.message
                            ?: error.message
                            ?: getString(2132017328)
                        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(
                            requireContext(), getString(2132017328),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Откатить шторку к последнему конкретному состоянию
                    this.openBottomSheetWithFragment(
                        if (state.mainState.organisationInfo.auth)
                            CarsharingProfileBottomSheetType.EnabledServiceBottomSheet
                        else
                            CarsharingProfileBottomSheetType.DisabledServiceBottomSheet,
                        service = state.mainState.organisationInfo.service,
                        organisationName = state.mainState.organisationInfo.name,
                        deptInfo = state.mainState.deptServiceInfo,
                        totalPrice = state.mainState.amount
                    )
                    // Returns the view model to the MainState carried inside the error state, the
                    // same state the sheet was just rolled back to.
                    _viewModel.dispatchAction(CarsharingProfileMainAction.goMainState(state.mainState))
                }
                is CarsharingProfileMainState.DisplayBottomSheetByTypeState -> {
                    // Может нужно обновить стейт
                    if (state.returnToMainStateFlag) {
                        // goMainState is dispatched before the sheet is opened, so the state
                        // change happens first and the sheet is built from the same mainState
                        // values either way.
                        _viewModel.dispatchAction(CarsharingProfileMainAction.goMainState(state.mainState))
                    }

                    this.openBottomSheetWithFragment(
                        state.bottomSheetType,
                        service = state.mainState.organisationInfo.service,
                        organisationName = state.mainState.organisationInfo.name,
                        deptInfo = state.mainState.deptServiceInfo,
                        totalPrice = state.mainState.amount
                    )
                }
                CarsharingProfileMainState.OrganisationLoadingShimmersState -> {
                    // The empty service and name never reach a child fragment, because the shimmer
                    // branch of openBottomSheetWithFragment builds its fragment without arguments.
                    this.openBottomSheetWithFragment(
                        CarsharingProfileBottomSheetType.EnabledServiceShimmerBottomSheet,
                        service = "",
                        organisationName = "",
                        deptInfo = persistentListOf(),
                        totalPrice = null
                    )
                }
                is CarsharingProfileMainState.NavigateToRideHistoryState -> {
                    // Обновляем стейт
                    _viewModel.dispatchAction(CarsharingProfileMainAction.goMainState(state.mainState))
                    // The TypeToken gives the bundler the generic type of the value it stores,
                    // here the plain service string handed to the ride history destination.
                    val type: Type = object : TypeToken<String>() {}.type
                    navigation.navigate(
                        R.id.action_carsharing__profile__main__id_to_carsharing__profile__ride_history__id,
                        _bundler.intoBundle(type, state.mainState.organisationInfo.service, Bundle())
                    )
                }
                is CarsharingProfileMainState.OfferLoadingErrorState -> {
                    // An offer that failed to load only shows a fixed message; the sheet is left
                    // as it was and the state falls back to MainState.
                    Toast.makeText(
                        requireContext(), getString(2132017328), Toast.LENGTH_SHORT
                    ).show()

                    // обновить стейт, но к предыдущему основному шагу
                    _viewModel.dispatchAction(CarsharingProfileMainAction.goMainState(state.mainState))
                }
                is CarsharingProfileMainState.ShowOfferState -> {
                    // The dialog is shown before goMainState is dispatched; its buttons later send
                    // actions of their own, so returning to MainState does not close it.
                    this.showOfferDialog(
                        state.offersData, state.mainState.organisationInfo
                    )

                    // обновить стейт, но к предыдущему основному шагу
                    _viewModel.dispatchAction(CarsharingProfileMainAction.goMainState(state.mainState))
                }
                is CarsharingProfileMainState.NavigateToDeptPaymentState -> {
                    // обновить стейт, но к предыдущему основному шагу
                    _viewModel.dispatchAction(CarsharingProfileMainAction.goMainState(state.mainState))

                    // The payment flow needs both a non-empty debt list and a total; if either is
                    // missing the state has still been reset above, so the tap simply does
                    // nothing.
                    if (state.deptInfo.isEmpty() || state.amount == null) {
                        // Не можем перенаправить на фрагмент, ничего не делаем
                    } else {
                        // Перейти на фрагмент оплаты задолженности
                        this.openDeptPaymentFlow(
                            totalAmount = state.amount,
                            deptInfo = state.deptInfo
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // All three subscriptions are made again on every onResume and each is passed to
        // scopedByPause.
        binding.fragmentCarsharingProfileMainGoBackButton.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
                requireActivity().finish()
            }).scopedByPause()

        // Tapping the active-ride panel leaves this screen for the ride session, see
        // openCarsharingSession.
        binding.fragmentCarsharingProfileMainBottomSheetExtraInfoContainer.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
                openCarsharingSession()
            }).scopedByPause()

        // если завершил оплату задолженности, то перезагрузить данные по организации
        with(CarsharingDebtPayFragment) {
            // Listens for the payment dialog's result under the same key that openDeptPaymentFlow
            // passes to create.
            onResult(requestKey = _requestCodeCarsharingDeptPayment, bundler = _bundler)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { success ->
                if (success) {
                    // отобразить шиммер
                    val organisation = _viewModel.getOrganisation() ?: return@subscribeBy
                    // After a successful payment the organisation is taken from the view model,
                    // not the activity, so it reflects what was loaded; if the view model has
                    // none, nothing is reloaded. A false result is ignored.
                    this.openBottomSheetWithFragment(
                        bottomSheetType = CarsharingProfileBottomSheetType.EnabledServiceShimmerBottomSheet,
                        service = organisation.service,
                        organisationName = organisation.name,
                        deptInfo = persistentListOf(),
                        totalPrice = null
                    )

                    // Отправить запрос на обновление информации по задолженности из организации
                    val yandexToken = AuthYandexActivity.getYandexToken(requireContext())
                    // Reloads only the debt for the known organisation, the same action the Idle
                    // branch uses for an authorised organisation.
                    _viewModel.dispatchAction(
                        CarsharingProfileMainAction.LoadDeptInfoByOrganisation(
                        organisation = organisation, externalToken = yandexToken
                        )
                    )
                }
            }).scopedByPause()
    }

    private fun openCarsharingSession() {
        // Does nothing when there is no current session value or the session has no ride.
        _viewModel.activeSessionCarsharing.value
            ?.ride
            ?.let { rideData ->
                val uri = DeeplinkUriBuilder.buildCarsharingSessionUri(rideData.rideId)
                _router.getMainActivityIntent(requireActivity()).apply {
                    // REORDER_TO_FRONT brings an existing instance of the main activity forward
                    // instead of stacking a new one, and the ride session deeplink is carried in
                    // the intent data.
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    data = uri
                }.run {
                    requireActivity().startActivity(this)
                    // NO_ANIMATION and overridePendingTransition(0, 0) together suppress the
                    // transition, and this activity then finishes so the profile does not stay
                    // underneath.
                    requireActivity().overridePendingTransition(0, 0)
                    requireActivity().finish()
                }
            }
    }

    /**
     * Picks the child fragment for the sheet type and swaps it into the sheet container with
     * replace, so at most one child is shown; commit is not immediate, so the new child appears on
     * a later frame.
     */
    private fun openBottomSheetWithFragment(
        bottomSheetType: CarsharingProfileBottomSheetType,
        service: String,
        organisationName: String,
        deptInfo: PersistentList<CarsharingDebtResponse.DebtInfo>,
        totalPrice: Price?,
    ) {
        // Observer state is synced first, so showing any non-enabled sheet also clears and hides
        // the active-ride panel.
        this.updateObservers(bottomSheetType)

        // выбрать нужный фрагмент по bottomSheetType
        val fragment: BaseFragment = when (bottomSheetType) {
            CarsharingProfileBottomSheetType.DisabledServiceBottomSheet -> {
                // The disabled and enabled sheets both get a CarsharingServiceInfoBundle written
                // with the bundler; the two shimmer types take no data, so service, name, debt and
                // price are ignored for them.
                CarsharingRedesignProfileDisabledServiceFragment.newInstance(
                    CarsharingServiceInfoBundle(
                        service = service,
                        organisationName = organisationName,
                        debtInfo = deptInfo,
                        amount = totalPrice
                    ),
                    _bundler
                )
            }
            CarsharingProfileBottomSheetType.DisabledServiceShimmerBottomSheet -> {
                CarsharingRedesignProfileDisabledServiceShimmerFragment.newInstance()
            }
            CarsharingProfileBottomSheetType.EnabledServiceBottomSheet -> {
                CarsharingRedesignProfileEnabledServiceFragment.newInstance(
                    CarsharingServiceInfoBundle(
                        service = service,
                        organisationName = organisationName,
                        debtInfo = deptInfo,
                        amount = totalPrice
                    ),
                    _bundler
                )
            }
            CarsharingProfileBottomSheetType.EnabledServiceShimmerBottomSheet -> {
                CarsharingRedesignProfileEnabledServiceShimmerFragment.newInstance()
            }
        }

        // показать его в контейнере шторки
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentCarsharingProfileMainBottomSheetFragmentsContainer, fragment)
            .commit()
    }

    /**
     * Both branches call removeActiveSessionObserver first, so calling this many times never
     * stacks duplicate observers on the same LiveData.
     */
    private fun updateObservers(bottomSheetType: CarsharingProfileBottomSheetType) {
        when (bottomSheetType) {
            CarsharingProfileBottomSheetType.EnabledServiceBottomSheet -> {
                this.removeActiveSessionObserver()
                this.observeCarsharingActiveSession()
                this.observeRideTimer()
            }
            else -> {
                // пока что все закрывается
                this.removeActiveSessionObserver()
                // Any type other than the enabled sheet, shimmers included, hides the panel and
                // blanks its texts.
                this.hideExtraInfoContainer()
            }
        }
    }

    /**
     * Clearing the three texts keeps old ride data from flashing when the panel is shown again.
     */
    private fun hideExtraInfoContainer() {
        // скрываем выезжающую панельку активной сессии
        binding.fragmentCarsharingProfileMainBottomSheetExtraInfoContainer.gone()
        binding.carsharingProfileActiveSessionPopupHeaderText.text = String.Empty
        binding.carsharingProfileActiveSessionPopupPriceOptionalText.text = String.Empty
        binding.carsharingProfileActiveSessionPopupBodyText.text = String.Empty
    }

    private fun getOrganisation(): CarsharingOrganisation? {
        // A hard cast: the fragment must be hosted by CarsharingRedesignProfileActivity or this
        // throws ClassCastException.
        return (requireActivity() as CarsharingRedesignProfileActivity)
            .getOrganisationOptional()
    }

    private fun getService(): String? {
        // Same hosting rule as getOrganisation; a null result means no service name was given.
        return (requireActivity() as CarsharingRedesignProfileActivity)
            .getServiceNameOptional()
    }

    private fun loadTitleIcon(iconUrl: String?) {
        // A null URL is passed on to Glide as is. Only onResourceReady touches the views: the logo
        // is set and its shimmer stopped and hidden.
        Glide.with(requireContext()).load(iconUrl)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?,
                ) {
                    binding.fragmentCarsharingProfileMainProfileLogo.setImageDrawable(resource)
                    binding.fragmentCarsharingProfileMainProfileLogoShimmer.isShimmerAnimated = false
                    binding.fragmentCarsharingProfileMainProfileLogoShimmer.gone()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun setupBackgroundColor(
        topGradientColor: String,
        bottomGradientColor: String,
        shouldUseLightMainTextColor: Boolean,
        activeSessionPopupColor: String,
    ) {
        // Both strings must be colours that Color.parseColor accepts, such as "#ffffff" or
        // "#aarrggbb"; anything else throws IllegalArgumentException and the screen is not styled.
        val topColor = Color.parseColor(topGradientColor)
        val bottomColor = Color.parseColor(bottomGradientColor)

        (requireActivity() as? BaseActivity)?.let {
            // The status bar takes the top gradient colour, so it matches the top of the header;
            // the same colour also starts the gradient below.
            it.window?.statusBarColor = topColor
        }

        (requireActivity() as? BaseActivity)?.apply {
            // Light text is paired with the activity's dark theme and dark text with the light
            // theme; for example darkText false gives light text, so switchToDarkTheme is called.
            if (shouldUseLightMainTextColor) {
                this.switchToDarkTheme()
            } else {
                this.switchToLightTheme()
            }
        }

        // The back button tint follows the same choice: the numeric colour resource for light
        // text, the dark black colour otherwise.
        binding.fragmentCarsharingProfileMainGoBackButton.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (shouldUseLightMainTextColor) 2131099743
                else ru.garratra.core__android.R.color.application___dark__black,
            )
        )
        binding.fragmentCarsharingProfileMainTopBarTitleText.apply {
            setTextAppearance(
                if (shouldUseLightMainTextColor) {
                    ru.garratra.base.R.style.Application_NewDesign_Body1_TextAppearance_White
                } else {
                    ru.garratra.base.R.style.Application_NewDesign_Body1_TextAppearance_Black
                }
            )
        }
        // The ride panel keeps its shape and only its tint changes, taken from activeSessionColor
        // or the black default.
        binding.fragmentCarsharingProfileMainBottomSheetExtraInfoContainer.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(activeSessionPopupColor))

        binding.fragmentCarsharingProfileMainGradientBottomView.setBackgroundColor(bottomColor)
        binding.fragmentCarsharingProfileMainBottomSheetBorderStart.setBackgroundColor(
            bottomColor
        )
        // Example: with no gradient colour and a titleColor of "#112233", the top view fades from
        // white down to that colour, which also fills the bottom view and the sheet border so the
        // two views meet without a seam.
        GradientUtils.setGradientToView(
            startColor = topColor,
            endColor = bottomColor,
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            view = binding.fragmentCarsharingProfileMainGradientTopView,
            drawable = ru.garratra.base.R.drawable.application___gradient_drawable__simple_container,
            context = requireContext()
        )
    }

    private fun showOrganisationIconShimmer() {
        // Shown only when the organisation must still be fetched by service name; loadTitleIcon
        // hides it once the logo has loaded.
        binding.fragmentCarsharingProfileMainProfileLogoShimmer.isShimmerAnimated = true
        binding.fragmentCarsharingProfileMainProfileLogoShimmer.visible()
    }

    private fun showOfferDialog(offersData: OffersData, organisation: CarsharingOrganisation) {
        DialogBuilder(requireContext()).showDialog(
            title = null,
            description = getString(
                R.string.main__card__carsharing__card__alert__offer_description,
                organisation.name
            ),
            confirmButtonText = getString(R.string.main__card__carsharing__card__alert__offer_button_positive),
            cancelButtonText = getString(R.string.version_dialog_cancel),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                // Enabling the service sends the offer's version as the accepted policy version,
                // together with the stored external token.
                override fun onConfirmClick() {
                    val service = organisation.service
                    val yandexToken = AuthYandexActivity.getYandexToken(requireContext())

                    _viewModel.dispatchAction(
                        CarsharingProfileMainAction.EnableServiceRequest(
                            service = service,
                            externalToken = yandexToken,
                            policyVersion = offersData.version
                        )
                    )
                }

                // Opens the full offer text from offersData in a separate activity; the dialog's
                // own actions are still handled by the other callbacks.
                override fun onDescriptionClick() {
                    OffersAgreementActivity.newInstance(
                        context = requireContext(),
                        content = offersData.content,
                        title = requireContext().getString(R.string.main__card__carsharing__card__offer__title)
                    )
                }

                // On cancel the disabled sheet is rebuilt with no debt and no total, since a
                // service that was not enabled has none to show.
                override fun onCancelClick() {
                    super.onCancelClick()
                    // Вернуть шторку отключённого сервиса
                    openBottomSheetWithFragment(
                        CarsharingProfileBottomSheetType.DisabledServiceBottomSheet,
                        service = organisation.service,
                        organisationName = organisation.name,
                        deptInfo = persistentListOf(),
                        totalPrice = null
                    )
                }
            }
        )
    }

    private fun removeActiveSessionObserver() {
        // removeObservers with the owner removes every observer registered under
        // viewLifecycleOwner on these two LiveData, not just the last one added.
        _viewModel.activeSessionCarsharing.removeObservers(viewLifecycleOwner)
        _viewModel.carsharingRideTimer.removeObservers(viewLifecycleOwner)
    }

    private fun observeCarsharingActiveSession() {
        _viewModel.activeSessionCarsharing.observe(viewLifecycleOwner) { sessionOrNull ->
            when {
                // A null session hides the panel; the timer observer handles a missing ride on its
                // own through its else branch.
                sessionOrNull == null -> {
                    this.hideExtraInfoContainer()
                }
                else -> {
                    // The timer start is the end of free waiting if known, else the ride's
                    // creation time, else the current server time.
                    val ride = sessionOrNull.ride

                    // Задать время запуска таймера
                    val startDateTime = ride
                        .waitingInfo
                        ?.freeUntil
                        ?: ride.createdAt
                        ?: ServerTimeHelper.getServerLocalDateTime()
                    // The timer LiveData observed in observeRideTimer emits its seconds once this
                    // start value is set.
                    _viewModel.setTimerValue(startDateTime)

                    // задать иконку бренда автошеринга
                    Glide.with(requireContext()).load(ride.car.serviceIcon)
                        .into(binding.carsharingProfileActiveSessionPopupOperatorLogo24)

                    // отображение модели автомобиля и номерного знака
                    binding.carsharingProfileActiveSessionPopupBodyText.text =
                        ride.car.serviceName + " · " + ride.car.number

                    // показываем выезжающую панельку
                    binding.fragmentCarsharingProfileMainBottomSheetExtraInfoContainer.visible()
                }
            }
        }
    }

    private fun observeRideTimer() {
        // Each tick reads the latest session value, so the header and price always match the
        // current ride status, not the status the timer was started with.
        _viewModel.carsharingRideTimer.observe(viewLifecycleOwner) { currentSeconds ->
            val rideData = _viewModel.activeSessionCarsharing
                .value
                ?.ride

            // The sign of currentSeconds is kept for the branch below but dropped for display; for
            // example -300 and 300 both go to DateUtils.timeSecondToString as 300.
            var timer: String? = DateUtils.timeSecondToString(abs(currentSeconds))
            // The price is the ride total in rubles formatted by CommonUtils with a non-breaking
            // space before the rouble sign; with no ride, summary or total it stays empty.
            var price: String = rideData?.summaryInfo?.totalPrice?.rubles
                ?.let { CommonUtils.formatToString(it) }
                ?.let { priceString -> priceString + "\u00a0₽" }
                ?: String.Empty

            var header: String? = null

            val status = rideData?.status
            when (status) {
                // In Waiting and Inspection, a negative count means the free period is still
                // running: free waiting shows its own header and hides the price, while Inspection
                // keeps its header either way.
                CarsharingRideCarStatus.Waiting,
                CarsharingRideCarStatus.Inspection,
                -> {
                    when {
                        currentSeconds < 0 -> {
                            header =
                                if (status == CarsharingRideCarStatus.Inspection) {
                                    getString(R.string.main__card_view__carsharing_car__active__status_view__inspection)
                                } else {
                                    getString(R.string.main__card_view__carsharing_car__free_wait)
                                }
                            price = String.Empty
                        }
                        else -> {
                            header =
                                if (status == CarsharingRideCarStatus.Inspection) {
                                    getString(R.string.main__card_view__carsharing_car__active__status_view__inspection)
                                } else {
                                    getString(R.string.main__card_view__carsharing_car__active__status_view__paid_wait)
                                }
                        }
                    }
                }
                // Parking and Active keep counting and show the price; only Parking blanks the
                // time next to its header.
                CarsharingRideCarStatus.Parking,
                CarsharingRideCarStatus.Active,
                -> {
                    header = requireContext().getString(if (status == CarsharingRideCarStatus.Parking) {
                        R.string.main__card_view__carsharing_car__common__offer_view__wait
                    } else {
                        R.string.main__card_view__carsharing_car__active__status_view__in_ride
                    })
                    if (status == CarsharingRideCarStatus.Parking) {
                        timer = String.Empty
                    }

                }
                // A cancelled, cancelling or finished ride stops the view model timer; the text
                // still updates once with that status header, no time and the price.
                CarsharingRideCarStatus.Canceled -> {
                    header = getString(R.string.activity__carsharing_active_session__canceled)
                    timer = String.Empty // stop timer
                    _viewModel.stopTimer()

                }
                CarsharingRideCarStatus.Canceling -> {
                    header = getString(R.string.activity__carsharing_active_session__canceled)
                    timer = String.Empty // stop timer
                    _viewModel.stopTimer()

                }
                CarsharingRideCarStatus.Finished -> {
                    header =
                        getString(R.string.activity__carsharing_profile__ride_status__finished)
                    timer = String.Empty
                    _viewModel.stopTimer()

                }
                else -> {
                    // нет активной поездки
                    this.hideExtraInfoContainer()
                    // A null status (no session or no ride) or any other status hides the panel,
                    // stops the timer and returns before the texts are set, so
                    // hideExtraInfoContainer's blank texts stay.
                    _viewModel.stopTimer()
                    return@observe
                }
            }

            // Отображение информации о таймере или ошибке
            binding.carsharingProfileActiveSessionPopupHeaderText.text =
                header + String.Space + timer
            // The header is status text, a space, then the time, so a blanked timer leaves a
            // trailing space; price is empty in the free-waiting case.
            binding.carsharingProfileActiveSessionPopupPriceOptionalText.text = price
        }
    }

    private fun openDeptPaymentFlow(
        totalAmount: Price, deptInfo: PersistentList<CarsharingDebtResponse.DebtInfo>,
    ) {
        // The dialog is shown on parentFragmentManager and returns its result under
        // _requestCodeCarsharingDeptPayment, which the onResume subscription listens for.
        CarsharingDebtPayFragment.create(
            requestCode = _requestCodeCarsharingDeptPayment,
            amount = totalAmount,
            deptInfo = deptInfo,
            bundler = _bundler
        ).show(parentFragmentManager, null)
    }

    override fun onDestroy() {
        // disposeCard runs before super.onDestroy, on the fragment's own destruction rather than
        // its view's, matching the view model's fragment scope.
        _viewModel.disposeCard()
        super.onDestroy()
    }
}
