/*
 * Hosts the bike ride screen and chooses which fragment to show from the bike access state, the
 * last rental and the active rental. onCreate reads the intent extras and, on a later main-loop
 * pass, either shows the enable fragment, asks the view model for the last rent, or shows a passed
 * active rental directly. The view model's LiveData drive a chain. An enabled bike starts polling
 * the last rent every CHECK_ACTIVE_SESSION_DELAY. An empty last rent triggers an active rental
 * request, and the rental result picks the active ride fragment or the main ride fragment. Polling
 * is stopped in onPause and onDestroy and restarted in onResume, and the companion object builds
 * the intents that open this screen.
 */
package ru.garratra.ui.bike.start_ride

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.databinding.ActivityStartRideBinding
import ru.garratra.ui.bike.BaseBikeActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketActivity
import ru.garratra.ui.bike.common.fragments.BikeEnableFragment
import ru.garratra.ui.bike.profile.BikeProfileActivity
import ru.garratra.ui.bike.start_ride.helpers.BikeFragmentNavigationHelper
import ru.garratra.utils.dihelpers.DiDependencyResolver

class StartRideActivity : BaseBikeActivity() {
    private lateinit var binding: ActivityStartRideBinding

    private var startRideViewModel: StartRideViewModel? = null

    private var bikeFullUserInfo: BikeFullUserInfo? = null
    /**
     * Null until read from the intent; only an explicit false counts as blocked, because the
     * checks use == false or != false.
     */
    private var bikeEnabled: Boolean? = null
    private val bikeFragmentNavigationHelper =
        BikeFragmentNavigationHelper(supportFragmentManager)
    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * True until the first onPause, so the permission check in onResume is skipped on the first
     * resume and runs on later ones.
     */
    private var isInitialFragment = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStartRideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startRideViewModel = StartRideViewModel(application)

        bikeFullUserInfo = intent.extras?.getParcelable(BIKE_USER_iNFO)
        val activeRental: BikeRental? = intent.extras?.getParcelable(BIKE_ACTIVE_RIDE)
        // The default true applies when extras exist without this key; with no extras at all the
        // value is null, which the checks also treat as not blocked.
        bikeEnabled = intent.extras?.getBoolean(BIKE_ENABLED, true)


        // Runs after onCreate has returned, so the observers from setObserve are already
        // registered when the first request is made; if none of the three cases holds, nothing is
        // shown here.
        Handler(Looper.getMainLooper()).post {
            if (bikeEnabled == false) {
                showEnabledFragment()
            } else if (bikeFullUserInfo != null) {
                startRideViewModel?.getLastRent()
            } else if (activeRental != null) {
                hideProgressBar()
                bikeFragmentNavigationHelper.showActiveRideFragment(activeRental)
            }
        }

        setObserve()
        setListeners()
        BikeUtils.startTutorialActivity(this, false)
    }

    private fun showEnabledFragment() {
        // скрываем прогрессбар
        hideProgressBar()
        // Once the user re-enables access, checkRideInfo reloads the user info and opens the
        // matching screen, finishing this activity when the response succeeds.
        bikeFragmentNavigationHelper.showEnableFragment(object : BikeEnableFragment.OnBikeAccess {
            override fun enableSuccess() {
                checkRideInfo(this@StartRideActivity)
            }
        })
    }


    /**
     * отправлять запрос на проверку статуса аренды каждые CHECK_ACTIVE_SESSION_DELAY
     */
    private fun checkRentStatus() {
        startRideViewModel?.getLastRent()

        // Each run schedules the next one, so polling repeats every 10000 ms until the handler's
        // callbacks are removed in onPause, in onDestroy or on a disabled result.
        timerHandler.postDelayed({
            checkRentStatus()
        }, CHECK_ACTIVE_SESSION_DELAY)
    }

    private fun setListeners() {
        binding.closeButton.setOnClickListener { finish() }
        binding.profileButton.setOnClickListener {
            // When the active ride fragment is on screen, this activity is finished before the
            // profile opens.
            if (bikeFragmentNavigationHelper.isActiveRideFragmentVisible()) {
                finish()
            }

            BikeProfileActivity.newInstance(this)
        }
    }

    private fun setObserve() {
        startRideViewModel?.bikeEnabled?.let {
            it.observe(this) { bikeEnabled ->
                if (!bikeEnabled) {
                    // обнулить вызов метода getLastRent()
                    timerHandler.removeCallbacksAndMessages(null)
                    startRideViewModel?.dispose()
                    showEnabledFragment()

                } else {
                    checkRentStatus()
                }
                // Stored after the branch, so the bikeRental observer below sees the latest state
                // and ignores rentals once access is off.
                this.bikeEnabled = bikeEnabled
            }
        }

        startRideViewModel?.bikeLastRental?.let {
            it.observe(this) { bikeLastRental ->
                // если последней аренды нет, то проверяем, есть ли активная аренда
                if (bikeLastRental != null) {
                    // скрываем прогрессбар
                    hideProgressBar()
                    bikeFragmentNavigationHelper.showStopFragment(bikeLastRental)
                } else {
                    startRideViewModel?.getActiveRental()
                }
            }
        }

        startRideViewModel?.bikeRental?.let {
            // Rental results are ignored unless access is known to be enabled, so a null
            // bikeEnabled from a launch without extras also drops them.
            it.observe(this) { bikeRental ->
                if (bikeEnabled == true) {
                    // скрываем прогрессбар
                    hideProgressBar()
                    if (bikeRental != null) {
                        bikeFragmentNavigationHelper.showActiveRideFragment(bikeRental)
                    } else {
                        // Without user info there is nothing to show in the main ride fragment, so
                        // the result is dropped after the progress bar has been hidden.
                        bikeFullUserInfo ?: return@observe
                        bikeFragmentNavigationHelper.showRideMainFragment(bikeFullUserInfo!!)
                    }
                }
            }
        }
    }

    /**
     * Скрыть ProgressBar
     */
    private fun hideProgressBar() {
        binding.rideProgressBar.visibility = View.GONE
    }

    companion object {
        /**
         * содержит инф-что о пользователе, об аренде, о контаке
         */
        const val BIKE_USER_iNFO = "BIKE_USER_iNFO"

        /**
         * содержит инф-цию об активной аренде
         */
        const val BIKE_ACTIVE_RIDE = "BIKE_ACTIVE_RIDE"

        /**
         * Если bikeEnabled == false, т.е. пользователь заблокировал велоччипед через приложение,
         * то нужно показать окно разблокировки велосипеда.
         */
        const val BIKE_ENABLED = "BIKE_ACCESS"

        /**
         * задержка между запросами на сервер для проверки статуса аренды
         */
        const val CHECK_ACTIVE_SESSION_DELAY: Long = 10000

        /**
         * Не используется в этом классе
         */
        const val BIKE_STOP_RENTAL = "BIKE_STOP_RENTAL"

        /**
         * проверить не возник ли активных(не оплаченных) аренд, в случае если их нет,
         * то обновить данные о пользователе.
         * @param ctx -Activity, которое вызывет данный метод. Используется для инициализации класса [StartRideActivity]
         */
        @JvmStatic
        fun checkRideInfo(ctx: Activity) {
            val activeRentProvider = DiDependencyResolver.getActiveRentProvider(ctx)
            val uiManager = DiDependencyResolver.getUiManager(ctx)
            // The loader shown here is hidden in both callbacks, whatever the outcome.
            uiManager.setLoaderVisible(true)
            (ctx.application as MGPApplication).getDefaultRequestService()
                .bikeBaseFullUserInfo()
                .enqueue(object : Callback<BikeFullUserInfo> {
                    override fun onResponse(
                        call: Call<BikeFullUserInfo>,
                        response: Response<BikeFullUserInfo>
                    ) {
                        uiManager.setLoaderVisible(false)
                        if (response.isSuccessful) {
                            // A successful response with an empty body returns without any
                            // navigation or toast.
                            val body: BikeFullUserInfo = response.body() ?: return
                            // Only a StartRideActivity caller is finished; other callers stay
                            // beneath the screen opened next.
                            if (ctx is StartRideActivity) ctx.finish()

                            // Если у пользователя есть активная аренда открываем ее
                            if (activeRentProvider.bikeLastRentalData.value != null) {
                                newInstance(ctx)
                                // Переходим на StartRideActivity
                            } else if (body.contract != null) {
                                // Если контракт заключен показываем аренду
                                BikeUtils.getActiveRental(ctx, userInfo = body)
                            } else {
                                // Если контракт отсутствует показываем покупку билета
                                BikeBuyTicketActivity.newInstance(ctx)
                            }
                        } else {
                            Toast.makeText(
                                ctx,
                                R.string.error_occurred,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onFailure(call: Call<BikeFullUserInfo>, t: Throwable) {
                        uiManager.setLoaderVisible(false)
                        Toast.makeText(
                            ctx,
                            R.string.error_occurred,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }

        /**
         * Each newInstance overload puts at most one extra, and that extra selects the branch
         * taken in onCreate's posted block; the overload without arguments puts none, which leaves
         * bikeEnabled null and relies on polling from onResume.
         */
        fun newInstance(activity: Activity, bikeRental: BikeRental) {
            val intent = Intent(activity, StartRideActivity::class.java)
            intent.putExtra(BIKE_ACTIVE_RIDE, bikeRental)
            activity.startActivity(intent)
        }

        fun newInstance(activity: Activity, bikeFullUserInfo: BikeFullUserInfo) {
            val intent = Intent(activity, StartRideActivity::class.java)
            intent.putExtra(BIKE_USER_iNFO, bikeFullUserInfo)
            activity.startActivity(intent)
        }

        fun newInstance(activity: Activity, bikeEnabled: Boolean) {
            val intent = Intent(activity, StartRideActivity::class.java)
            intent.putExtra(BIKE_ENABLED, bikeEnabled)
            activity.startActivity(intent)
        }

        fun newInstance(activity: Activity) {
            val intent = Intent(activity, StartRideActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        isInitialFragment = false
        startRideViewModel?.dispose()
        // The polling timer is cleared so no getLastRent calls run while paused; onResume starts
        // it again.
        timerHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume after creation; after a pause it asks the view model to
        // recheck permissions.
        if (!isInitialFragment) startRideViewModel?.checkPermissionEnabled()
        isInitialFragment = true
        // A blocked bike is not polled; null or true starts polling again, since onPause removed
        // the previous timer.
        if (bikeEnabled != false) checkRentStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        startRideViewModel?.dispose()
        timerHandler.removeCallbacksAndMessages(null)
    }
}
