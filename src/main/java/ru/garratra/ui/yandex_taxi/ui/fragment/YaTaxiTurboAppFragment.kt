/*
 * Hosts the taxi SDK's interface inside a fragment that must sit in YaTaxiTurboAppActivity.
 * newInstance stores an optional route and a history flag in the arguments. onCreateView then
 * initializes the SDK, installs an auth object on the host activity, builds the UI components,
 * starts the chosen screen and returns the components' view. The SDK's close callback finishes the
 * host activity.
 */
package ru.garratra.ui.yandex_taxi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yandex.go.external.sdk.CloseListener
import com.yandex.go.external.sdk.TaxiSdk
import com.yandex.go.external.sdk.TaxiUiComponents

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiAuthImpl

import timber.log.Timber

class YaTaxiTurboAppFragment : BaseFragment(screenName = "yTaxiTurboAppFragment") {

    companion object {
        /**
         * Argument keys shared by newInstance and runTurboApp; both sides must use the same
         * constant.
         */
        private const val YaTaxiTurboAppLaunchInfoFragment = "YA_TAXI_TURBO_APP_LAUNCH_INFO_FRAGMENT"
        private const val YaTaxiTurboAppLaunchMode = "YaTaxiTurboAppLaunchMode"

        @JvmStatic
        fun newInstance(taxiInfo: YaTaxiInfo?, enableLoadHistoryMode: Boolean = false) =
            YaTaxiTurboAppFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(YaTaxiTurboAppLaunchInfoFragment, taxiInfo)
                    putBoolean(YaTaxiTurboAppLaunchMode, enableLoadHistoryMode)
                }
            }
    }

    /**
     * Null until runTurboApp assigns it during onCreateView.
     */
    var uiComponents: TaxiUiComponents? = null

    /**
     * Throws ClassCastException if the fragment is attached to any other activity.
     */
    fun activity(): YaTaxiTurboAppActivity = requireActivity() as YaTaxiTurboAppActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return runTurboApp()
    }

    private fun runTurboApp(): View? {
        val taxiInfo = arguments?.getParcelable<YaTaxiInfo>(YaTaxiTurboAppLaunchInfoFragment)
        // Missing arguments default to the non-history branch.
        val loadHistoryMode = arguments?.getBoolean(YaTaxiTurboAppLaunchMode) ?: false
        //Instantiate SDK
        val instance = TaxiSdk.getInstance().apply {
            init(requireContext(), "YOUR_TAXI_SDK_CLIENT_ID")
            setUserIdUpdateListener { userId ->
                Timber.i("TurboApp userIdUpdated")
                // Saves only when the SDK's id differs from the one already stored.
                if (userId != YaTaxiTurboAppActivity.getYandexUserId(requireContext()))
                    activity().saveYandexUserId(userId)
            }
        }
        // Must be set before the let below, which skips creating the UI components while
        // taxiSdkAuth is null.
        activity().taxiSdkAuth = YaTaxiAuthImpl(activity(), activity().resultLauncherAuth)

        val closeListener = CloseListener {
            Timber.e("TurboApp closeListener called")
            activity().finishTurboAppActivity()
        }
        // Создать UI компоненты
        activity().taxiSdkAuth?.let { taxiSdkAuth ->
            uiComponents = instance.createUiComponents(
                this.activity(),
                taxiSdkAuth,
                closeListener
            )
        }
        // Stays null if the components were not created, so onCreateView returns no view.
        val webView = uiComponents?.turboAppView()
        // Открыть интерфейс такси
        val sdkLaunchMode = when (loadHistoryMode) {
            true -> {
                uiComponents?.loadRidesHistory()
            }
            false -> {
                // Without route info, fall back to the default taxi screen
                val done = taxiInfo?.let { taxi ->
                    uiComponents?.loadTaxiApp(
                        latitudeFrom = taxi.startPoint.first,
                        longitudeFrom = taxi.startPoint.second,
                        latitudeTo = taxi.finishPoint.first,
                        longitudeTo = taxi.finishPoint.second,
                        tariff = taxi.tariff
                    )
                }
                // done is null when taxiInfo or uiComponents is null, which leads to the
                // no-argument loadTaxiApp call.
                done ?: run {
                    uiComponents?.loadTaxiApp()
                }
            }
        }
        return webView
    }
}
