/*
 * Runs an activity's startup sequence. Construction increments a stored launch counter, sets the
 * language and reports a session event. run() then fetches a push token when Google services are
 * available, records the user's position if location is permitted, and refreshes user and function
 * data in parallel. When that refresh ends, whether it succeeds or fails, the host either opens
 * the first tutorial not yet shown or, if it is a MainActivity, continues through
 * afterSplashAction.
 */
package ru.garratra

import android.Manifest
import android.annotation.SuppressLint

import androidx.preference.PreferenceManager

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.location.LocationProvider
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.fcm.model.BasePushModel
import ru.garratra.main.MainActivity
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.Utils

@SuppressLint("CheckResult")
class Splash(
    private val ctx: BaseActivity,
    private val _applicationRepository: ApplicationRepository
) {

    init {
        // The counter is increased here, before run(), so showTutorials reads a value that
        // includes this launch. The first launch stores 1 and skips tutorials, and the second
        // stores 2 and qualifies.
        updateLaunchesCount()

        Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), ctx)
        Analytics.reportEvent("Session start", false)
    }

    fun run() {
        if(CommonUtils.isGoogleApiAvailability(ctx)){
            AuthUtils.retrieveCurrentToken(ctx.applicationContext as MGPApplication)
        }
        checkLocation()
        loadData()
    }

    private fun loadData() {
        // mergeArray subscribes to both Completables at once on the io scheduler. doFinally runs
        // on the main thread after both finish or after the first error, so a failed refresh still
        // ends the splash.
        Completable.mergeArray(_applicationRepository.updateUser(), _applicationRepository.updateFunctions())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    onSplashFinished()
                }
                .subscribe()
    }

    private fun checkLocation() {
        // Without these permissions no position is requested, and startup goes straight on to the
        // data refresh.
        if (!PermissionsUtils.checkPermissions(ctx, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            return

        // The activity's container is wrapped in a LateInitDI so that the LocationProvider, scoped
        // to ctx through on(ctx), is resolved lazily when the next line first uses it.
        val di = LateInitDI()
        di.baseDI = ctx.di
        val _locationProvider: LocationProvider by di.baseDI.on(ctx).instance()
        _locationProvider.setCurrentUserPosition(ctx)
    }

    private fun onSplashFinished() {
        showTutorials()
    }

    private fun showTutorials() {
        val _sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx)

        val intent = ctx.intent

        val intentData = intent.extras
        val pushModel = intentData?.getSerializable("_data")
        val isFromPush = pushModel is BasePushModel
        // Показываем первый ещё не показанный туториал
        if (intent.data == null && !isFromPush && _sharedPrefs.getInt("LAUNCHES_COUNT", Int.MAX_VALUE) > 1) {
            if (!TutorialActivity.isTutorialShown(ctx, 26))
                showTutorial(26)
            else if (!TutorialActivity.isTutorialShown(ctx, 24))
                showTutorial(24)
            else if (!TutorialActivity.isTutorialShown(ctx, 23))
                showTutorial(23)
            else if (!TutorialActivity.isTutorialShown(ctx, 17) && FunctionSwitcherHelper.isParkingPaymentEnabled())
                showTutorial(17)
            else if (!TutorialActivity.isTutorialShown(ctx, 18))
                showTutorial(18)

            else
                if (ctx is MainActivity)
                    ctx.afterSplashAction()

        } else {
            if (ctx is MainActivity)
                ctx.afterSplashAction()
        }
    }

    private fun updateLaunchesCount() {
        val _sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val launchesCount = _sharedPrefs.getInt("LAUNCHES_COUNT", 0)
        val editor = _sharedPrefs.edit()
        editor.putInt("LAUNCHES_COUNT", launchesCount + 1)
        editor.apply()
    }

    private fun showTutorial(tutorialType: Int) {
        TutorialActivity.Companion.startActivityTutorial(ctx, tutorialType)
        // The fade transition is applied right after the start call, so it replaces the default
        // animation for this tutorial launch.
        ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
