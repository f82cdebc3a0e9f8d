/*
 * Shows the lower part of the taxi profile screen inside YandexTaxiProfileMainFragment and wires
 * its rows and buttons to ride history, the service switch, logout, the chat bot and taxi
 * ordering. The binding is inflated in onCreateView and held through onDestroyNullable. Click
 * subscriptions are made in onResume and tied to the pause by scopedByPause, so they are rebuilt
 * on every resume. Several handlers cast parentFragment to YandexTaxiProfileMainFragment, so the
 * fragment is meant to be hosted by that parent.
 */
package ru.garratra.ui.yandex_taxi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.databinding.YandexTaxiProfileBottomSheetFragmentBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.DialogBuilder

class YandexTaxiProfileBottomFragment : BaseFragment(screenName = "yaTaxiProfileBottomSheetFragment") {

    private val _router: Router by instance()

    private var binding: YandexTaxiProfileBottomSheetFragmentBinding by onDestroyNullable()

    companion object {
        @JvmStatic
        fun newInstance() = YandexTaxiProfileBottomFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = YandexTaxiProfileBottomSheetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkActiveSessionDataToDisplay()
    }

    /**
     * Both values come from safe casts, so when the parent is another fragment or infoContaner is
     * null the method does nothing.
     */
    private fun checkActiveSessionDataToDisplay() {

        val profileFragment = parentFragment as? YandexTaxiProfileMainFragment
        val activeSessionContainer =
            (parentFragment as? YandexTaxiProfileMainFragment)?.infoContaner
        if (profileFragment != null && activeSessionContainer != null) {
            profileFragment.showExtraInfoContainer(activeSessionContainer)
        }


    }

    /**
     * Subscribing here rather than in onViewCreated pairs each subscription with one pause, so a
     * pause and resume cycle leaves a single handler per view.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            yandexTaxiProfileBottomFragmentRideHistoryContainer.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    Analytics.reportEvent("taxi_profile_history")
                    // The lambda starts YaTaxiTurboAppActivity for result with
                    // RC_Y_TAXI_TURBO_APP, so the result is delivered to the hosting activity.
                    YaTaxiHelper(requireActivity() as AppCompatActivity, true) {
                        YaTaxiTurboAppActivity.startActivityForResult(
                            requireActivity(),
                            ActivityRequestHandler.RC_Y_TAXI_TURBO_APP,
                            true,
                            null
                        )
                    }.openTurboApp()
                }.scopedByPause()

            yandexTaxiProfileBottomFragmentOfferContainer.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    Analytics.reportEvent("taxi_access_switcher")
                    // The switch's current state picks the action: checked means the service is
                    // on, so a tap turns it off, and unchecked turns it on. Unlike the safe casts
                    // above, this cast assumes the parent is YandexTaxiProfileMainFragment.
                    if (binding.yandexTaxiProfileOfferSwitch.isChecked) {
                        (parentFragment as YandexTaxiProfileMainFragment).turnOffService()
                    } else {
                        (parentFragment as YandexTaxiProfileMainFragment).turnOnService()
                    }
                }.scopedByPause()

            yandexTaxiProfileBottomFragmentLogoutBtn.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    logoutProfile()
                }.scopedByPause()

            yandexTaxiProfileBottomFragmentNeedHelpBunner.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _router.showChatBot(requireActivity())
                }.scopedByPause()

            yandexTaxiProfileBottomFragmentOrderTaxiButton.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The helper is resolved lazily from Kodein in the activity's context under
                    // the tag "ya_taxi_default", once per tap.
                    val yaHelper: YaTaxiHelper by on(requireActivity())
                        .instance(tag = "ya_taxi_default")
                    yaHelper.openTurboApp()
                }.scopedByPause()
        }

        // The same tagged helper gets viewLifecycleOwner, which ties its work to this fragment's
        // view lifecycle.
        val yaHelper: YaTaxiHelper by on(requireActivity())
            .instance(tag = "ya_taxi_default")
        yaHelper.onResume(viewLifecycleOwner)

    }

    private fun logoutProfile() {

        // Confirming reports the event, removes the stored Yandex token and finishes the activity,
        // which ends the profile flow.
        val logoutDialog = DialogBuilder(requireContext()).showDialog(
            null,
            getString(R.string.taxi_yandex_logout_title),
            getString(R.string.taxi_yandex_logout_confirm),
            getString(R.string.taxi_yandex_logout_cancel),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    Analytics.reportEvent("taxi_profile_exit")
                    AuthYandexActivity.removeYandexToken(requireContext())
                    requireActivity().finish()
                }
            })

        // The dialog is 0.866 of the decor view's width, e.g. 1080 px gives 935.28, truncated to
        // 935, and its height wraps the content.
        logoutDialog.window?.setLayout(
            (((context as AppCompatActivity).window.peekDecorView().width * 0.866).toInt()),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

}
