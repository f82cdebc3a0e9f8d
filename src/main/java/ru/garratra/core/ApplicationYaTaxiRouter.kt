/*
 * Starts taxi flows from an activity through YaTaxiHelper. openTurboApp borrows the Kodein
 * container of the passed activity and resolves a helper tagged ya_taxi_default from it.
 * openYaTaxiProfile instead builds its own helper, whose callback opens the profile screen, and
 * watches that helper's alert dialogs to hide a loader.
 */
package ru.garratra.core

import android.app.Application
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.ui.yandex_taxi.ui.activity.YandexTaxiProfileActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiAlertDialogHelper
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper

class ApplicationYaTaxiRouter(application: Application) : YaTaxiRouter, DIAware {

    /**
     * Assigned only in openTurboApp, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var di: DI

    override fun openTurboApp(activity: AppCompatActivity, taxiInfo: YaTaxiInfo?, discardPreviousInfo: Boolean) {
        // The cast fails for activities that are not a BaseActivity, and di must be set before
        // yaTaxiHelper is first read, since the delegate resolves from it.
        di = (activity as BaseActivity).di
        val yaTaxiHelper: YaTaxiHelper by on(activity).instance(tag = "ya_taxi_default")
        yaTaxiHelper.openTurboApp(taxiInfo, discardPreviousInfo)
    }

    override fun openYaTaxiProfile(activity: AppCompatActivity, loader: View?, startOnlyForEnableService: Boolean, entryPointType: YaTaxiRouter.ENTRY_POINT_TYPE) {
        val yaTaxiHelper = YaTaxiHelper(activity, true) {
            YandexTaxiProfileActivity.startActivity(activity, startOnlyForEnableService)
        }

        yaTaxiHelper.openTurboApp(entryPointType = entryPointType)

        yaTaxiHelper.currentAlertDialog.observe(activity, object : Observer<YaTaxiAlertDialogHelper.YandexTaxiAlertDialogInfo?> {
            override fun onChanged(value: YaTaxiAlertDialogHelper.YandexTaxiAlertDialogInfo?) {
                // When a dialog closes, the loader is hidden and this observer removes itself, so
                // later dialogs are no longer tracked.
                value?.alertDialog?.setOnDismissListener {
                    loader?.visibility = View.GONE
                    yaTaxiHelper.currentAlertDialog.removeObserver(this)
                }
            }


        })
    }
}
