/*
 * Runs the first-start screen: it reads a MainRequest from the arguments, renders the states of
 * FirstStartViewModel and turns clicks into view-model actions. State Idle dispatches Init.
 * MainState fades in the controls and shows the current locale. SelectLanguageState opens the
 * language dialog. GoNextState navigates to onboarding. The dialog's answer comes back through
 * onResult under _requestCodeLanguage and becomes a SelectLanguage action. The ApplyLocale event
 * then restarts the activity. Click and result subscriptions are made in onResume and tied to the
 * pause, so each resume starts a fresh set.
 */
package ru.garratra.feature__launcher.ui.first_start

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.AppLocale
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.core__android.RequestCodes
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__launcher.R
import ru.garratra.feature__launcher.databinding.LauncherFirstStartBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class FirstStartFragment : BaseFragment(screenName = "first_start"), NavigateBackHandler {

    /**
     * Set in onCreateView and read in onViewCreated, onResume and the state observer, so none of
     * these may run before the view is inflated.
     */
    private var binding: LauncherFirstStartBinding by onDestroyNullable()

    private val _bundler by instance<Bundler>()

    /**
     * Built on first access from this fragment's viewModelStore, the DI factory and the fragment
     * lifecycle.
     */
    private val _viewModel: FirstStartViewModel by ViewModelLazy(
        FirstStartViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )

    init {
        RequestCodes
    }

    /**
     * The key pairs the dialog created in the SelectLanguageState branch with the onResult stream
     * in onResume; both must use the same string or the result never arrives.
     */
    private val _requestCodeLanguage = FirstStartFragment::class.qualifiedName + ":language"

    override fun getEventFlow(): Flow<BaseEvent> = _viewModel.event

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LauncherFirstStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onEvent(event: BaseEvent) {
        // Only ApplyLocale is handled here; every other event falls through to the base fragment.
        when (event) {
            is FirstStartEvent.ApplyLocale -> applyLanguage()
            else -> super.onEvent(event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, or the bundler yields null, the error is logged and the
        // screen sets up no insets or state observer.
        val request = arguments?.let {
            _bundler.fromBundle<MainRequest>(object : TypeToken<MainRequest>() {}.type, it)
        } ?: run {
            Timber.e("Invalid request")
            return
        }
        (activity as BaseActivity).run {
            switchToDarkTheme()
            removeBottomInsetsFromRootContainer(binding.launcherFirstStartContainer)
        }

        // The bottom margin is the system-bar inset plus 24dp in pixels; a 40px bar at density 2
        // gives 40 + 48 = 88px. The insets are returned unconsumed so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.launcherFirstStartStart) { view, insets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + requireContext().dpToPx(24f)
                view.layoutParams = this
            }

            insets
        }

        _viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                FirstStartState.Idle -> {
                    // Idle only asks the view model to initialise; the real content arrives with a
                    // later state.
                    _viewModel.dispatchAction(FirstStartAction.Init)
                }
                is FirstStartState.MainState -> {
                    // The three views animate to full opacity over 500ms each time a MainState is
                    // delivered.
                    sequenceOf(
                        binding.launcherFirstStartLanguageIcon,
                        binding.launcherFirstStartLanguage,
                        binding.launcherFirstStartStart,
                    ).forEach { view ->
                        view.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .start()
                    }

                    binding.launcherFirstStartLanguageIcon.setImageResource(
                        it.currentLocale.iconResId
                    )
                    binding.launcherFirstStartLanguage.text =
                        requireContext().getString(it.currentLocale.displayNameResId)
                }
                is FirstStartState.GoNextState -> {
                    // The same request read from the arguments is passed on to the onboarding
                    // destination.
                    navigation.navigate(
                        R.id.launcher__onboarding,
                        _bundler.intoBundle(object : TypeToken<MainRequest>() {}.type, request, Bundle())
                    )
                }
                is FirstStartState.SelectLanguageState -> {
                    FirstStartSelectLanguageFragment
                        .create(
                            requestCode = _requestCodeLanguage,
                            _bundler,
                            items = it.items,
                            selectedItem = it.selectedItem
                        )
                        .show(parentFragmentManager, null)
                    // Switching straight back to the stored main state means a later delivery of
                    // the latest state finds MainState and not SelectLanguageState, so the dialog
                    // does not open again.
                    _viewModel.dispatchAction(FirstStartAction.BackToMainState(it.mainState))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Throttled clicks are logged to analytics and then sent as actions; scopedByPause ends
        // the subscription at pause, so subscribing again on each resume does not stack handlers.
        binding.launcherFirstStartStart.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("first_start_click_start")
                    _viewModel.dispatchAction(FirstStartAction.ClickNext)
                }
            ).scopedByPause()
        binding.launcherFirstStartLanguage.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("first_start_click_select_language")
                    _viewModel.dispatchAction(FirstStartAction.ClickSelectLanguage)
                }
            ).scopedByPause()
        // A result is acted on only when the choice differs from the current locale. The cast
        // requires the dialog items to be AppLocale values.
        FirstStartSelectLanguageFragment.onResult(this, _requestCodeLanguage, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it.selectionHasDiffer) {
                        _viewModel.dispatchAction(FirstStartAction.SelectLanguage(it.selectedItem as AppLocale))
                    }
                }
            ).scopedByPause()
    }


    // Restarts the activity without animation so the new locale takes effect
    private fun applyLanguage() {
        val activity = requireActivity()
        // A new instance of the same activity class is started before this one finishes; the zero
        // transition suppresses the switch animation.
        activity.startActivity(Intent(activity, activity.javaClass))
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    override fun onNavigateBack(): NavigateBackHandler.Result {
        // Back always reports Exit from this screen, whatever state the view model is in.
        return NavigateBackHandler.Result.Exit
    }

}
