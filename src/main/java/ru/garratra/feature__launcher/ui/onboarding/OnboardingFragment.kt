/*
 * Shows the onboarding tutorial over a white, light-themed activity. Once the tutorial reports a
 * result, it marks first launch done and opens the main screen. Both onCreate and onResume read
 * the MainRequest from the arguments through Bundler and stop with an error log if it is missing,
 * so without it neither the tutorial nor the navigation happens. The result subscription is made
 * in onResume and scoped by pause, so it is made again on each resume.
 */
package ru.garratra.feature__launcher.ui.onboarding

import android.graphics.Color
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.core.orFalse
import ru.garratra.core__android.RequestCodes
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class OnboardingFragment : BaseFragment(screenName = "onboarding"), NavigateBackHandler {

    private val _bundler: Bundler by instance()
    private val _router: Router by instance()
    private val _tutorialRouter: TutorialRouter by instance()
    private val _settingsManager: SettingsManager by instance()

    /**
     * Shared by showTutorial and tutorialOnResult; the two must use the same key for the result to
     * reach this fragment.
     */
    private val _requestCodeTutorial = OnboardingFragment::class.qualifiedName + ":tutorial"

    init {
        RequestCodes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<MainRequest>() {}.type, it) as MainRequest?
        }
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        val activity = this.activity as BaseActivity
        activity.window.decorView.setBackgroundColor(Color.WHITE)
        activity.switchToLightTheme()

        _tutorialRouter.showTutorial(
            requestCode = _requestCodeTutorial,
            screenName = "onboarding",
            bundler = _bundler,
            fragmentManager = parentFragmentManager,
            tutorialType = TutorialRouter.Companion.TutorialType.Onboarding,
            dismissOnComplete = false,
        )
    }

    override fun onResume() {
        super.onResume()

        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<MainRequest>() {}.type, it) as MainRequest?
        }
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        _tutorialRouter
            .tutorialOnResult(this, _requestCodeTutorial, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // A non-Completed result makes the safe cast null, which leaves the outcome to
                // orFalse; a Completed result with isTutorialSeenCompletely true is not reported
                // as a skip.
                if (!(it as? TutorialResult.Completed)?.isTutorialSeenCompletely.orFalse()) {
                    analyticManager.reportEvent("onboarding_click_skip")
                }
                // Runs for every result, skipped or not, so onboarding is marked done before the
                // main screen opens.
                _settingsManager.setFirstLaunch()
                _router.showMain(requireActivity(), request)
            }
            .scopedByPause()
    }

    /**
     * A back press always answers Exit, whatever the tutorial is showing.
     */
    override fun onNavigateBack() = NavigateBackHandler.Result.Exit
}
