package ru.garratra.base.router

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo

interface YaTaxiRouter {
    /**
     * taxiInfo is optional, and addresses are kept unless needResetAddresses is true.
     */
    fun openTurboApp(activity: AppCompatActivity, taxiInfo: YaTaxiInfo? = null, needResetAddresses: Boolean = false)
    /**
     * entryPointType has no default and follows a defaulted parameter. Callers that skip
     * onlyForEnableService must pass it by name.
     */
    fun openYaTaxiProfile(
        activity: AppCompatActivity,
        loader: View?,
        onlyForEnableService: Boolean = false,
        entryPointType: ENTRY_POINT_TYPE,
    )

    enum class ENTRY_POINT_TYPE {
        MAP,
        PROFILE
    }
}
