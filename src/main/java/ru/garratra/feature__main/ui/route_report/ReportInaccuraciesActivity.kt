/*
 * Opens a screen that shows one fragment built from four strings handed in by the caller.
 * startActivity packs the strings into the launch intent under private keys. onCreate reads them
 * back into fields, clears the view model's report state, and on first creation puts the fragment
 * into the content container. On recreation the fields are refilled from the same intent, but the
 * fragment is left as restored.
 */
package ru.garratra.feature__main.ui.route_report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.di.mainModule

class ReportInaccuraciesActivity : BaseActivity(screenName = "MAIN", diModule = { import(mainModule) }) {

    // Empty set, so this screen declares no destination ids as top-level.
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
    }

    // Activity-scoped view model, created by the factory from the DI container
    private val viewModel: ReportInaccuraciesViewModel by ViewModelLazy(
        ReportInaccuraciesViewModel::class,
        { viewModelStore },
        { (this as DIAware).direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )

    // These hold the intent extras and stay empty until onCreate runs, so read them only after
    // that.
    private var pointA: String = ""
    private var pointB: String = ""
    private var geometry: String = ""
    private var data: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_inaccuracies)

        // A missing extra yields null, which becomes "", so the fragment always gets four non-null
        // strings.
        if (intent != null) {
            pointA = intent.getStringExtra(POINT_A) ?: ""
            pointB = intent.getStringExtra(POINT_B) ?: ""
            geometry = intent.getStringExtra(GEOMETRY) ?: ""
            data = intent.getStringExtra(DATA) ?: ""
        }

        // Reset report state
        viewModel.clearReportState()

        // Skipped on recreation, so the fragment restored into the container keeps its state.
        if (savedInstanceState == null) {
            showFragment(
                ReportInaccuraciesFragment.create(pointA, pointB, geometry, data)
            )
        }
    }

    private fun showFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.activity__report_inaccuracies__content_container, fragment)
        // commitAllowingStateLoss commits even after state has been saved, so the transaction is
        // lost rather than throwing if state is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object {

        /**
         * onCreate and startActivity share these keys, so changing one side alone breaks the
         * hand-off.
         */
        private const val POINT_A = "point_a"
        private const val POINT_B = "point_b"
        private const val GEOMETRY = "geometry"
        private const val DATA = "data"

        /**
         * Java callers can call this without going through Companion.
         */
        @JvmStatic
        fun startActivity(ctx: Context, pointA: String, pointB: String, geometry: String, data: String) {
            ctx.startActivity(
                Intent(ctx, ReportInaccuraciesActivity::class.java).apply {
                    putExtra(POINT_A, pointA)
                    putExtra(POINT_B, pointB)
                    putExtra(GEOMETRY, geometry)
                    putExtra(DATA, data)
                }
            )
        }
    }
}
