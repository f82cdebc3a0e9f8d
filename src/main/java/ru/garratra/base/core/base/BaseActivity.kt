package ru.garratra.base.core.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.android.closestDI
import org.kodein.di.bind
import org.kodein.di.diContext
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import ru.garratra.base.di.activityScopedModule
import ru.garratra.base.router.Router
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.LazyViewModelFactory
import ru.garratra.core__android.lifecycle.LifecycleResourcesScopeOwner
import ru.garratra.core__android.lifecycle.ResourcesScope
import ru.garratra.core__android.lifecycle.createResourcesScope
import ru.garratra.core__android.plugin.ActivityPlugin
import ru.garratra.core__android.plugin.ActivityPluginSelector
import ru.garratra.core__android.plugin.getAllPlugins
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.utils.bundler.Bundler
import ru.garratra.core__android.soft_input.Ime

/**
 * Base of the new screens. [layoutRes], when given, becomes the content view in onCreate;
 * [navHostFragmentId] names the NavHostFragment behind [navigation]; [diModule] adds the screen's
 * own bindings to the container that extends the application's.
 */
abstract class BaseActivity(
    @LayoutRes private val layoutRes: Int? = null,
    val screenName: String = "",
    @IdRes private val navHostFragmentId: Int? = null,
    private val diModule: DI.MainBuilder.(BaseActivity) -> Unit = { },
) : AppCompatActivity(), DIAware, LifecycleResourcesScopeOwner {

    // region di
    private val _parentDI: DI by closestDI()

    // Activity-scoped bindings (UiManager, YaTaxiHelper) need the activity as the context.
    override val diContext: DIContext<*> get() = diContext(this)

    // The screen module runs last, so it may override the activity bindings below.
    override val di: DI by DI.lazy(allowSilentOverride = true) {
        extend(_parentDI, copy = Copy.NonCached)
        bind<AppCompatActivity>() with provider { this@BaseActivity }
        // The activity-scoped bindings resolve the activity bound just above.
        import(activityScopedModule)
        bind<NavController>() with provider { navigation }
        bind<ViewModelProvider.Factory>() with provider { LazyViewModelFactory(di) }
        diModule(this@BaseActivity)
    }

    protected val analyticManager: AnalyticManager by instance()

    open val _router: Router by instance()

    val bundler: Bundler by instance()

    private val _plugins by lazyGet { ActivityPluginSelector(di.direct.getAllPlugins()) }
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

    // region navigation and toolbar
    /**
     * Throws when the screen has no navigation host.
     */
    val navigation: NavController by lazy(LazyThreadSafetyMode.NONE) {
        val id = requireNotNull(navHostFragmentId) { "$screenName has no navigation host" }
        (supportFragmentManager.findFragmentById(id) as NavHostFragment).navController
    }

    /**
     * The toolbar shown for destinations that choose none of their own.
     */
    open val defaultCustomToolbar: HasCustomToolbar? = null

    /**
     * Destinations that show no up button.
     */
    open val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    private var _toolbarView: View? = null

    private fun applyCustomToolbar() {
        val host = navHostFragmentId?.let(supportFragmentManager::findFragmentById)
        val current = host?.childFragmentManager?.primaryNavigationFragment
        val toolbar = ((current as? HasCustomToolbar) ?: defaultCustomToolbar)?.onCreateCustomToolbar()
        val content = requireViewById<FrameLayout>(android.R.id.content)

        _toolbarView?.let(content::removeView)
        _toolbarView = null
        val root = content.getChildAt(0)

        if (toolbar !is HasCustomToolbar.CustomToolbar.Layout) {
            root?.updatePadding(top = 0)
            return
        }
        val view = toolbar.onCreateView(content)
        content.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        _toolbarView = view
        if (host is NavHostFragment) {
            toolbar.getToolbar(view).setupWithNavController(host.navController, AppBarConfiguration(topLevelDestinationIds))
        }

        // Shift styles keep the content below the toolbar; overlap styles draw it over the content.
        val shift = toolbar.style == HasCustomToolbar.CustomToolbarStyle.Shift ||
            toolbar.style == HasCustomToolbar.CustomToolbarStyle.ShiftTransparent
        view.post { root?.updatePadding(top = if (shift) view.height else 0) }
        if (toolbar.style == HasCustomToolbar.CustomToolbarStyle.OverlapContentWithTransparentSystemWindow) {
            setTransparentSystemUI()
        }
    }
    // endregion

    override fun attachBaseContext(newBase: Context) {
        // The activity's own container does not exist yet, so the plugins come from the
        // application's.
        val plugins = ((newBase.applicationContext as? DIAware)?.di?.direct?.getAllPlugins())
            ?.let(::ActivityPluginSelector)?.attachBaseContext
            .orEmpty()
        super.attachBaseContext(plugins.fold(newBase) { context, plugin -> plugin.attachBaseContext(context) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _plugins.all.forEach { it.plugIn(this) }
        _plugins.onCreate.forEach { it.onCreate(savedInstanceState) }

        layoutRes?.let(::setContentView)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Subclasses may set their content in their own onCreate, so the navigation host is looked
        // up only now.
        if (navHostFragmentId != null && supportFragmentManager.findFragmentById(navHostFragmentId) is NavHostFragment) {
            navigation.addOnDestinationChangedListener { _, _, _ ->
                // The new destination's fragment is attached after this call, so the toolbar is
                // chosen once the transaction has run.
                window.decorView.post { if (!isDestroyed) applyCustomToolbar() }
            }
        } else {
            applyCustomToolbar()
        }
    }

    // region system ui
    /**
     * Draws the content behind transparent status and navigation bars.
     */
    fun setTransparentSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Light system bar icons, for dark content.
     */
    fun switchToDarkTheme() = setLightSystemBars(false)

    /**
     * Dark system bar icons, for light content.
     */
    fun switchToLightTheme() = setLightSystemBars(true)

    private fun setLightSystemBars(light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).run {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }

    /**
     * The container keeps the status bar inset as its top padding and draws under the navigation
     * bar.
     */
    fun removeBottomInsetsFromRootContainer(container: View) {
        ViewCompat.setOnApplyWindowInsetsListener(container) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, bottom = 0)
            insets
        }
        ViewCompat.requestApplyInsets(container)
    }

    /**
     * The view keeps the status bar height as its top padding.
     */
    fun setupTopInsets(view: View) {
        val initial = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(top = initial + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * The view keeps the status bar height as its top margin. With [consume] the insets stop at
     * this view, so its children don't apply them again.
     */
    fun setupTopMarginInsets(view: View, consume: Boolean = false) {
        val initial = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = initial + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            if (consume) WindowInsetsCompat.CONSUMED else insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * The view keeps the navigation bar height as its bottom padding.
     */
    fun setupBottomInsets(view: View) {
        val initial = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = initial + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
    // endregion

    /**
     * Focuses [view] and opens the soft keyboard for it.
     */
    fun showKeyboard(view: View) {
        view.requestFocus()
        Ime.show().to(view)
    }

    /**
     * Closes the soft keyboard opened for [view].
     */
    fun hideKeyboard(view: View) {
        Ime.hide().from(view)
    }
}
