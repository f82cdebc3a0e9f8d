/*
 * Hosts the electric station session screens and decides which fragment to show from the launch
 * extras and the shared electric session LiveData. Callers start it for a result with
 * RC_ELECTRIC_STATION through one of the newInstance variants. The extras choose between the
 * summary screen, an immediate error screen, or live observation of the session. While it
 * observes, each session state maps to a fragment through ElectricStationFragmentNavigationHelper.
 * An existing activation or timer fragment is reused rather than added again. The session observer
 * is removed in onDestroy.
 */
package ru.garratra.ui.electro_stations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.data.electric.StopReason
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.electro_stations.helpers.ElectricStationFragmentNavigationHelper
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

class ElectricStationActivity : BaseActivity() {

    companion object {
        /**
         * Result code that ElectricStationActivationFragment sets just before finishing this
         * activity, once the session becomes pending.
         */
        const val CHARGING_IS_STARTED_RESULT_CODE = 2555

        /**
         * Intent extra keys read back in onCreate and in the session observer.
         */
        private const val STATION_NUMBER = "station_number"
        private const val ERROR_TEXT = "error_text"
        private const val CHARGING_SUMMARY = "charging_summary"
        private const val STRICT_ERROR = "double_session_error"

        /**
         * Launch without extras: the header falls back to the selected or saved station id, and
         * the session is observed.
         */
        fun newInstance(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, ElectricStationActivity::class.java),
                ActivityRequestHandler.RC_ELECTRIC_STATION
            )
        }

        /**
         * stationNumber fills the header directly. errorText is passed to every error fragment
         * that the observer shows.
         */
        fun newInstance(activity: Activity, stationNumber: String?, errorText: String?) {
            val intent = Intent(activity, ElectricStationActivity::class.java)
            intent.putExtra(STATION_NUMBER, stationNumber)
            intent.putExtra(ERROR_TEXT, errorText)
            activity.startActivityForResult(
                intent,
                ActivityRequestHandler.RC_ELECTRIC_STATION
            )
        }

        /**
         * The summary flag makes onCreate show the summary at once without registering a session
         * observer.
         */
        fun newInstanceForSummary(activity: Activity) {
            val intent = Intent(activity, ElectricStationActivity::class.java)
            intent.putExtra(CHARGING_SUMMARY, true)
            activity.startActivityForResult(
                intent,
                ActivityRequestHandler.RC_ELECTRIC_STATION
            )
        }

        /**
         * The strict error flag shows the error fragment with errorText immediately and skips
         * observation. It is only honoured when the summary flag is absent.
         */
        fun newInstanceStrictError(activity: Activity, stationNumber: String?, errorText: String?) {
            val intent = Intent(activity, ElectricStationActivity::class.java)
            intent.putExtra(STRICT_ERROR, true)
            intent.putExtra(STATION_NUMBER, stationNumber)
            intent.putExtra(ERROR_TEXT, errorText)
            activity.startActivityForResult(
                intent,
                ActivityRequestHandler.RC_ELECTRIC_STATION
            )
        }
    }

    /**
     * Public so that hosted fragments, such as the activation fragment, can switch screens through
     * the activity.
     */
    val electricStationFragmentNavigationHelper = ElectricStationFragmentNavigationHelper(supportFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_stations_session_and_charge)
        setListeners()
        val stationNumber = intent.getStringExtra(STATION_NUMBER)
        // Header number priority: the extra if it is non-empty, then the selected station's id if
        // it is non-empty, then getSavedStationId. For example, with no extra and an empty
        // selected id, the saved id is shown as "№ <saved id>".
        if (stationNumber.isNullOrEmpty()) {
            val stationId = MapHelpersKit.electricStationsHelper?.selectedEStation?.value?.id
            findViewById<TextView>(R.id.chargerNumber).text =
                "№ ${stationId.takeIf { !it.isNullOrEmpty() } ?: MapHelpersKit.electricStationsHelper?.getSavedStationId(this)}"
        } else {
            findViewById<TextView>(R.id.chargerNumber).text = "№ $stationNumber"
        }
        val chargingSummary = intent.getBooleanExtra(CHARGING_SUMMARY, false)
        // Checks run in this order: summary, then strict error, then observation. setObservers is
        // only reached when chargingSummary is false, so its own check always passes here.
        if (intent.getBooleanExtra(
                CHARGING_SUMMARY,
                false
            )
        ) electricStationFragmentNavigationHelper.showElectricChargingSummaryFragment()
        else if(intent.getBooleanExtra(STRICT_ERROR, false)) {
            electricStationFragmentNavigationHelper.showBookingErrorFragment(intent.getStringExtra(ERROR_TEXT))
        } else setObservers(chargingSummary)
    }

    /**
     * Both methods swap the same background ImageView. The activation fragment calls
     * setActivationBackgroundImage from onViewCreated.
     */
    fun setErrorBackgroundImage() {
        findViewById<ImageView>(R.id.background).setImageResource(R.drawable.ill_echarge_error)
    }

    fun setActivationBackgroundImage() {
        findViewById<ImageView>(R.id.background).setImageResource(R.drawable.ill_echarge_activation)
    }

    private fun setListeners() {
        // The close button goes through onBackPressed so that the fragment back hook below runs as
        // well.
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setObservers(chargingSummary: Boolean) {
        if (!chargingSummary) {
            MapHelpersKit.electricStationsHelper?.electricSession?.observe(this) {
                Timber.d("ElectricStationActivity, $it")
                // A null session shows the error screen with the launch ERROR_TEXT, which is null
                // when the activity was started without it.
                if (it == null) {
                    electricStationFragmentNavigationHelper.showBookingErrorFragment(intent.getStringExtra(ERROR_TEXT))
                } else {
                    when {
                        (it.isChargeStopped || it.isChargeEnded) -> {
                            // If the activation fragment is present, it handles stop and end
                            // through its own observer, so this branch only navigates when that
                            // fragment is absent.
                            val electricStationActivationFragment = supportFragmentManager.fragments.find { fragment ->
                                fragment is ElectricStationActivationFragment
                            }
                            if (electricStationActivationFragment == null) {
                                // ConnectingError leads to the error screen; any other stop reason
                                // leads to the summary.
                                if(it.stop_reason == StopReason.ConnectingError) {
                                    electricStationFragmentNavigationHelper.showBookingErrorFragment(intent.getStringExtra(ERROR_TEXT))
                                } else {
                                    electricStationFragmentNavigationHelper.showElectricChargingSummaryFragment()
                                }
                            }
                        }
                        it.isStopped -> {
                            electricStationFragmentNavigationHelper.showCancelBookingFragment()
                        }
                        it.isReserveEnded -> {
                            electricStationFragmentNavigationHelper.showBookingTimeIsOverFragment()
                        }
                        it.isFailed -> {
                            electricStationFragmentNavigationHelper.showBookingErrorFragment(intent.getStringExtra(ERROR_TEXT))
                        }
                        // Activate and pending both show the activation fragment, but only once,
                        // so repeated updates do not stack copies of it.
                        it.isActivate || it.isPending -> {
                            val electricStationActivationFragment = supportFragmentManager.fragments.find { fragment ->
                                fragment is ElectricStationActivationFragment
                            }
                            if (electricStationActivationFragment == null) {
                                electricStationFragmentNavigationHelper.showElectricStationActivationFragment()
                            }
                        }
                        // The first reserved update creates the timer fragment. Later updates only
                        // call updateTimer on it, and a null seconds_remain becomes 0.
                        it.isReserved -> {
                            val electricStationBookingTimerFragment =
                                supportFragmentManager.fragments.find { fragment ->
                                    fragment is ElectricStationBookingTimerFragment
                                }
                            if (electricStationBookingTimerFragment == null) {
                                electricStationFragmentNavigationHelper.showBookingTimerFragment(it.seconds_remain ?: 0)
                            } else {
                                (electricStationBookingTimerFragment as ElectricStationBookingTimerFragment).updateTimer(
                                    it.seconds_remain ?: 0
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun removeObservers() {
        MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(this)
    }

    /**
     * super runs first and may pop or finish. If any fragments remain afterwards, the last one
     * gets its own onBackPressed when it is an ElectricStationFragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.fragments.isEmpty()) {
            return
        }
        val fragment = supportFragmentManager.fragments.last()
        if (fragment is ElectricStationFragment) {
            fragment.onBackPressed()
        }
    }

    /**
     * Removes every observer that was registered on the session LiveData with this activity as
     * owner.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeObservers()
    }
}
