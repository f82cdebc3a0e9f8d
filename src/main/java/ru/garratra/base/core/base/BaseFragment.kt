/*
 * Base of fragment screens and the fragment twin of BaseDialogFragment: a per-fragment DI
 * container on top of the closest parent's, lifecycle resource scopes, and handling of screen
 * events. LiveData Events go through eventsObserver, whose text messages pass to showText, a toast
 * unless the caller supplies another sink. The optional flow from getEventFlow is collected into
 * onEvent from onViewCreated while the fragment is resumed. Here di is not final, so subclasses
 * may replace the container.
 */
package ru.garratra.base.core.base

import android.view.View
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.router.Router
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.launchUI
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.basicFragmentModule
import ru.garratra.core__android.lifecycle.LifecycleResourcesScopeOwner
import ru.garratra.core__android.lifecycle.ResourcesScope
import ru.garratra.core__android.lifecycle.createResourcesScope
import timber.log.Timber

/**
 * dependency adds the fragment's own bindings and receives the fragment itself, so those bindings
 * may use it.
 */
abstract class BaseFragment(
    dependency: DI.MainBuilder.(BaseFragment) -> Unit = { },
    val screenName: String = ""
): Fragment(), DIAware, LifecycleResourcesScopeOwner {

    // region di
    private val parentDI by closestDI()
    // Built on first access, which resolves closestDI, so the fragment must be attached by then.
    // NonCached copies the parent bindings that hold no cache, so they resolve in this container,
    // while singletons stay shared with the parent.
    override val di: DI by DI.lazy {
        extend(parentDI, copy = Copy.NonCached)
        dependency(this@BaseFragment)
        // Runs after dependency and only once per container, and with allowOverride its bindings
        // may override earlier ones.
        importOnce(basicFragmentModule(this@BaseFragment), allowOverride = true)
    }

    // Activity-scoped bindings (UiManager, YaTaxiHelper) need the host activity as the context.
    override val diContext: DIContext<*> get() = diContext { requireActivity() }

    protected val analyticManager: AnalyticManager by instance()

    private val _router: Router by instance()
    // endregion

    // region resources scope
    override val onCreateResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_CREATE)
    }

    override val onStartResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_START)
    }

    override val onResumeResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_RESUME)
    }

    override val onPauseResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_PAUSE)
    }

    override val onStopResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_STOP)
    }

    override val onDestroyResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_DESTROY)
    }
    // endregion

    // region events
    protected fun eventsObserver(
        progressView: View? = null,
        showText: (String) -> Unit = { showMessage(it) }
    ) = Observer<Events> { event ->
        when (event) {
            is Events.Error -> {
                // getMessage may return null; then showText is not called, but the progress view
                // is still hidden.
                event.getMessage(requireContext(), event.throwable)?.let(showText)
                progressView?.visibility = View.GONE
            }

            is Events.ErrorWithMessage -> {
                showText(event.message)
                progressView?.visibility = View.GONE
            }

            Events.Unauthorized -> {
                // requireActivity throws if the fragment is detached when this event arrives.
                _router.showAuth(requireActivity())
                progressView?.visibility = View.GONE
            }

            Events.NoConnectivity -> {
                showText(getString(R.string.application___error__no_internet_connection))
                progressView?.visibility = View.GONE
            }

            Events.Loading -> {
                progressView?.visibility = View.VISIBLE
            }

            Events.HideLoading -> {
                progressView?.visibility = View.GONE
            }

            is Events.ErrorWithExit -> {
                Timber.e(event.throwable)
                event.getMessage(requireContext(), event.throwable)?.let(showText)
                // Both exit cases leave the progress view as it is and hand a back press to the
                // activity; when detached, nothing happens.
                activity?.onBackPressed()
            }

            Events.Exit -> {
                activity?.onBackPressed()
            }

            is Events.ErrorWithMessageRes -> {
                showText(requireContext().getString(event.message))
                progressView?.visibility = View.GONE
            }
        }
    }

    // Null means there is nothing to collect. A flow returned here delivers each value to onEvent
    // while the fragment is resumed.
    protected open fun getEventFlow(): Flow<BaseEvent>? = null

    // Only ShowError is handled, as an error dialog titled with its message. Other events are
    // dropped unless a subclass overrides this.
    protected open fun onEvent(event: BaseEvent) {
        if (event is BaseEvent.ShowError) {
            showErrorMessageDialog(title = event.message)
        }
    }

    protected fun showErrorMessageDialog(
        title: String? = null,
        message: String? = null,
        onConfirmClick: (() -> Unit)? = null
    ) {
        // A null title or message falls back to the common error strings. The confirm click runs
        // onConfirmClick only when one is given.
        DialogBuilder(requireActivity()).showDialog(
            title ?: getString(R.string.application___error),
            message ?: getString(R.string.application___error__common),
            getString(R.string.application___got_it),
            null,
            false,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    onConfirmClick?.invoke()
                }
            }
        )
    }
    // endregion

    // region utils
    private suspend fun waitForResumed() = lifecycle.withResumed { }

    // Launched in the view lifecycle's scope, so it must be called while the view exists and ends
    // with it. It first waits until the fragment is resumed, then collects. With repeatAt,
    // collection stops below that state and restarts when it returns; with null, it runs once
    // until the scope ends. For example, with the default CREATED, nothing is collected before the
    // first resume.
    protected fun <T> Flow<T>.collectOnUi(
        repeatAt: Lifecycle.State? = Lifecycle.State.CREATED,
        action: (value: T) -> Unit
    ): Job = viewLifecycleOwner.lifecycleScope.launchUI {
        waitForResumed()

        if (repeatAt != null) {
            repeatOnLifecycle(repeatAt) {
                // action does not suspend, so collectLatest runs each call to the end and never
                // cancels it for a newer value.
                collectLatest(action)
            }
        } else {
            collectLatest(action)
        }
    }

    protected fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    protected fun showMessage(@StringRes message: Int) {
        // getString needs the fragment attached and throws otherwise.
        showMessage(getString(message))
    }

    /**
     * The navigation controller of the host this fragment sits in; throws outside a NavHost.
     */
    protected val navigation: NavController
        get() = findNavController()
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses that override onViewCreated must call super, or the event flow is never
        // collected.
        getEventFlow()?.collectOnUi(Lifecycle.State.RESUMED, ::onEvent)
    }
}
