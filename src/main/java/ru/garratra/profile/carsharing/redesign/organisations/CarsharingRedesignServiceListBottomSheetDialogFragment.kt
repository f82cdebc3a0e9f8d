/*
 * Shows a full-screen bottom sheet that lists carsharing operators and takes a tapped operator
 * either to its profile screen or to the authorisation step it still needs. State comes from the
 * view model's LiveData and drives the adapter, the loader, the offer and error dialogs and
 * profile navigation. User input goes back to the view model as dispatched actions. Click, reload
 * and birthday-result subscriptions are rebuilt in every onResume and tied to scopedByPause.
 * Results from the birthday sheet and the auth activity end in either ReloadScreen or re-marking
 * the checked organisation with its extra info container shown. The status bar colour is replaced
 * when the dialog is created and restored in onDestroy.
 */
package ru.garratra.profile.carsharing.redesign.organisations

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType
import ru.garratra.base.db.UserDao
import ru.garratra.base.utils.UserHelperUtil
import ru.garratra.core.create
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.databinding.CarsharingRedesignServiceListBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.profile.carsharing.redesign.auth.CarsharingBirthdayDateSelectionBottomSheetFragment
import ru.garratra.profile.carsharing.redesign.organisations.adapter.CarsharingRedesignServiceListOperatorsAdapter
import ru.garratra.profile.carsharing.redesign.organisations.data.CarsharingOfferRequestData
import ru.garratra.profile.carsharing.redesign.organisations.data.CarsharingTokenAuthRequestData
import ru.garratra.profile.carsharing.redesign.organisations.utils.CarsharingRedesignServiceListDialogBuilder
import ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.bundler.Bundler

class CarsharingRedesignServiceListBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment(screenName = "") {

    /**
     * The style is set in the initializer because setStyle only takes effect if it runs before
     * onCreateDialog builds the dialog.
     */
    init {
        setStyle(
            STYLE_NORMAL,
            ru.garratra.base.R.style.Application_BottomSheetNavigationNoCorner
        )
    }

    /**
     * Resolved lazily against this fragment's own viewModelStore, with the factory taken from DI,
     * so state is kept across configuration changes for the fragment's lifetime.
     */
    private val _viewModel: CarsharingRedesignServiceListViewModel by ViewModelLazy(
        CarsharingRedesignServiceListViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )

    /**
     * Read only in checkDataToProfile, to see whether the current user's phone is verified.
     */
    private val _userDao: UserDao by instance()

    /**
     * The same instance is handed to both the birthday sheet's create and its onResult, so both
     * sides share one bundler.
     */
    private val _bundler: Bundler by instance()

    /**
     * One adapter instance serves both the shimmer placeholder rows and the real organisation
     * rows.
     */
    private val _operatorsAdapter: CarsharingRedesignServiceListOperatorsAdapter by lazyGet { CarsharingRedesignServiceListOperatorsAdapter() }

    /**
     * Bound to the container view id, so it is usable only while the fragment's view exists (from
     * onViewCreated on).
     */
    private val binding: CarsharingRedesignServiceListBinding by viewBinding(
        CarsharingRedesignServiceListBinding::bind,
        R.id.carsharingServiceListContainer
    )

    /**
     * The result key is the birthday sheet's qualified class name plus a suffix. The identical
     * string goes to create in checkDataToProfile and to onResult in onResume, so results are
     * matched back to this screen.
     */
    private val _requestCodeCarsharingSelectBirthday = "${CarsharingBirthdayDateSelectionBottomSheetFragment::class.qualifiedName}:carsharing_birthday_select_fragment"

    /**
     * Holds the handling of an auth activity result until onResume runs. It is set by
     * resultLauncherAuth and run, then cleared, by callResultLauncherActionOnResume.
     */
    private var authResultLauncherActionOnResume: (() -> Unit)? = null

    // region Cache

    private var cachedStatusBarColor: Int? = null

    // endregion Cache

    // region Override

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Relies on the base class building a BottomSheetDialog; any other Dialog type would make
        // this cast throw ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // With the peek height equal to the screen height, plus skipCollapsed and not hideable,
        // the sheet opens fully expanded and cannot be dragged away.
        dialog.behavior.peekHeight = requireContext().screenSize.y

        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // The activity's current colour is saved before it is overwritten, so onDestroy can put it
        // back.
        cachedStatusBarColor = (requireActivity() as AppCompatActivity).window.statusBarColor
        (requireActivity() as AppCompatActivity).window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorNeonGreen)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // If the view has no ViewGroup parent, nothing changes. Otherwise the parent's existing
        // layout params are set to MATCH_PARENT height, so the sheet fills the screen.
        val container = requireView().parent as? ViewGroup ?: return
        val params = container.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation is called for its side effects only; its return value is dropped
        // and this screen's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(
            layoutId = R.layout.carsharing_redesign_service_list,
            parent = container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against viewLifecycleOwner, so the observer goes away with the view.
        observeYandexTokenDelete()

        binding.carsharingServiceListOperatorsRv.adapter = _operatorsAdapter
        // Animation is turned off so swapping shimmer rows for data rows, and toggling a row's
        // info container, redraws without item animations.
        binding.carsharingServiceListOperatorsRv.itemAnimator = null

        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver()
        )

        _viewModel.state.observe(viewLifecycleOwner) { mainState ->

            when (mainState) {
                // Idle means nothing has been loaded yet. Four shimmer rows are shown, then the
                // organisations are requested with the stored token, which may be null when none
                // is saved.
                CarsharingServiceListState.Idle -> {
                    showOperatorsShimmer()
                    val yandexToken = AuthYandexActivity.getYandexToken(
                        requireContext()
                    )
                    _viewModel.dispatchAction(
                        CarsharingServiceListAction.LoadCarsharingOrganisations(
                            carsharingExternalToken = yandexToken
                        )
                    )
                }
                is CarsharingServiceListState.MainState -> {
                    // None hides the general loader; a visibility config shows or hides it
                    // according to isGeneralLoaderVisible.
                    when (val shimmersState = mainState.shimmersState) {
                        CarsharingServiceListState.MainState.ShimmersState.None -> {
                            showGeneralProgressLoader(false)
                        }
                        is CarsharingServiceListState.MainState.ShimmersState.ShimmersVisibilityConfig -> {
                            showGeneralProgressLoader(shimmersState.isGeneralLoaderVisible)
                        }
                    }

                    when (val loadedUIState = mainState.loadedUIState) {
                        is CarsharingServiceListState.MainState.UIState.Main -> {
                            // Each organisation is appended as one item. Its info-register
                            // container is visible only if it equals the checked organisation and
                            // showExtraInfoContainer is true. For example, with A, B and C where B
                            // is checked and the flag is true, only B's row shows it; with the
                            // flag false, no row does.
                            var organisationItems: PersistentList<CarsharingRedesignServiceListOperatorsAdapter.Item> =
                                loadedUIState.carsharingOrgList.create()
                            for (carsharingUIModel in loadedUIState.carsharingOrgList) {
                                organisationItems = organisationItems.add(
                                    CarsharingRedesignServiceListOperatorsAdapter.Item.CarsharingOrganisationData(
                                        organisation = carsharingUIModel,
                                        isInfoMessageRegisterContainerVisible = carsharingUIModel == loadedUIState.currentCheckedOrganisationTyped?.currentCheckedOrganisation && loadedUIState.currentCheckedOrganisationTyped.showExtraInfoContainer
                                    )
                                )
                            }
                            _operatorsAdapter.submitList(organisationItems)

                            // Offer data appears after LoadCarsharingOffer. Accepting the dialog
                            // calls checkDataToProfile again with the signed offer version.
                            loadedUIState.offersData?.let { offerData -> showOfferDialog(offerData) }

                            // The organisation is looked up by its service string. If no
                            // organisation in the list matches, no navigation happens. A match
                            // opens the profile with openRideHistoryFlag false.
                            if (loadedUIState.selectedServiceForProfileNavigation != null) {
                                val organisation =
                                    loadedUIState.carsharingOrgList.find { it.service == loadedUIState.selectedServiceForProfileNavigation }
                                organisation?.service?.let {
                                    goToCarsharingProfile(it)
                                }
                            }
                            // Only errors that carry a deeplink parameter end up as a dialog; see
                            // showErrorDialog(error).
                            loadedUIState.errorDialogWithDeeplinkData?.let { error ->
                                showErrorDialog(error)
                            }

                            // The flag asks for the profile check to run again for the checked
                            // organisation. return@observe leaves the whole observer, but this is
                            // the last step, so nothing else is skipped.
                            if (loadedUIState.checkDataProfileFlag) {
                                val carsharingOrg =
                                    loadedUIState.currentCheckedOrganisationTyped ?: return@observe

                                checkDataToProfile(
                                    carsharingOrganisation = carsharingOrg.currentCheckedOrganisation
                                )
                            }
                        }
                        CarsharingServiceListState.MainState.UIState.None -> {
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // ofType drops Idle, so a resume reloads only a screen that has already loaded. The first
        // load stays with the Idle branch of the state observer.
        Flowable.just(_viewModel.state.value)
            .ofType(CarsharingServiceListState.MainState::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _viewModel.dispatchAction(
                        CarsharingServiceListAction.ReloadScreen
                    )
                }
            )
            .scopedByPause()

        // Like the other chains below, this subscription is created in each onResume and tied to
        // scopedByPause, so repeated resumes do not stack subscriptions.
        binding.carsharingServiceListCloseIcon
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { dismiss() }
            )
            .scopedByPause()

        // Taps are throttled, reported to analytics with the operator's service, and then mark the
        // organisation as checked with its extra info container hidden.
        _operatorsAdapter.onCarsharingOrganisationClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { organisation ->
                Analytics.reportEvent(
                    "carsharing_profile_select_operator",
                    organisation.service
                )
                _viewModel.dispatchAction(
                    CarsharingServiceListAction.MarkCurrentOrganisationClicked(
                        currentCheckedOrganisation = organisation,
                        showExtraInfoContainer = false,
                        true
                    )
                )
            })
            .scopedByPause()

        // On success the screen reloads. Otherwise the checked organisation is marked again with
        // its info container shown, so its row shows the register message. Nothing happens if no
        // organisation is checked or the list is not loaded.
        CarsharingBirthdayDateSelectionBottomSheetFragment.onResult(
            this,
            _requestCodeCarsharingSelectBirthday,
            _bundler
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->

                if (result.isSuccess) {
                    _viewModel.dispatchAction(CarsharingServiceListAction.ReloadScreen)
                } else {
                    val carsharingOrg =
                        getCurrentCheckedOrganisation() ?: return@subscribeBy
                    val organisationsList = getCurrentOrganisationsList() ?: return@subscribeBy

                    _viewModel.dispatchAction(
                        CarsharingServiceListAction.MarkCurrentOrganisationClicked(
                            currentCheckedOrganisation = carsharingOrg.currentCheckedOrganisation,
                            showExtraInfoContainer = true,
                            false
                        )
                    )
                }
            })
            .scopedByPause()

        // Runs last in onResume so any pending auth result is handled after the subscriptions
        // above exist.
        callResultLauncherActionOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Puts back the colour saved in onCreateDialog.
        cachedStatusBarColor?.let {
            (requireActivity() as AppCompatActivity).window.statusBarColor = it
        }
    }

    // endregion Override

    private fun observeYandexTokenDelete() {
        // A non-null auth error deletes the stored token, then tells the view model the removal is
        // done; null emissions are ignored.
        _viewModel.getYandexAuthError().observe(viewLifecycleOwner, { error ->
            if (error == null) {
                return@observe
            }
            AuthYandexActivity.removeYandexToken(
                requireContext()
            )

            _viewModel.yandexAuthTokenRemoved()
        })
    }

    // region Other

    private fun showOperatorsShimmer() {
        // Four identical placeholder rows stand in for the list while organisations load.
        _operatorsAdapter.submitList(
            (0 until 4).map {
                CarsharingRedesignServiceListOperatorsAdapter.Item.Shimmer
            }
        )
    }

    private fun showGeneralProgressLoader(isNeedToShow: Boolean) {
        binding.carsharingServiceListGeneraLoader.visibility =
            if (isNeedToShow) View.VISIBLE else View.GONE
    }

    /**
     * The offer text needs the checked organisation's name. If there is none, the return inside
     * the getString arguments leaves the method and no dialog is shown.
     */
    private fun showOfferDialog(offer: CarsharingServiceListState.MainState.UIState.Main.OfferDataTyped) {
        CarsharingRedesignServiceListDialogBuilder
            .showDialog(
                activity = requireActivity() as AppCompatActivity,
                offersData = offer.offersData,
                offerText = getString(
                    R.string.main__card__carsharing__card__alert__offer_description,
                    getCurrentCheckedOrganisation()?.currentCheckedOrganisation?.name
                        ?: return
                )
            ) {
                // The checked organisation is read again at click time. Passing the signed version
                // makes checkDataToProfile skip the offer load it would otherwise repeat.
                val carsharingOrg =
                    getCurrentCheckedOrganisation()?.currentCheckedOrganisation
                        ?: return@showDialog
                checkDataToProfile(
                    carsharingOrganisation = carsharingOrg,
                    signedOfferVersion = offer.offersData.version,
                    signedOfferText = offer.offersData.content
                )
            }
    }

    /**
     * Returns without a dialog when the error has no deeplink parameter.
     */
    private fun showErrorDialog(error: ErrorResponse) {
        showErrorDialog(
            deeplink = error.deepLinkParam() ?: return,
            message = error.message
        )
    }

    /**
     * This overload is used after the auth check, when the full organisation object is at hand.
     */
    private fun goToCarsharingProfile(carsharingOrganisation: CarsharingOrganisation) {
        CarsharingRedesignProfileActivity
            .startActivity(
                context = requireContext(),
                carsharingOrganisation = carsharingOrganisation
            )
    }

    /**
     * This overload is used for navigation requested through state, where only the service string
     * is known.
     */
    private fun goToCarsharingProfile(service: String) {
        CarsharingRedesignProfileActivity
            .startActivity(
                context = requireContext(),
                service = service,
                openRideHistoryFlag = false
            )
    }

    // endregion Other

    // region Error Dialog

    private fun showErrorDialog(deeplink: String, message: String?) {
        // A null or empty message falls back to the common error text. The cancel button is
        // hidden, and confirming opens the deeplink through ACTION_VIEW in a new task.
        DialogBuilder(requireContext()).showVerticalButtonDialog(
            description = if (message.isNullOrEmpty()) getString(R.string.common__error) else message,
            confirmButtonText = getString(R.string.main__card_view__carsharing_car__go_to_app),
            cancelButtonText = getString(R.string.main__card__carsharing__card__alert__gps_negative_button),
            visibleCancelButton = false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    val intent = Intent(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    intent.data = Uri.parse(deeplink)
                    (context as Activity).startActivity(intent)
                }
            }
        )
    }

    // endregion Error Dialog

    // region Check to Profile

    private fun checkDataToProfile(
        carsharingOrganisation: CarsharingOrganisation,
        signedOfferVersion: String? = null,
        signedOfferText: String? = null
    ) {

        // The checks run in order: phone, then offer, then auth status, then auth type. An
        // unverified phone only opens the add-phone flow with RC_CARSHARING_ADD_PHONE, and nothing
        // else runs.
        if (!UserHelperUtil.userPhoneIsVerified(_userDao.getUser())) {
            AuthActivity
                .showAuthPhoneAdd(
                    context as AppCompatActivity,
                    ActivityRequestHandler.RC_CARSHARING_ADD_PHONE,
                    R.string.add_phone_number,
                    R.string.main__card__carsharing__auth__add_phone_description
                )
        } else {

            // With no policy version and no signed offer, the offer is loaded first. For example,
            // the first call dispatches LoadCarsharingOffer and returns. Accepting the offer with
            // version "v" calls again, this check passes, and a Birthday organisation that is
            // neither auth nor valid then opens the birthday sheet with policyVersion "v". If no
            // organisation is checked, nothing is dispatched, but the method still returns.
            if (carsharingOrganisation.policy.version == null && signedOfferVersion == null) {
                getCurrentCheckedOrganisation()?.currentCheckedOrganisation?.let {
                    _viewModel.dispatchAction(
                        CarsharingServiceListAction.LoadCarsharingOffer(
                            offerRequestData = CarsharingOfferRequestData(
                                service = carsharingOrganisation.service,
                                authType = carsharingOrganisation.authType
                            ),
                            currentCheckedOrganisation = it
                        )
                    )
                }
                return
            }

            // An organisation that is already authorised or valid goes straight to its profile.
            // The exception is YaPassport: with no token stored it starts Yandex login when
            // location is available, and otherwise only shows the GPS dialog.
            if (carsharingOrganisation.auth || carsharingOrganisation.valid) {

                // For YaPassport, a stored token leads straight to the profile. With no token,
                // login starts only when checkGPSLocation passes; otherwise only the GPS dialog is
                // shown.
                if (carsharingOrganisation.authType == AuthCarsharingType.YaPassport) {
                    if (AuthYandexActivity.getYandexToken(
                            requireContext()
                        ) == null
                    ) {
                        if (checkGPSLocation()) {
                            AuthYandexActivity.startActivityForResult(
                                requireContext(),
                                resultLauncherAuth
                            )
                        }
                    } else {
                        goToCarsharingProfile(carsharingOrganisation)
                    }
                } else {
                    goToCarsharingProfile(carsharingOrganisation)
                }

            } else {
                // Every flow for an organisation that is neither auth nor valid needs location. On
                // failure the GPS dialog is shown and nothing else happens.
                if (checkGPSLocation()) {

                    when (carsharingOrganisation.authType) {

                        AuthCarsharingType.Birthday, AuthCarsharingType.Dummy -> {
                            // The policy version falls back from the signed offer, to the
                            // organisation's policy, to an empty string. The policy text is empty
                            // unless an offer was just signed.
                            CarsharingBirthdayDateSelectionBottomSheetFragment.create(
                                requestCode = _requestCodeCarsharingSelectBirthday,
                                service = carsharingOrganisation.service,
                                policyVersion = signedOfferVersion ?: carsharingOrganisation.policy.version ?: "",
                                policyText = signedOfferText ?: "",
                                bundler = _bundler
                            ).show(requireFragmentManager(), null)
                        }

                        AuthCarsharingType.YaPassport -> {

                            // The result comes back through resultLauncherAuth and is handled on
                            // the next onResume.
                            AuthYandexActivity
                                .startActivityForResult(
                                    requireContext(),
                                    resultLauncherAuth
                                )
                        }

                        else -> {

                            // Every other auth type uses token auth. A null location or a missing
                            // checked organisation leaves through return before anything is
                            // dispatched. The stored token is attached when one exists and is null
                            // otherwise.
                            _viewModel.dispatchAction(
                                CarsharingServiceListAction.LoadCarsharingTokenAuth(
                                    tokenAuthRequestData = CarsharingTokenAuthRequestData(
                                        userLocation = getUserStringLocation()
                                            ?: return,
                                        policyVersion = signedOfferVersion ?: carsharingOrganisation.policy.version ?: "",
                                        service = carsharingOrganisation.service,
                                        carsharingExternalToken = AuthYandexActivity.getYandexToken(
                                            requireContext()
                                        )
                                    ),
                                    currentCheckedOrganisation = getCurrentCheckedOrganisation()?.currentCheckedOrganisation
                                        ?: return
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // endregion Check to Profile

    private fun getCurrentCheckedOrganisation(): CarsharingServiceListState.MainState.UIState.Main.CurrentCheckedOrganisationTyped? {
        // Returns null unless the state is MainState whose UI state is Main; the same rule applies
        // to getCurrentOrganisationsList.
        val mainState = _viewModel.state.value as? CarsharingServiceListState.MainState
            ?: return null
        val loadedUIStateMainData =
            mainState.loadedUIState as? CarsharingServiceListState.MainState.UIState.Main
                ?: return null

        return loadedUIStateMainData.currentCheckedOrganisationTyped
    }

    private fun getCurrentOrganisationsList(): List<CarsharingOrganisation>? {
        val mainState = _viewModel.state.value as? CarsharingServiceListState.MainState
            ?: return null
        val loadedUIStateMainData =
            mainState.loadedUIState as? CarsharingServiceListState.MainState.UIState.Main
                ?: return null

        return loadedUIStateMainData.carsharingOrgList
    }

    private fun checkGPSLocation(): Boolean {

        // Fails, and shows the GPS dialog, when location services are off or the app has no
        // current location string. Either condition alone is enough.
        if (!CommonUtils.isLocationEnabled(requireContext()) ||
            getUserStringLocation() == null
        ) {

            AlertGpsDialogHelper.showGpsIsDisabledCarsharing(
                context = requireContext(),
                titleId = R.string.main__card__carsharing__card__alert__gps_title,
                messageId = R.string.main__card__carsharing__card__alert__gps_description,
                positiveButtonId = R.string.main__card__carsharing__card__alert__gps_positive_button,
                negativeButtonId = R.string.main__card__carsharing__card__alert__gps_negative_button
            )
            return false
        }

        return true
    }

    /**
     * Evaluates to null when the fragment has no context; otherwise it reads currentLocationString
     * from the application object.
     */
    private fun getUserStringLocation() =
        context?.applicationContext?.let {
            (getContext()?.applicationContext as MGPApplication)
                .currentLocationString
        }

    /**
     * Registered in a property initializer, during construction, because registerForActivityResult
     * must be called before the fragment is started. The result only stores an action, which the
     * next onResume runs. RESULT_OK reloads the screen; any other code re-marks the checked
     * organisation with its info container shown.
     */
    private val resultLauncherAuth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            authResultLauncherActionOnResume = action@{

                if (result.resultCode == Activity.RESULT_OK) {
                    _viewModel.dispatchAction(CarsharingServiceListAction.ReloadScreen)
                } else {
                    val carsharingOrg =
                        getCurrentCheckedOrganisation() ?: return@action
                    val organisationsList =
                        getCurrentOrganisationsList() ?: return@action

                    _viewModel.dispatchAction(
                        CarsharingServiceListAction.MarkCurrentOrganisationClicked(
                            currentCheckedOrganisation = carsharingOrg.currentCheckedOrganisation,
                            showExtraInfoContainer = true,
                            false
                        )
                    )
                }
            }
        }

    private fun callResultLauncherActionOnResume() {
        // Posting to the main looper runs the action after the current onResume message finishes.
        // Clearing the field afterwards means each stored result is handled only once.
        Handler(Looper.getMainLooper()).post {
            authResultLauncherActionOnResume?.invoke()
            authResultLauncherActionOnResume = null
        }
    }

    companion object {

        /**
         * The annotation flags callers that discard the new instance.
         */
        @CheckReturnValue
        fun create() = CarsharingRedesignServiceListBottomSheetDialogFragment()
    }
}
