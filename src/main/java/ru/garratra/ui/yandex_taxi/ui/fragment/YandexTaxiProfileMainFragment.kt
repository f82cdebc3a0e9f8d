/*
 * Hosts the Yandex Taxi profile screen, a container that shows one of four child bottom sheets
 * plus a banner about the first active taxi session. On view creation it shows an initial sheet
 * based on the activity's shouldOpenProfile answer. It then observes three view model flags that
 * replace the sheet whenever the service state is reported or changes. Session data comes from
 * ActiveRentProvider and is turned into a TaxiStatusInfoContainer. That container is kept in
 * infoContaner and shown in the banner only while the main sheet is the current child.
 * turnOffService and turnOnService first show a shimmer sheet, then let the view model's answer
 * pick the final sheet.
 */
package ru.garratra.ui.yandex_taxi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.yandex_taxi.TaxiOrderStatus
import ru.garratra.base.data.model.yandex_taxi.TaxiStatusInfoContainer
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.visible
import ru.garratra.databinding.YandexTaxiProfileMainBinding
import ru.garratra.ui.yandex_taxi.ui.activity.YandexTaxiProfileActivity
import ru.garratra.ui.yandex_taxi.ui.viewmodel.YandexTaxiViewModel
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.DialogBuilder

class YandexTaxiProfileMainFragment : BaseFragment(
    screenName = "yaTaxiProfileMainFragment"
) {

    /**
     * Assigned in onCreateView; every other use in this class comes from view callbacks or
     * onResume, which run after it.
     */
    private var binding by onDestroyNullable<YandexTaxiProfileMainBinding>()
    private val _viewModel by instance<YandexTaxiViewModel>()
    private val _activeRentProvider by instance<ActiveRentProvider>()
    /**
     * Written only by updateSessions and readable from outside; it is null whenever there are no
     * sessions, even if the banner was never shown.
     */
    var infoContaner: TaxiStatusInfoContainer? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = YandexTaxiProfileMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial sheet is chosen before any observer is attached, so a shimmer or disabled
        // sheet is visible until the view model reports a state.
        resolveToOpenProperBottomSheet()
        initUI()

        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver()
        )

        _viewModel.isServiceTurnedOff.observe(
            viewLifecycleOwner
        ) {
            if (it == null) return@observe
            if (it) openDisabledServiceSheet() else openMainBottomSheet()
        }

        _viewModel.isServiceEnabled.observe(
            viewLifecycleOwner
        ) {
            if (it == null) return@observe
            if (it) {
                // If the cast fails, activity is null and null == false is false, so the main
                // sheet opens; only an explicit false closes the activity.
                val activity = requireActivity() as? YandexTaxiProfileActivity
                if (activity?.shouldOpenProfile() == false) {
                    requireActivity().finish()
                } else {
                    openMainBottomSheet()
                }
            } else {
                openDisabledServiceSheet()
            }
        }

        _viewModel.isServiceEnabledOnStart.observe(
            viewLifecycleOwner
        ) {
            if (it == null) return@observe
            if (it) openMainBottomSheet() else openDisabledServiceSheet()
        }

    }

    private fun initUI() {
        // The observer handles later changes, while the direct call below applies the current
        // value at once, before the observer's first delivery.
        _activeRentProvider.yandexTaxiRideItemsStruct.observe(viewLifecycleOwner) {
            updateSessions(it?.yandexTaxiSessionDataList)
        }
        updateSessions(_activeRentProvider.yandexTaxiRideItemsStruct.value?.yandexTaxiSessionDataList)
    }

    private fun updateSessions(sessions: PersistentList<YandexTaxiActiveSessionData.Item>?) {
        if (!sessions.isNullOrEmpty()) {
            // Only the first session is reflected in the banner; any further sessions are ignored
            // here.
            val item = sessions.first()
            val infoContainer = item.getTextMessageToDisplayInCurrentStatus(requireActivity() as AppCompatActivity)
            infoContaner = infoContainer
            // The banner is shown only when the last child is the main bottom fragment. A replace
            // committed just before may not be in this list yet, because commit does not run
            // immediately; infoContaner is still updated in that case.
            val currentFragment =
                childFragmentManager.fragments.lastOrNull() as? YandexTaxiProfileBottomFragment
            if (currentFragment != null) showExtraInfoContainer(infoContainer)
        } else {
            infoContaner = null
            hideExtraInfoContainer()
        }
    }

    /**
     * Turning off is refused if the view model reports an active session or the provider lists any
     * session. For example, isActiveSession null with one listed session shows the dialog; a null
     * list counts as size 0.
     */
    fun turnOffService() {
        /**отключение можно только, если нет активных сессий*/
        val noActiveSessino = _viewModel.isActiveSession.value != true
                && (_activeRentProvider.yandexTaxiRideItemsStruct.value?.yandexTaxiSessionDataList?.size
            ?: 0) <= 0
        if (noActiveSessino) {
            openDisabledServiceShimmerSheet()
            _viewModel.turnOffService()
        } else {
            activeSessionDialog()
        }
    }

    fun turnOnService() {
        // Only the shimmer is shown here; the real sheet arrives later through the
        // isServiceEnabled observer.
        openMainBottomSheetShimmer()
        _viewModel.enableService()
    }

    private fun openMainBottomSheet() {
        openBottomSheetWithFragment(BottomSheetScreenType.MainBottomSheet)
    }

    private fun openDisabledServiceSheet() {
        openBottomSheetWithFragment(BottomSheetScreenType.DisabledServiceSheet)
    }

    private fun openDisabledServiceShimmerSheet() {
        openBottomSheetWithFragment(BottomSheetScreenType.DisabledServiceSheetShimmer)
    }

    private fun openMainBottomSheetShimmer() {
        openBottomSheetWithFragment(BottomSheetScreenType.MainBottomSheetShimmer)
    }

    override fun onResume() {
        super.onResume()
        // The ride is re-checked on every resume, so session data reaching updateSessions stays
        // current after returning to the screen.
        _activeRentProvider.checkYandexTaxiRide()
        // Both click subscriptions are created anew on each resume and handed to scopedByPause.
        binding.yandexTaxiProfileGoBackButton
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                requireActivity().finish()
            })
            .scopedByPause()
        binding.yandexTaxiProfileExtraInfoContainer.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                Analytics.reportEvent("taxi_profile_session")
                val yaTaxiHelper by on(requireActivity())
                    .instance<YaTaxiHelper>(tag = "ya_taxi_default")
                yaTaxiHelper.openTurboApp()
            })
            .scopedByPause()

        val yaTaxiHelper by on(requireActivity())
            .instance<YaTaxiHelper>(tag = "ya_taxi_default")
        yaTaxiHelper.onResume(viewLifecycleOwner)
    }

    /**
     * The callback fires only when width or height changes. For example, left 0→10 with right
     * 100→110 keeps width 100 and does not trigger it.
     */
    private fun View.onSizeChange(callback: (height: Int?) -> Unit) {
        this.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                callback.invoke(v?.height)
            }
        }
    }

    private fun hideExtraInfoContainer() {
        binding.yandexTaxiProfileExtraInfoContainer.gone()
        // Texts are cleared as well as hidden, so stale status text cannot show if the container
        // becomes visible another way.
        binding.activeTaxiSessionPopupHeaderTv.text = ""
        binding.activeTaxiSessionPopupBodyTv.text = ""
    }

    fun showExtraInfoContainer(infoContainer: TaxiStatusInfoContainer) {
        binding.yandexTaxiProfileExtraInfoContainer.visible()
        binding.activeTaxiSessionPopupHeaderTv.text = infoContainer.headerText
        binding.activeTaxiSessionPopupBodyTv.text = infoContainer.extraInfoText
        // The body line is collapsed when there is no extra text, and the progress bar shows only
        // while the status is search.
        binding.activeTaxiSessionPopupBodyTv.visibility = if (infoContainer.extraInfoText.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.activeTaxiSessionPopupProgressBar.visibility = when (infoContainer.status) {
            TaxiOrderStatus.search -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun openBottomSheetWithFragment(screenType: BottomSheetScreenType) {
        // Any sheet other than the main one hides the banner. Returning to the main sheet does not
        // show it again; that waits for the next updateSessions call with a session.
        if (screenType != BottomSheetScreenType.MainBottomSheet) hideExtraInfoContainer()
        val fragment = when (screenType) {
            BottomSheetScreenType.MainBottomSheet -> YandexTaxiProfileBottomFragment.newInstance()
            BottomSheetScreenType.MainBottomSheetShimmer -> YandexTaxiProfileShimmerBottomFragment.newInstance()
            BottomSheetScreenType.DisabledServiceSheet -> YandexTaxiProfileDisabledOfferSheet.newInstance()
            BottomSheetScreenType.DisabledServiceSheetShimmer -> YandexTaxiProfileDisabledOfferShimmerFragment.newInstance()
        }
        // replace keeps at most one child in the container, which updateSessions relies on when it
        // inspects the last fragment.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.yandex_taxi_profile__bottom_fragments__container, fragment)
            .commit()
    }

    private fun resolveToOpenProperBottomSheet() {
        val activity = requireActivity() as? YandexTaxiProfileActivity
        // Opening with shouldOpenProfile false shows the disabled sheet without asking the view
        // model; otherwise the shimmer stays until checkServiceSettingsOnStart answers through
        // isServiceEnabledOnStart.
        if (activity?.shouldOpenProfile() == false) {
            openDisabledServiceSheet()
        } else {
            openMainBottomSheetShimmer()
            _viewModel.checkServiceSettingsOnStart()
        }
    }

    /**
     * Shown when turnOffService refuses; the single confirm button only closes the dialog, and the
     * service state is left unchanged.
     */
    private fun activeSessionDialog() {
        DialogBuilder(requireContext()).showDialog(
            description = "Необходимо завершить поездку",
            confirmButtonText = "Понятно",
            visibleCancelButton = false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {}
            }
        )
    }

    /**
     * Each value maps to exactly one child fragment in openBottomSheetWithFragment, and the when
     * there has no else branch.
     */
    enum class BottomSheetScreenType {
        MainBottomSheet, MainBottomSheetShimmer, DisabledServiceSheet, DisabledServiceSheetShimmer
    }

}
