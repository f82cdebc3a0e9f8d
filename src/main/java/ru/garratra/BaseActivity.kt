package ru.garratra

import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.android.closestDI
import org.kodein.di.bind
import org.kodein.di.diContext
import org.kodein.di.provider
import ru.garratra.base.di.activityScopedModule

/**
 * Base of the older screens. Dependencies come from the closest DI container (the application's),
 * extended with the activity itself for the activity-scoped bindings.
 */
open class BaseActivity : AppCompatActivity(), DIAware {

    private val _parentDI: DI by closestDI()

    // The activity-scoped bindings (UiManager) resolve the activity bound here.
    override val diContext: DIContext<*> get() = diContext(this)

    override val di: DI by DI.lazy(allowSilentOverride = true) {
        extend(_parentDI, copy = Copy.NonCached)
        bind<AppCompatActivity>() with provider { this@BaseActivity }
        import(activityScopedModule)
    }

    /**
     * True between onResume and onPause, so background work can tell whether the user sees the
     * screen.
     */
    var appIsVisible = false
        private set

    private val _destroyDisposables = CompositeDisposable()
    private val _pauseDisposables = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        appIsVisible = true
    }

    override fun onPause() {
        appIsVisible = false
        _pauseDisposables.clear()
        super.onPause()
    }

    override fun onDestroy() {
        _destroyDisposables.clear()
        super.onDestroy()
    }

    /**
     * Keeps the subscription until the activity is destroyed.
     */
    fun scopedByDestroy(disposable: Disposable) {
        _destroyDisposables.add(disposable)
    }

    /**
     * Keeps the subscription until the next pause.
     */
    @JvmName("scopedByPauseDisposable")
    fun Disposable.scopedByPause() {
        _pauseDisposables.add(this)
    }

    fun scopedByPause(disposable: Disposable) {
        _pauseDisposables.add(disposable)
    }

    fun setDefaultToolbar(@StringRes title: Int) {
        setDefaultToolbar(getString(title))
    }

    /**
     * Installs the layout's toolbar (id toolbar) as the action bar when the window has none, and
     * shows the title with a back arrow. A layout with its own toolbarTitle view shows the title
     * there instead of in the bar.
     */
    fun setDefaultToolbar(title: String? = null) {
        if (supportActionBar == null) {
            findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        }
        val titleView = findViewById<TextView>(R.id.toolbarTitle)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(titleView == null)
            this.title = title
        }
        titleView?.text = title
    }

    fun setToolbarBackButtonIcon(@DrawableRes icon: Int) {
        supportActionBar?.setHomeAsUpIndicator(icon)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
