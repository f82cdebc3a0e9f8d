/*
 * Shows the shuttle screen, whose one button leaves for MainActivity with a sber_shuttle URI and
 * closes this screen. Both the route button and back/up navigation go through the injected
 * CustomBackNavigationManager. The route button records the jump before leaving, and back/up
 * reopen TicketsActivity only when the manager reports a valid chain.
 */
package ru.garratra.ui.sber_shuttle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.BaseActivity
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.databinding.ActivitySberShuttleBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.main.MainActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

class SberShuttleActivity : BaseActivity() {

    private val _customBackNavigationManager by instance<CustomBackNavigationManager>()

    private lateinit var binding: ActivitySberShuttleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are set before super.onCreate so the content lays out full-screen behind the
        // system bars with stable insets.
        val defaultUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = defaultUiVisibility

        super.onCreate(savedInstanceState)
        binding = ActivitySberShuttleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.sberToolbar)
        setSubTitleVisibility()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val activity = this as BaseActivity
        val baseLazyDI = LateInitDI().also {
            it.baseDI = activity.di
        }
        // The UiManager is bound to this activity's DI context and is resolved lazily, on the
        // first click.
        val uiManager: UiManager by baseLazyDI.baseDI.on(activity, baseLazyDI.baseDI.diTrigger).instance()

        binding.showSberRouteButton.setOnClickListener {
            uiManager.setLoaderVisible(true)
            // Disables the button for 1000 ms so a double tap cannot launch the route twice.
            CommonUtils.tempDisabledView(binding.showSberRouteButton, 1000)
            Analytics.reportEvent("sbershuttle_route_button")
            val routeOnMapIntent = Intent(this, MainActivity::class.java)
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one, and NO_ANIMATION together with overridePendingTransition(0, 0) removes the
            // transition.
            routeOnMapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            routeOnMapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            routeOnMapIntent.data = Uri.parse("moscowtransport://sber_shuttle")

            // The manager is marked before the activity starts, so the hop is recorded by the time
            // MainActivity runs.
            _customBackNavigationManager.markNavigationFromSberShuttleActivityToSberRouteOnMap()
            startActivity(routeOnMapIntent)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (_customBackNavigationManager.isBackChainFromSberShuttleToServicesValid()) {
                    restoreTicketsActivity()
                }
                // Up is consumed even when the chain is invalid, in which case it does nothing.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setSubTitleVisibility() {
        val lang = Utils.getLocaleString(this)
        // The subtitle is made visible only for the ru and zh locales.
        if (lang == "ru" || lang == "zh") {
            binding.sberShuttleSubtitle.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // When the chain is valid, TicketsActivity starts and this activity finishes before the
        // default back handling runs.
        if (_customBackNavigationManager.isBackChainFromSberShuttleToServicesValid()) {
            restoreTicketsActivity()
        }
        super.onBackPressed()
    }

    private fun restoreTicketsActivity() {
        TicketsActivity.startActivity(this, false, false)
        finish()
    }
}
