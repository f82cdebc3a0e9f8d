/*
 * Shows the summary of a finished scooter rent (price, distance, duration) and waits for the final
 * price. newInstance packs the scooter, session id and rent time into arguments. initUI fills the
 * views from the session cached in the shared ScooterReserveHelper map and starts polling through
 * getScooterSession. The final price comes either from a poll reply or from a Session event on
 * EventBus, and both paths end in updatePriceView. onDestroy unregisters from EventBus, drops this
 * scooter's cached session, refreshes the rent button and cancels pending polls.
 */
package ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.FragmentScooterEndedBookingBinding
import ru.garratra.ui.scooters.urent.profile.history.UrentHistoryFragmentsHostActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils

import timber.log.Timber

class ScooterEndedRentFragment: Fragment(), DIAware {

    companion object {
        private const val SCOOTER_FULL = "scooter_full"
        private const val SESSION_ID = "SESSION_ID"
        private const val TIME_OF_RENT = "time_of_rent"
        /**
         * Delay in milliseconds between session polls, so a request goes out every 10 seconds
         * until the final price arrives.
         */
        private const val SCOOTER_SESSION_UPDATE_TIMER = 10000L

        /**
         * timeOfRent is in milliseconds and is divided by 1000 before display. A null sessionId
         * makes getScooterSession return at once, so no poll request is ever sent.
         */
        fun newInstance(scooterInfo: ScooterInfo, sessionId: String?, timeOfRent: Long): ScooterEndedRentFragment {
            val args = Bundle()
            val fragment = ScooterEndedRentFragment()
            args.putParcelable(SCOOTER_FULL, scooterInfo)
            args.putString(SESSION_ID, sessionId)
            args.putLong(TIME_OF_RENT, timeOfRent)
            fragment.arguments = args
            return fragment
        }
    }

    /*  ================================ fields ================================  */

    /* injected dependencies */
    override val di: DI by run<LazyDI> {
        // The container is built lazily on first access, for example when _scooterReserveHelper is
        // first read in initUI. It extends the nearest parent DI, copying its non-cached bindings.
        val parentDI = closestDI().provideDelegate(this, null)
        DI.lazy(false) {
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }

    /**
     * Its scooterResponsesMap is shared state: initUI reads this scooter's session from it and
     * onDestroy removes that session.
     */
    private val _scooterReserveHelper: ScooterReserveHelper by instance()

    /* binding */
    private var binding: FragmentScooterEndedBookingBinding by onDestroyNullable()

    private var sessionId: String? = null

    /**
     * All scheduled polls go through this one main-looper handler, so a single
     * removeCallbacksAndMessages(null) cancels every pending poll.
     */
    private var scooterSessionHandler: Handler = Handler(Looper.getMainLooper())

    private val logTag: String = this::class.java.simpleName

    /*  ================================ private methods ================================  */
    // init
    private fun initUI() {

        // Without the parcelable argument, initUI returns early and sets up neither the history
        // button nor polling.
        val scooterInfo = arguments?.getParcelable<ScooterInfo>(SCOOTER_FULL) as? ScooterInfo ?: return

        sessionId = arguments?.getString(SESSION_ID)
        // getLong yields 0 for a missing key, and the elvis operator covers null arguments, so the
        // shown time falls back to zero.
        val startRentTime = arguments?.getLong(TIME_OF_RENT) ?: 0L

        // The map is keyed by organisation name, and the session is matched by transportId against
        // the scooter code. If nothing matches, the views keep their layout defaults until an
        // update arrives.
        _scooterReserveHelper.scooterResponsesMap[scooterInfo.organisation.name]?.let {
            val session = it.value?.sessions?.firstOrNull { session -> session.transportId == scooterInfo.code }
            if (session != null) {
                Timber.d("$logTag $session")
                binding.priceView.text = CommonUtils.nicelyFormatPrice(session.rent?.currentPriceInRubles)
                binding.routeText.text = Utils.getDistanceString(requireContext(), (session.rent?.passedMeters ?: 0))
                // Worked example: startRentTime 125000 ms becomes 125 seconds before it is
                // formatted.
                binding.timeText.text = DateUtils.timeIntToString(this.requireContext(), ((startRentTime / 1000).toInt()))
                // An early price is already written above, but the progress bar stays visible
                // until a final price is confirmed.
                if (session.rent?.isFinalPrice == true) {
                    updatePriceView(session)
                }
            }
        }

        binding.ridesHistoryButton.setOnClickListener {
            UrentHistoryFragmentsHostActivity.startActivity(requireActivity())
        }

        // The first poll runs 10 seconds after the view is set up. Later polls are scheduled only
        // by the request callbacks.
        scooterSessionHandler.postDelayed({
            getScooterSession()
        }, SCOOTER_SESSION_UPDATE_TIMER)
    }

    private fun updatePriceView(session: ScooterSessionStatusResponse.Session?){
        binding.endPriceProgressbar.visibility = View.GONE
        binding.priceView.text = CommonUtils.nicelyFormatPrice(session?.rent?.currentPriceInRubles)
        binding.priceText.visibility = View.VISIBLE
        binding.priceView.visibility = View.VISIBLE
    }

    /**
     * By EventBus default, the handler runs on the posting thread, which is why the view update is
     * posted to the main looper.
     */
    @Subscribe
    fun handleRentSession(session: ScooterSessionStatusResponse.Session) {
        Timber.d("$logTag Socket Update $session")
        val scooterInfo = arguments?.getParcelable<ScooterInfo>(SCOOTER_FULL) as? ScooterInfo ?: return
        // Events for other scooters are ignored.
        if (session.transportId == scooterInfo.code) {
            if(session.rent?.isFinalPrice == true){
                Handler(Looper.getMainLooper()).post{
                    updatePriceView(session)
                }
                // Cancels queued polls only. A request already in flight can still return and
                // update the views.
                scooterSessionHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    /*  ================================ override fun ================================  */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.routeText.setCompoundDrawablesWithIntrinsicBounds(
                CommonUtils.resizeDrawable(requireContext(), R.drawable.ic_icon_route_fill, 24),
                null, null, null
        )

        binding.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_clock_stroke, 0, 0, 0)

        initUI()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentScooterEndedBookingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events are received for the fragment's
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        val scooterInfo = arguments?.getParcelable<ScooterInfo>(SCOOTER_FULL) as? ScooterInfo ?: return
        // Dropping the finished session from the shared map comes before the rent button refresh
        // below.
        _scooterReserveHelper.scooterResponsesMap[scooterInfo.organisation.name]?.value?.sessions?.removeAll{ it.transportId == scooterInfo.code }
        MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("onDestroy() ScooterEndedRentFragment")
        scooterSessionHandler.removeCallbacksAndMessages(null)
    }

    private fun getScooterSession() {
        // A null session id ends here, so no request is sent and nothing is rescheduled.
        sessionId ?: return
        (requireContext().applicationContext as MGPApplication)
            .scooterRequestService
            .getScooterRentSessionById(sessionId!!)
            .enqueue(object : Callback<ScooterSessionStatusResponse.Session> {

                override fun onResponse(call: Call<ScooterSessionStatusResponse.Session>, response: Response<ScooterSessionStatusResponse.Session>) {
                    // The reply can arrive after the fragment is detached or its view is gone.
                    // Returning here also ends the polling chain.
                    if (!isAdded || view == null) return
                    if(response.body() != null) {

                        val scooterInfo = arguments?.getParcelable<ScooterInfo>(SCOOTER_FULL) as? ScooterInfo ?: return
                        val startRentTime = arguments?.getLong(TIME_OF_RENT) ?: 0L

                        // Only a final-price reply for this scooter stops polling. A reply for
                        // another transport, or one without a final price, reschedules.
                        if(response.body()?.transportId == scooterInfo.code && response.body()?.rent?.isFinalPrice == true) {
                            binding.priceView.text = CommonUtils.nicelyFormatPrice(response.body()?.rent?.currentPriceInRubles)
                            binding.routeText.text = Utils.getDistanceString(requireContext(), (response.body()?.rent?.passedMeters ?: 0))
                            binding.timeText.text = DateUtils.timeIntToString(this@ScooterEndedRentFragment.requireContext(), ((startRentTime / 1000).toInt()))

                            Handler(Looper.getMainLooper()).post {
                                updatePriceView(response.body())
                            }
                        }else{
                            // Polling continues from this branch and after failures. Error
                            // responses stop it.
                            scooterSessionHandler.postDelayed({
                                getScooterSession()
                            }, SCOOTER_SESSION_UPDATE_TIMER)
                        }
                    } else {
                        // the error body can be read only once
                        val errorString = response.errorBody()?.string()
                        if (errorString != null) {
                            // The message parsed by checkError is shown if present, otherwise the
                            // raw error text.
                            val error = CommonUtils.checkError(errorString)
                            requireActivity().runOnUiThread {
                                Toast.makeText(requireContext(), error?.message ?: errorString, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ScooterSessionStatusResponse.Session>, t: Throwable) {
                    // A failed request schedules another poll while the view is alive.
                    t.printStackTrace()
                    // The stack trace is printed even when the view is gone, but no new poll is
                    // scheduled then.
                    if (!isAdded || view == null) return
                    scooterSessionHandler.postDelayed({
                        getScooterSession()
                    }, SCOOTER_SESSION_UPDATE_TIMER)
                }
            })
    }
}
