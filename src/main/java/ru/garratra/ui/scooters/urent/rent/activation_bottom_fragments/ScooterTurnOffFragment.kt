/*
 * Ends a scooter rental using a photo and location held in the shared
 * `ScooterUrentHelper.urentCameraData`, then waits until the server reports the rent as ended. On
 * view creation it sends `cancelRentSession` only when the photo id from its arguments matches
 * that data. A returned session supplies `sessionId`, which drives a poll every ten seconds
 * through `getScooterSession`; an EventBus `Session` event with the same id can also finish it.
 * Either path clears the camera data and asks `ScooterRentStatusActivity` to show the ended
 * booking, while server errors open `ScooterEndRentActivity` instead. `onDestroy` drops pending
 * polls and unregisters from the bus.
 */
package ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterFull
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterRentEndRequest
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.FragmentScooterTurnOffBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.scooters.ScooterEndRentActivity
import ru.garratra.ui.scooters.urent.ScooterUrentHelper
import ru.garratra.ui.scooters.urent.rent.ScooterRentStatusActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.ScooterReserveHelper

import timber.log.Timber

class ScooterTurnOffFragment : Fragment(), DIAware {

    /**
     * Assigned in `onCreateView`, so it is read only from `onViewCreated` onward.
     */
    private var binding by onDestroyNullable<FragmentScooterTurnOffBinding>()

    override val di by subDI(closestDI()) {}

    private val _scooterReserveHelper by instance<ScooterReserveHelper>()
    private var scooterInfo: ScooterInfo? = null

    private var scooterPhotoId: String? = null

    private var cancelRentSessionCall: Call<ScooterSessionStatusResponse.Session>? = null

    /**
     * Stays null until `cancelRentSession` returns a session body. Until then polling returns at
     * once and `handleRentSession` matches only events whose session id is also null.
     */
    private var sessionId: String? = null

    /**
     * Bound to the main looper, so delayed polls run on the UI thread. `onDestroy` removes every
     * pending post.
     */
    private val scooterSessionHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val SCOOTER_FULL = "scooter_full"
        // Poll interval in milliseconds, so 10000L means ten seconds between session checks.
        private const val SCOOTER_SESSION_UPDATE_TIMER = 10000L

        fun newInstance(): ScooterTurnOffFragment {
            return ScooterTurnOffFragment()
        }

        fun newInstance(
            scooterInfo: ScooterInfo,
            timeOfRent: Long,
            scooterPhotoId: String
        ): ScooterTurnOffFragment {
            // `onViewCreated` reads back the `scooter_full_data` and `SCOOTER_PHOTO_DATA_ID` keys
            // written here.
            return ScooterTurnOffFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(
                        "scooter_full_data",
                        scooterInfo
                    )
                    putLong("time_of_rent", timeOfRent)
                    putString("SCOOTER_PHOTO_DATA_ID", scooterPhotoId)
                }
                arguments = bundle
            }
        }

        fun newInstance(scooterFull: ScooterFull): ScooterTurnOffFragment {
            return ScooterTurnOffFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(SCOOTER_FULL, scooterFull)
                }
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScooterTurnOffBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in `onDestroy`, so `handleRentSession` keeps receiving
        // events while the view is destroyed and recreated.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scooterTurnOffDotsProgressbar.showNow()
        observeSession()
        arguments?.let {
            scooterInfo = it.getParcelable("scooter_full_data")
            scooterPhotoId = it.getString("SCOOTER_PHOTO_DATA_ID")
        }
        // The request is sent only when the argument photo id equals the shared data's
        // `idTimeStamp`. A null id, replaced data or cleared data sends nothing. The `let` also
        // ensures the `!!` in `makeRentSessionCall` sees non-null data.
        if (scooterPhotoId != null && scooterPhotoId == ScooterUrentHelper.urentCameraData?.idTimeStamp) {
            ScooterUrentHelper.urentCameraData?.let {
                makeRentSessionCall()
            }
        }
    }

    private fun observeSession() {
    }


    private fun makeRentSessionCall() {
        // Latitude, longitude and the base64 photo go in the body, and the scooter id goes in the
        // request path.
        ScooterUrentHelper.urentCameraData!!.let { data ->
            val body = ScooterRentEndRequest(
                data.location.latitude,
                data.location.longitude,
                data.photo_base_64
            )
            Timber.d("$tag cancelScooterRent() id is ${data.scooterInfoForRequest.id} body is $body")
            cancelRentSessionCall = (requireContext().applicationContext as MGPApplication).scooterRequestService.cancelRentSession(
                data.scooterInfoForRequest.id, body
            )
            cancelRentSessionCall?.enqueue(object : Callback<ScooterSessionStatusResponse.Session?> {
                override fun onResponse(
                    call: Call<ScooterSessionStatusResponse.Session?>,
                    response: Response<ScooterSessionStatusResponse.Session?>
                ) {
                    // Retrofit gives a null body for non-2xx responses, and a 2xx response with no
                    // content is also null. Both cases take the error branch below.
                    val session = response.body()
                    if (session != null) {
                        sessionId = session.sessionId
                        requireActivity().runOnUiThread {
                            Toast.makeText(
                                requireContext(),
                                R.string.urent_book_photo_uploaded,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Timber.d("$tag cancelScooterRent() rent session is ok, $session")
                        (_scooterReserveHelper.scooterResponsesMap[data.scooterInfoForRequest.organisation.name] as MutableLiveData<ScooterSessionStatusResponse>?)?.value?.sessions?.add(
                            session
                        )
                        // First poll runs ten seconds after the cancel succeeds. Each later poll
                        // schedules the next one until the status is Ended.
                        scooterSessionHandler.postDelayed({
                            getScooterSession()
                        }, SCOOTER_SESSION_UPDATE_TIMER)
                    } else {
                        val errorText = response.errorBody()?.string()
                        // A message parsed by `CommonUtils.checkError` is shown when available;
                        // otherwise the raw error text is shown.
                        val mess =
                            CommonUtils.checkError(errorText)?.message
                        requireActivity().runOnUiThread {
                            Toast.makeText(
                                requireContext(),
                                mess ?: errorText,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Timber.d("$tag cancelScooterRent() rent session is null, error is: $errorText")
                        // A rejected cancel hands the user to `ScooterEndRentActivity` with the
                        // cancel-rent request code, and no polling starts.
                        ScooterEndRentActivity.startActivity(
                            context as Activity,
                            data.scooterInfoForRequest,
                            ActivityRequestHandler.URENT_CANCEL_RENT_ACTIVITY
                        )
                    }

                }

                override fun onFailure(
                    call: Call<ScooterSessionStatusResponse.Session?>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                    requireActivity().runOnUiThread {
                        Toast.makeText(
                            requireContext(),
                            t.localizedMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    ScooterEndRentActivity.startActivity(
                        context as Activity,
                        data.scooterInfoForRequest,
                        ActivityRequestHandler.URENT_CANCEL_RENT_ACTIVITY
                    )
                }
            })
        }
    }

    private fun getScooterSession() {
        // This guard keeps polls that run before a session exists from sending a request.
        if (sessionId == null) return
        (requireContext().applicationContext as MGPApplication).scooterRequestService.getScooterRentSessionById(
            sessionId!!
        ).enqueue(
            object : Callback<ScooterSessionStatusResponse.Session?> {
                override fun onResponse(
                    call: Call<ScooterSessionStatusResponse.Session?>,
                    response: Response<ScooterSessionStatusResponse.Session?>
                ) {
                    if (response.body() != null) {
                        // Only an Ended status stops the loop. Any other status, or a null `rent`,
                        // schedules another check ten seconds later.
                        if (response.body()!!.rent?.status == ScooterSessionStatusResponse.Session.Rent.Status.Ended) {
                            clearCameraData()
                            sessionId?.let {
                                (requireActivity() as ScooterRentStatusActivity).showScooterBookingEnded(
                                    it
                                )
                            }
                        } else {
                            scooterSessionHandler.postDelayed({
                                getScooterSession()
                            }, SCOOTER_SESSION_UPDATE_TIMER)
                        }
                    } else {
                        val errorText = response.errorBody()?.string()
                        // A toast is shown only when error text exists. `ScooterEndRentActivity`
                        // opens in either case, unless the camera data was already cleared.
                        if (errorText != null) {
                            val mess =
                                CommonUtils.checkError(errorText)?.message
                            requireActivity().runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    mess ?: errorText,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        ScooterUrentHelper.urentCameraData?.let {
                            ScooterEndRentActivity.startActivity(
                                context as Activity,
                                it.scooterInfoForRequest,
                                ActivityRequestHandler.URENT_CANCEL_RENT_ACTIVITY
                            )
                        }
                    }

                }

                override fun onFailure(
                    call: Call<ScooterSessionStatusResponse.Session?>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                    // Network failures retry every ten seconds, but only while the fragment is
                    // attached, so a detached fragment ends the loop here.
                    if (!isAdded) return
                    scooterSessionHandler.postDelayed({
                        getScooterSession()
                    }, SCOOTER_SESSION_UPDATE_TIMER)
                }
            }
        )

    }

    @Subscribe
    fun handleRentSession(session: ScooterSessionStatusResponse.Session) {
        // Both checks must pass, so Ended events for other sessions are ignored. If a poll has
        // already finished this session, the same screen transition can run again.
        if (session.rent?.status == ScooterSessionStatusResponse.Session.Rent.Status.Ended && session.sessionId == sessionId) {
            clearCameraData()
            sessionId?.let {
                (requireActivity() as ScooterRentStatusActivity).showScooterBookingEnded(
                    it
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Without this, a queued poll could fire after destruction and call `requireContext` on a
        // detached fragment.
        scooterSessionHandler.removeCallbacksAndMessages(null)
    }

    private fun clearCameraData() {
        // Once the data is cleared, a recreated fragment fails the photo id check in
        // `onViewCreated` and sends no second cancel request.
        ScooterUrentHelper.urentCameraData = null
    }
}
