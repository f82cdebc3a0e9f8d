/*
 * Shows the FacePay profile screen in Compose and connects its taps to a view model, bottom sheets
 * and full-screen fragments. The view model gets the optional account passed in the arguments.
 * ScreenContent dispatches LoadData once, collects the state and shows a loader while it is
 * Loading; any other state goes to FacePayProfileStateContent, which is given this fragment so it
 * can use the internal composables below. Bottom sheets are opened with request-key strings, and
 * their results come back through onResult streams subscribed in onResume on the same keys. Those
 * results either dispatch view model actions or open further screens, which are added over this
 * one in the activity's mainFacepayContainer.
 */
package ru.garratra.feature__facepay.ui.profile

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseComposableFragment
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.api.User
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.ui.compose.collapsing.CollapsingLayout
import ru.garratra.base.ui.compose.collapsing.ScrollStrategy
import ru.garratra.base.ui.compose.collapsing.rememberCollapsingLayoutState
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.controller.rememberSystemUiController
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.state.StateHolder
import ru.garratra.base.ui.compose.theme.ControlBlue
import ru.garratra.base.ui.compose.theme.ControlGreen
import ru.garratra.base.ui.compose.theme.ControlRed
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyRegular
import ru.garratra.base.ui.compose.theme.GreyStroke
import ru.garratra.base.ui.compose.theme.InterMedium16
import ru.garratra.base.ui.compose.theme.InterMedium18
import ru.garratra.base.ui.compose.theme.InterMedium24
import ru.garratra.base.ui.compose.theme.LabelBlue
import ru.garratra.base.ui.compose.theme.LabelGreen
import ru.garratra.base.ui.compose.theme.LabelRed
import ru.garratra.base.ui.compose.theme.RedAccent
import ru.garratra.base.ui.compose.theme.White
import ru.garratra.base.ui.compose.theme.YellowAccent
import ru.garratra.base.ui.compose.theme.switchStatefulColors
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core.Space
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core__android.changeStatusBarIconsLight
import ru.garratra.core__android.di.ParametersHolder
import ru.garratra.core__android.di.parametersOf
import ru.garratra.core__android.di.viewModels
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.model.status.FacePayAccountStatus
import ru.garratra.feature__facepay.data.model.status.FacePayAccountStatusInfo
import ru.garratra.feature__facepay.data.model.status.FacePayPaymentStatus
import ru.garratra.feature__facepay.data.model.status.FacePayPaymentStatusInfo
import ru.garratra.feature__facepay.ui.add_card.FacePayAddCardFragment
import ru.garratra.feature__facepay.ui.add_photo.FacePayAddPhotoFragment
import ru.garratra.feature__facepay.ui.profile.agreement.FacePayAgreementFragment
import ru.garratra.feature__facepay.ui.profile.biometric_action.BiometricActionBottomSheetFragment
import ru.garratra.feature__facepay.ui.profile.biometric_action.BiometricActionResult
import ru.garratra.feature__facepay.ui.profile.edit_name.FacePayEditNameBottomSheetFragment
import ru.garratra.feature__facepay.ui.profile.edit_profile.FacePayEditProfileBottomSheetFragment
import ru.garratra.feature__facepay.ui.profile.edit_profile.FacePayEditProfileResult
import ru.garratra.feature__facepay.ui.profile.manage_card.FacePayManageCardBottomSheetFragment
import ru.garratra.feature__facepay.ui.profile.manage_card.FacePayManageCardResult
import ru.garratra.utils.bundler.Bundler

/**
 * Holds the request keys that link each sheet it shows to its result subscription, and routes the
 * view model's events, analytics reports and navigation for the profile screen.
 */
class FacePayProfileFragment : BaseComposableFragment() {

    //region Dependencies

    //region ViewModels

    /**
     * ViewModel, используемая Fragment'ом.
     */
    private val _viewModel: FacePayProfileViewModel by viewModels { viewModelArgs() }

    //endregion ViewModels

    private val _analyticsManager by instance<AnalyticManager>()
    /**
     * Used only by openTakePhotoTutorial, to show the retake-photo tutorial.
     */
    private val _tutorialRouter by instance<TutorialRouter>()
    /**
     * Passed to every onResult subscription and to the add-card and add-photo screens, so a screen
     * and the subscription listening to it share the same instance.
     */
    private val _bundler by instance<Bundler>()
    private val _router by instance<Router>()

    //endregion Dependencies

    //region Data

    private val _requestCodeBiometricAction = FacePayProfileFragment::class.qualifiedName + ":facepay_biometric_action"
    /**
     * Like the other request keys, it is the qualified class name plus a fixed suffix, so the keys
     * differ from each other. The edit-profile sheet is created with this exact property and the
     * onResume subscription listens on it; if the two sides used different strings, results would
     * never arrive.
     */
    private val _requestCodeEditProfile = FacePayProfileFragment::class.qualifiedName + ":facepay_edit_profile"
    private val _requestCodeEditName = FacePayProfileFragment::class.qualifiedName + ":facepay_edit_name"
    /**
     * Given to FacePayAddPhotoFragment.newInstance and to its onResult subscription, which reloads
     * FacePay data only when the result equals 1.
     */
    private val _requestCodeTakePhoto = FacePayProfileFragment::class.qualifiedName + ":facepay_take_photo"
    private val _requestCodeTutorial = FacePayProfileFragment::class.qualifiedName + ":facepay_tutorial"
    private val _requestCodeManageCard = FacePayProfileFragment::class.qualifiedName + ":facepay_manage_card"
    /**
     * Given to FacePayAddCardFragment.newInstance and to its onResult subscription, which, as with
     * the photo key, reloads only on a result of 1.
     */
    private val _requestCodeAddCard = FacePayProfileFragment::class.qualifiedName + ":facepay_add_card"

    /**
     * Launcher для запроса разрешения на использование камеры.
     */
    private val cameraPermissionRequest: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Reached only after the user grants CAMERA in the system prompt; a refusal is
                // dropped and the screen stays as it is. The launcher is created in a property
                // initializer because the Activity Result API requires registration before the
                // fragment is started.
                openTakePhotoGrantedPermission()
            }
        }

    //endregion Data

    //region Methods

    private fun viewModelArgs(): ParametersHolder {
        // From API 33 the typed getParcelable overload is used with FacePayAccount; older versions
        // use the untyped one. If newInstance was called without an account, the bundle holds null
        // and accountData is null; it is also null when arguments are missing.
        val accountData: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_ACCOUNT_DATA, FacePayAccount::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_ACCOUNT_DATA)
        }
        // The possibly null account is the only parameter handed to the viewModels delegate that
        // builds _viewModel.
        return parametersOf(accountData)
    }

    /**
     * Вызывает диалог редактирования профиля.
     */
    private fun onEditUserInfoClick(user: User) {
        // The sheet gets the current user. Its result comes back on _requestCodeEditProfile:
        // OpenChangeName leads to openEditNameDialog and DeleteProfile leads to
        // openRemoveFacePayProfileDialog.
        FacePayEditProfileBottomSheetFragment.newInstance(
            requestCode = _requestCodeEditProfile,
            user = user,
        )
            .showSingle(parentFragmentManager, TAG_EDIT_PROFILE)
    }

    /**
     * Вызывает диалог работы с биометрией.
     */
    private fun openBiometricActionDialog() {
        // Results come back on _requestCodeBiometricAction: OpenTakePhoto starts the camera
        // permission check and OpenTakePhotoTutorial shows the tutorial.
        BiometricActionBottomSheetFragment
            .newInstance(requestCode = _requestCodeBiometricAction)
            .showSingle(parentFragmentManager, TAG_BIOMETRIC_ACTION)
    }

    /**
     * Метод для обработки состояния карты.
     */
    private fun onPaymentInfoClick(paymentStatusInfo: FacePayPaymentStatusInfo) {
        // With neither a bank card nor a social card, the add-card screen opens straight away. If
        // either one is set, the manage sheet opens instead. For example, bankCard null with
        // socialCard present takes the else branch.
        if (paymentStatusInfo.bankCard == null && paymentStatusInfo.socialCard == null) {
            openLinkCard()
        } else {
            // The whole status info is passed to the sheet. Its DeleteCard result dispatches
            // RemoveLinkedCard, and OpenChangeCard goes back to openLinkCard.
            FacePayManageCardBottomSheetFragment
                .newInstance(requestCode = _requestCodeManageCard, paymentStatus = paymentStatusInfo)
                .showSingle(parentFragmentManager, TAG_MANAGE_CARD)
        }
    }

    /**
     * Вызывает диалог редактирования имени.
     */
    private fun openEditNameDialog() {
        // The analytics event is sent before the sheet opens. This sheet takes its key as
        // resultTag, unlike the others, and any result it returns triggers ReloadUserData.
        _analyticsManager.reportEvent("profile_facepay_change_name_button")
        FacePayEditNameBottomSheetFragment
            .newInstance(resultTag = _requestCodeEditName)
            .showSingle(parentFragmentManager, TAG_EDIT_NAME)
    }

    /**
     * Вызывает диалог удаления FacePay.
     */
    private fun openRemoveFacePayProfileDialog() {
        // The delete event is reported when the dialog opens, before the user confirms.
        _analyticsManager.reportEvent("profile_facepay_delete_button")
        DialogBuilder(requireActivity()).showDialog(
            title = getString(R.string.face_pay_delete_dialog_title),
            description = getString(R.string.face_pay_delete_dialog_description),
            confirmButtonText = getString(ru.garratra.base.R.string.application___delete),
            cancelButtonText = getString(R.string.face_pay_delete_dialog_cancel),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                // Only the confirm callback is overridden, so cancelling or dismissing the dialog
                // leaves the profile untouched.
                override fun onConfirmClick() {
                    // Removal is only requested here. When the view model emits FacePayRemoved,
                    // onEvent finishes the activity.
                    _viewModel.dispatchAction(FacePayProfileAction.RemoveFacePay)
                }
            },
        )
    }

    /**
     * Вызов экана привязки карты.
     */
    private fun openLinkCard() {
        // This event is also reported when the screen is reached from onPaymentInfoClick with no
        // card linked, not only when changing a card.
        _analyticsManager.reportEvent("profile_facepay_change_card_button")
        // Uses the activity's manager, not parentFragmentManager like the sheets. add keeps this
        // fragment under the new screen instead of replacing it, and the back stack entry lets
        // Back return here. A result of 1 from that screen reloads FacePay data.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                R.id.mainFacepayContainer,
                FacePayAddCardFragment.newInstance(
                    _requestCodeAddCard,
                    _bundler,
                ),
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Метод для открытия экрана переснятия фотографии для учетной записи FacePay.
     */
    private fun openTakePhoto() {
        // The event is reported before the permission check, whatever the check decides.
        _analyticsManager.reportEvent("profile_facepay_retake_pic_button")
        // There are four outcomes. Ask and previously-denied both open the system prompt through
        // cameraPermissionRequest, a disabled permission shows PermissionsUtils' own dialog, and a
        // held permission opens the photo screen straight away.
        PermissionsUtils.checkPermission(
            context = requireContext(),
            permission = Manifest.permission.CAMERA,
            listener = object : PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() = cameraPermissionRequest.launch(Manifest.permission.CAMERA)

                override fun onPermissionPreviouslyDenied() = cameraPermissionRequest.launch(Manifest.permission.CAMERA)

                // In this case the system prompt is not launched; only the custom dialog is shown.
                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(
                        activity = requireActivity(),
                    )
                }

                // Same path as the launcher's granted callback, so the photo screen opens the same
                // way whether the permission was already held or just granted.
                override fun onPermissionGranted() = openTakePhotoGrantedPermission()
            },
        )
    }

    /**
     * Called from two places, the permission launcher callback and the granted branch of
     * openTakePhoto. It should only run once CAMERA is granted.
     */
    private fun openTakePhotoGrantedPermission() {
        // Added over this fragment in mainFacepayContainer with a back stack entry, like the
        // add-card and agreement screens.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                R.id.mainFacepayContainer,
                FacePayAddPhotoFragment.newInstance(
                    _requestCodeTakePhoto,
                    _bundler,
                ),
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Метод для открытия туториала пересъемки фотографии.
     */
    private fun openTakePhotoTutorial() {
        // The tutorial is shown in the parent manager with an empty screen name. Its result key is
        // _requestCodeTutorial, which no subscription in this fragment listens to.
        _tutorialRouter.showTutorial(
            requestCode = _requestCodeTutorial,
            screenName = "",
            bundler = _bundler,
            fragmentManager = parentFragmentManager,
            tutorialType = TutorialRouter.Companion.TutorialType.TutorialFacePayRepeat,
        )
    }

    /**
     * Метод меняет статус доступности функции FacePay.
     */
    internal fun changeFacePayEnabledState(enable: Boolean) {
        // The analytics event name depends on the requested value, for example
        // profile_facepay_turn_off when enable is false. The action is dispatched after reporting,
        // whatever the current state.
        _analyticsManager.reportEvent(if (enable) "profile_facepay_turn_on" else "profile_facepay_turn_off")
        // This is internal so composables outside this class, such as the toggle's caller, can
        // send the switch's requested value here.
        _viewModel.dispatchAction(FacePayProfileAction.ChangeFacePayEnabled(enable))
    }

    /**
     * Открывает экран с соглашением по FacePay.
     */
    private fun openFacePayAgreement() {
        // The agreement screen is created without arguments and has no result subscription; the
        // user leaves it with Back.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                R.id.mainFacepayContainer,
                FacePayAgreementFragment(),
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Переход в окно отзыва.
     */
    internal fun openFeedback() {
        // The router receives the activity, not this fragment.
        _router.showChatBot(requireActivity())
    }

    //endregion Methods

    //region BaseComposableFragment

    public override fun onEvent(event: BaseEvent) {
        // Only FacePayRemoved is handled here; every other event goes to the base class.
        when (event) {
            is FacePayProfileEvent.FacePayRemoved -> {
                // Finishing the activity closes every screen stacked in mainFacepayContainer, not
                // just this fragment.
                requireActivity().finish()
            }

            else -> super.onEvent(event)
        }
    }

    /**
     * Runs once per fragment instance, so the screen event is not reported again when only the
     * view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported after super.onCreate, once each time a fragment instance is created.
        _analyticsManager.reportEvent("profile_facepay_screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View model events are collected with RESUMED as the lifecycle bound and handed to
        // onEvent.
        _viewModel.event.collectOnUi(Lifecycle.State.RESUMED, ::onEvent)

        // Когда этот фрагмент снова становится последним в стеке, возвращаем тёмные иконки статус-бара.
        val activity = requireActivity()
        // The listener fires on every back stack change in the activity's manager. The check
        // passes only when this fragment is the last one in its fragment list. For example, after
        // the add-card screen is popped it passes; while another added screen is still above,
        // nothing happens.
        val backStackListener = FragmentManager.OnBackStackChangedListener {
            if (activity.supportFragmentManager.fragments.last() == this) {
                // Only called when this fragment is the last fragment in the activity's manager.
                activity.changeStatusBarIconsLight(isLight = false)
            }
        }
        // The listener is registered on the activity's manager, which outlives this view, so it
        // must be removed explicitly.
        activity.supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        // Observing the view lifecycle removes the listener when the view is destroyed. Each new
        // view then adds exactly one listener, and stale listeners do not pile up holding the old
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                activity.supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
            }
        })
    }

    /**
     * Result subscriptions are made again on every resume. The biometric, edit-profile,
     * edit-name and manage-card ones end on pause. The photo and add-card ones are scoped by destroy,
     * so they stay subscribed through pauses.
     */
    override fun onResume() {
        // Each block pairs a sheet or screen with its request key and observes results on the main
        // thread, so the handlers can touch fragments and the view model directly.
        super.onResume()
        // Подписка на результат работы с биометрией.
        BiometricActionBottomSheetFragment.onResult(this@FacePayProfileFragment, _requestCodeBiometricAction, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        // The when covers both BiometricActionResult values and does nothing else.
                        BiometricActionResult.OpenTakePhoto -> openTakePhoto()
                        // The tutorial is shown on the parent fragment manager.
                        BiometricActionResult.OpenTakePhotoTutorial -> openTakePhotoTutorial()
                    }
                },
            )
            .scopedByPause()

        // Подписка на результат съемки фотографии.
        FacePayAddPhotoFragment.onResult(this@FacePayProfileFragment, _requestCodeTakePhoto, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it == 1) {
                        // Only a result of 1 triggers a reload; any other value is ignored.
                        _viewModel.dispatchAction(FacePayProfileAction.ReloadFacePayData)
                    }
                },
            )
            .scopedByDestroy()

        // Подписка на результат редактирования профиля.
        FacePayEditProfileBottomSheetFragment.onResult(this@FacePayProfileFragment, _requestCodeEditProfile, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        is FacePayEditProfileResult.OpenChangeName -> openEditNameDialog()
                        is FacePayEditProfileResult.DeleteProfile -> openRemoveFacePayProfileDialog()
                    }
                },
            )
            .scopedByPause()

        // Подписка на результат сохранения нового имени.
        FacePayEditNameBottomSheetFragment.onResult(this@FacePayProfileFragment, _requestCodeEditName, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    // При обновлении информации о профиле обновляем данные об аккаунте.
                    _viewModel.dispatchAction(FacePayProfileAction.ReloadUserData)
                },
            )
            .scopedByPause()

        // Подписка на результат управления картой при нажатии на блок с статусом привязки.
        FacePayManageCardBottomSheetFragment.onResult(this@FacePayProfileFragment, _requestCodeManageCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        // The card is deleted through the view model without a further
                        // confirmation dialog here.
                        FacePayManageCardResult.DeleteCard -> _viewModel.dispatchAction(FacePayProfileAction.RemoveLinkedCard)
                        // This goes to the same add-card screen used when no card is linked, and
                        // its result is handled by the add-card subscription below.
                        FacePayManageCardResult.OpenChangeCard -> openLinkCard()
                    }
                },
            )
            .scopedByPause()

        // Подписка на добавление карты.
        FacePayAddCardFragment.onResult(this@FacePayProfileFragment, _requestCodeAddCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it == 1) {
                        // As with the photo result, only a value of 1 reloads FacePay data.
                        _viewModel.dispatchAction(FacePayProfileAction.ReloadFacePayData)
                    }
                },
            )
            .scopedByDestroy()
    }

    //endregion BaseComposableFragment

    //region Profile content

    @Composable
    override fun ScreenContent() {
        // The controller is remembered, so the effect below and its dispose callback act on the
        // same instance.
        val systemUiController = rememberSystemUiController()
        // While this content is in composition, the status bar is transparent with light icons
        // over the red background. onDispose switches back to dark icons when the content leaves.
        DisposableEffect(Unit) {
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = false,
            )

            onDispose {
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = true,
                )
            }
        }

        // Keyed on Unit, so LoadData is sent once each time this content enters composition, not
        // on every recomposition. A recreated view sends it again.
        LaunchedEffect(Unit) {
            _viewModel.dispatchAction(FacePayProfileAction.LoadData)
        }

        // Все состояния
        val state = _viewModel.state.collectAsState().value

        // region UI
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = RedAccent)
                // Обрамление контента для возможности скроллить под NavigationBar.
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // A loader is shown only while the state is Loading. Every other state is rendered by
            // FacePayProfileStateContent.
            StateHolder(
                isLoading = state is FacePayProfileState.Loading,
                color = White,
                content = { FacePayProfileStateContent(state, this@FacePayProfileFragment)() },
            )
        }

        // endregion UI
    }

    /**
     * Основная часть контента экрана.
     *
     * @param state Состояние экрана.
     */
    @Composable
    internal fun Profile(state: FacePayProfileState.Loaded) {
        // Both states are remembered, so the collapse and scroll positions survive recomposition
        // but reset when Profile leaves composition.
        val collapsingState = rememberCollapsingLayoutState()
        val listState = rememberLazyListState()

        // ExitUntilCollapsed is the scroll strategy passed in. The header is given the same
        // collapsingState the layout uses, so it can follow the collapse progress.
        CollapsingLayout(
            modifier = Modifier.fillMaxSize(),
            collapsingLayoutState = collapsingState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            headerContent = { with(ProfileToolbarContent(collapsingState, this@FacePayProfileFragment)) { invoke() } },
            bodyContent = { FacePayProfileLayout(listState = listState, fragment = this@FacePayProfileFragment, state)(this) },
        )
    }

    /**
     * Строка пользователя.
     *
     * @param state Состояние экрана.
     */
    @Composable
    internal fun UserInfoRow(state: FacePayProfileState.Loaded) {
        // The name takes the remaining width with weight, and the "Change" button keeps its
        // natural width at the end. A long name is cut to one line with an ellipsis.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // ФИО
            Text(
                text = state.user?.shortUserName ?: "",
                modifier = Modifier.weight(1f),
                color = GreyDark,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = InterMedium24,
            )

            // Кнопка "Изменить"
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(size = 4.dp))
                    .clickable {
                        // With no user loaded, the name shows as an empty string and this click
                        // does nothing.
                        state.user?.let { user ->
                            onEditUserInfoClick(user)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = stringResource(ru.garratra.base.R.string.application___change),
                    color = GreyRegular,
                    style = InterMedium16,
                )

                // The shared arrow icon is tinted to match the "Change" text.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = GreyRegular),
                )
            }
        }
    }

    /**
     * Данные для помещения в UI.
     *
     * @property labelText Текст метки.
     * @property labelTextColor Цвет текста метки.
     * @property labelBackgroundColor Цвет фона метки.
     */
    private data class LabelData(
        val labelText: String,
        val labelTextColor: Color,
        val labelBackgroundColor: Color,
    )

    /**
     * Строка с двумя карточками состояния FacePay.
     *
     * @param state Состояние экрана.
     */
    @Composable
    internal fun FacePayStateCards(state: FacePayProfileState.Loaded) {
        /**
         * Label data is rebuilt only when the account status value changes, not on every
         * recomposition.
         */
        val biometricLabelData = remember(state.accountStatus) { state.accountStatus.getLabelData() }
        /**
         * The same applies to the payment status, which is keyed separately so one status changing
         * does not rebuild the other's label.
         */
        val paymentLabelData = remember(state.paymentStatus) { state.paymentStatus.getLabelData() }
        /**
         * IntrinsicSize.Min height, together with fillMaxHeight on each card, makes both cards as
         * tall as the taller one.
         */
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Статус биометрии
            FacePayStateCard(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                icon = R.drawable.ic_facepay_service_icon,
                mainActionText = stringResource(id = R.string.facepay_biometric),
                labelData = biometricLabelData,
            ) {
                // Tapping the biometric card always opens the biometric sheet, whatever the
                // status.
                openBiometricActionDialog()
            }

            // Статус привязки банковской карты
            // Отображение номера карты, в случае, если он получен.
            val cardNumber = state.paymentStatus.getShortCardNumber()
            // The title is the card string, plus String.Space and the short number only when
            // getShortCardNumber returns one. For example, if the resource reads "Card" and the
            // number is "1234", the title is "Card" followed by the separator and "1234"; with no
            // number it is just "Card".
            FacePayStateCard(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                icon = R.drawable.ic_credit_card_service_icon,
                mainActionText = buildString {
                    append(stringResource(id = R.string.facepay_card))
                    cardNumber?.let { number ->
                        append(String.Space + number)
                    }
                },
                labelData = paymentLabelData,
            ) {
                // The whole payment status is passed on, so the handler can choose between adding
                // a card and managing one.
                onPaymentInfoClick(state.paymentStatus)
            }
        }
    }

    /**
     * Непосредственно карта состояния FacePay.
     *
     * @param modifier [Modifier].
     * @param icon Иконка сервиса.
     * @param mainActionText Основной текст карты, отображающий название сервиса и вспомогательную информацию к нему.
     * @param labelData Данные для ярлыка.
     * @param onClick Обработчик нажатия на карту.
     */
    @Composable
    private fun FacePayStateCard(
        modifier: Modifier = Modifier,
        icon: Int,
        mainActionText: String,
        labelData: LabelData,
        onClick: () -> Unit,
    ) {
        // One shape is shared by the border, background and clip so they line up.
        val shape = RoundedCornerShape(size = 22.dp)
        // Modifier order matters: clip comes before clickable so the ripple stays inside the
        // rounded corners, and padding comes after clickable so the whole card, padding included,
        // reacts to taps.
        Column(
            modifier = modifier
                .border(
                    width = 1.dp,
                    color = GreyStroke,
                    shape = shape,
                )
                .background(
                    color = White,
                    shape = shape,
                )
                .clip(shape)
                .clickable { onClick() }
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
            // This Spacer and the 6 dp one below are the only vertical gaps between the icon,
            // title and label.
            Spacer(modifier = Modifier.height(height = 20.dp))
            // Основной текст
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // fill = false lets the text shrink so the arrow keeps its room, without
                // stretching, so the arrow sits right after a short title.
                Text(
                    text = mainActionText,
                    modifier = Modifier.weight(1f, fill = false),
                    color = GreyDark,
                    style = InterMedium18,
                )

                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = GreyRegular),
                )
            }
            Spacer(modifier = Modifier.height(height = 6.dp))
            // The background is applied before the padding, so the colored pill surrounds the text
            // with 8 dp and 4 dp of inner space.
            Text(
                text = labelData.labelText,
                modifier = Modifier
                    .background(
                        color = labelData.labelBackgroundColor,
                        shape = RoundedCornerShape(size = 10.dp),
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 4.dp,
                    ),
                color = labelData.labelTextColor,
                style = InterMedium16,
            )
        }
    }

    /**
     * Дополнительное сообщение FacePay.
     *
     * @param message Поясняющее сообщение.
     */
    @Composable
    internal fun FacePayMessage(message: String) {
        // The border and background use the same 24 dp corners, and padding comes last so the text
        // is inset within the yellow frame.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 2.dp,
                    shape = RoundedCornerShape(
                        size = 24.dp,
                    ),
                    color = YellowAccent,
                )
                .background(
                    color = White,
                    shape = RoundedCornerShape(24.dp),
                )
                .padding(16.dp),
            color = GreyDark,
            style = InterMedium18,
        )
    }

    /**
     * Переключатель включения функции FacePay.
     *
     * @param modifier - модификатор отступов и размеров.
     * @param enableFacePay - отметка о включении или выключении функции FacePay
     * @param onToggle - обработчик изменения состояния переключателя.
     */
    @Composable
    internal fun FacePayToggle(modifier: Modifier = Modifier, enableFacePay: Boolean, onToggle: (Boolean) -> Unit) {
        // The card color fades between LabelGreen and LabelRed each time enableFacePay changes,
        // instead of jumping.
        val cardColor by animateColorAsState(
            targetValue = if (enableFacePay) LabelGreen else LabelRed,
            label = "Switch card background color animation",
        )

        // The Switch is controlled by enableFacePay: onToggle only gets the requested value. The
        // switch moves only once the caller's state changes and this is recomposed.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = cardColor,
                    shape = RoundedCornerShape(size = 22.dp),
                )
                .padding(
                    vertical = 12.dp,
                    horizontal = 16.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Текст
            Text(
                text = stringResource(
                    id = if (enableFacePay) R.string.facepay_switch_enabled else R.string.facepay_switch_disabled,
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                color = GreyDark,
                style = InterMedium18,
            )

            // Свитч
            Switch(
                checked = enableFacePay,
                onCheckedChange = onToggle,
                colors = switchStatefulColors(),
            )
        }
    }

    /**
     * Дополнительные действия.
     */
    @Composable
    internal fun Additional() {
        // Заголовок
        Text(
            text = stringResource(ru.garratra.base.R.string.application___additional),
            modifier = Modifier.fillMaxWidth(),
            color = GreyDark,
            style = InterMedium24,
        )

        // Fixed 24 dp gap between the section title and the separator.
        Spacer(modifier = Modifier.height(24.dp))

        Separator()

        // escapePadding with 16 dp horizontal is applied to the item, which has 16 dp padding on
        // every side. Clicking it opens the agreement screen through the function reference.
        MenuItem(
            modifier = Modifier.escapePadding(horizontal = 16.dp),
            values = PaddingValues(all = 16.dp),
            title = stringResource(ru.garratra.base.R.string.application___user_agreement),
            onClick = ::openFacePayAgreement,
        )
    }

    /**
     * Возвращаем данные для метки в соответствии статусом.
     *
     * @return Данные для метки в соответствии статусом в [LabelData].
     */
    private fun FacePayAccountStatusInfo.getLabelData(): LabelData {
        // The text is statusDescription, or empty when it is null. Both colors come from the
        // status: PROCESSING is blue, SUCCESS is green, and NONE, FAILED and UNKNOWN are red. For
        // example, FAILED gives ControlRed text on LabelRed. The when lists each constant with no
        // else branch, so a new constant must be mapped here before it compiles.
        return LabelData(
            labelText = statusDescription ?: "",
            labelTextColor = when (status) {
                FacePayAccountStatus.PROCESSING -> ControlBlue
                FacePayAccountStatus.SUCCESS -> ControlGreen
                FacePayAccountStatus.NONE,
                FacePayAccountStatus.FAILED,
                FacePayAccountStatus.UNKNOWN,
                -> ControlRed
            },
            labelBackgroundColor = when (status) {
                FacePayAccountStatus.PROCESSING -> LabelBlue
                FacePayAccountStatus.SUCCESS -> LabelGreen
                FacePayAccountStatus.NONE,
                FacePayAccountStatus.FAILED,
                FacePayAccountStatus.UNKNOWN,
                -> LabelRed
            },
        )
    }

    /**
     * Возвращаем данные для метки в соответствии статусом.
     *
     * @return Данные для метки в соответствии статусом в [LabelData].
     */
    private fun FacePayPaymentStatusInfo.getLabelData(): LabelData {
        // Same scheme for payment: IN_PROGRESS is blue, ACTIVE is green, and NONE, CANCELLED and
        // FAILED are red. For example, ACTIVE gives ControlGreen on LabelGreen. This when also has
        // no else branch.
        return LabelData(
            labelText = statusDescription ?: "",
            labelTextColor = when (status) {
                FacePayPaymentStatus.IN_PROGRESS -> ControlBlue
                FacePayPaymentStatus.ACTIVE -> ControlGreen
                FacePayPaymentStatus.NONE,
                FacePayPaymentStatus.CANCELLED,
                FacePayPaymentStatus.FAILED,
                -> ControlRed
            },
            labelBackgroundColor = when (status) {
                FacePayPaymentStatus.IN_PROGRESS -> LabelBlue
                FacePayPaymentStatus.ACTIVE -> LabelGreen
                FacePayPaymentStatus.NONE,
                FacePayPaymentStatus.CANCELLED,
                FacePayPaymentStatus.FAILED,
                -> LabelRed
            },
        )
    }

    //endregion Profile content

    companion object {

        /**
         * Ключ для аргумента с данными аккаунта.
         */
        private const val ARG_ACCOUNT_DATA = "arg-account-data"

        /**
         * Тeг для диалога работы с биометрией.
         */
        private const val TAG_BIOMETRIC_ACTION = "biometric-action-dialog"

        /**
         * Тeг для диалога редактирования профиля.
         */
        private const val TAG_EDIT_PROFILE = "edit-profile-dialog"

        /**
         * Тeг для диалога редактирования имени.
         */
        private const val TAG_EDIT_NAME = "edit-name-dialog"

        /**
         * Тeг для диалога управления картой. Отображается при нажатии на блок с уже привязанной картой.
         */
        private const val TAG_MANAGE_CARD = "manage-card-dialog"

        /**
         * Возвращает новый экземпляр этого фрагмента.
         */
        fun newInstance(accountData: FacePayAccount? = null): FacePayProfileFragment =
            FacePayProfileFragment().apply {
                // The account is stored under ARG_ACCOUNT_DATA even when it is null; viewModelArgs
                // reads it back with the API-dependent getParcelable call.
                arguments = bundleOf(
                    ARG_ACCOUNT_DATA to accountData,
                )
            }

        private const val KEY_NAME_SECTION = "name-section"
        private const val KEY_TOGGLE_SECTION = "toggle-section"
        private const val KEY_MESSAGE_SECTION = "message-section"
        private const val KEY_STATUS_CARDS_SECTION = "status-cards-section"
        private const val KEY_HELP_BANNER = "help-banner"
        private const val KEY_ADDITIONAL_SECTION = "additional-section"
    }
}
