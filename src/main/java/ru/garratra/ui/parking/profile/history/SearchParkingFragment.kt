/*
 * Full-screen dialog for choosing a parking by searching near the active session's line location.
 * newInstance puts the ParkingActiveSession into the arguments, and onViewCreated closes the
 * dialog if it is missing. The screen first runs an empty-query search, then searches again each
 * time typing pauses. Each search cancels the call held in searchCall before starting a new one.
 * Tapping a result sends the ParkingFull back as a fragment result and closes the dialog.
 * onDestroyView cancels both the pending debounce task and the call in flight.
 */
package ru.garratra.ui.parking.profile.history

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingSearchRequest
import ru.garratra.data.parking.ParkingSearchRequestBody
import ru.garratra.databinding.ParkingHistorySearchParkingBinding
import ru.garratra.utils.CommonUtils

class SearchParkingFragment : DialogFragment(), SearchParkingClickListener {
    private var binding: ParkingHistorySearchParkingBinding by onDestroyNullable()
    /**
     * The adapter is given this fragment, which implements SearchParkingClickListener.
     */
    private val adapter by lazy { ParkingAdapter(this) }
    private val textWatcherHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Holds the most recent request so that a newer search, or destroying the view, can cancel it.
     */
    private var searchCall: Call<ParkingSearchRequest>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
    }

    init {
        // The style is set in init so it is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ParkingHistorySearchParkingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same key holds a ParkingActiveSession here, but a ParkingFull in the result bundle
        // built by omItemClick.
        val activeSession = arguments?.getParcelable<ParkingActiveSession>(PARKING_ID_EXTRA)
        if (activeSession == null) {
            dismiss()
            return
        }

        // Drops any selection still stored under the request key, so an old result is not
        // delivered along with this one.
        clearFragmentResult(REQUEST_KEY_SELECT_PARKING)

        binding.parkingHistorySearchParkingList.adapter = adapter

        binding.parkingHistorySearchParkingBack.setOnClickListener {
            dismiss()
        }

        binding.parkingHistorySearchParkingInputContainer.setEndIconOnClickListener {
            binding.parkingHistoryNotFound.visibility = View.GONE
            // Clearing the text fires onTextChanged, which after the debounce shows the nearby
            // label again and searches with an empty query.
            binding.parkingHistorySearchParkingInputContainer.editText?.text = null
        }

        // If the session has no line, no search runs, neither now nor while typing.
        activeSession.line?.let {
            searchByQuery("", it.latLng)
        }

        binding.parkingHistorySearchParkingInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: only search once typing has paused
                textWatcherHandler.removeCallbacksAndMessages(null);
                // Each keystroke removes the previous task, so only the last one within 500 ms
                // runs; typing "abc" quickly gives one search for "abc", half a second after the
                // last key.
                textWatcherHandler.postDelayed(
                    {
                        // The nearby label is updated before the null check, so it shows for a
                        // null query as well as an empty one.
                        binding.parkingHistorySearchParkingNear.visibility =
                            if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
                        s ?: return@postDelayed
                        activeSession.line?.let {
                            searchByQuery(s.toString(), it.latLng)
                        }
                    },
                    500L
                )
            }
        })
        binding.parkingHistorySearchParkingInput.requestFocus()
    }

    /**
     * Hides the not-found message and shows progress, then cancels any earlier call and stores the
     * new one in searchCall before enqueuing it.
     */
    private fun searchByQuery(query: String, location: LatLng) {
        binding.parkingHistoryNotFound.visibility = View.GONE
        binding.progressContainer.progressBar.visibility = View.VISIBLE

        searchCall?.cancel()
        (requireContext().applicationContext as MGPApplication)
            .defaultRequestService
            .searchParking(
                ParkingSearchRequestBody(
                    query,
                    location.latitude,
                    location.longitude
                )
            )
            .also { searchCall = it }
            .enqueue(object : Callback<ParkingSearchRequest> {
                override fun onResponse(
                    call: Call<ParkingSearchRequest>,
                    response: Response<ParkingSearchRequest>
                ) {
                    // A call cancelled by a newer search or by onDestroyView returns here, so its
                    // result never replaces newer results.
                    if (call.isCanceled) return
                    binding.progressContainer.progressBar.visibility = View.GONE
                    if (response.isSuccessful && response.body() != null) {
                        // The adapter's list is replaced only on a successful response; on an
                        // error the previous results stay on screen.
                        adapter.submitList(response.body()?.items)
                    } else {
                        CommonUtils.serverErrorNotification(requireContext(), response.errorBody()?.string())
                    }
                    // The not-found message also shows after an error response, because its body
                    // is null.
                    binding.parkingHistoryNotFound.visibility =
                        if (response.body()?.items.isNullOrEmpty()) View.VISIBLE else View.GONE
                }

                override fun onFailure(
                    call: Call<ParkingSearchRequest>,
                    t: Throwable
                ) {
                    if (call.isCanceled) return
                    binding.progressContainer.progressBar.visibility = View.GONE
                    CommonUtils.serverErrorNotification(requireContext(), null)
                }
            })
    }

    override fun onDestroyView() {
        // The debounce task is removed first so it cannot start a search after the view is gone;
        // cancelling the call then makes its callbacks return early.
        textWatcherHandler.removeCallbacksAndMessages(null)
        searchCall?.cancel()
        searchCall = null
        super.onDestroyView()
    }

    override fun omItemClick(item: ParkingFull) {
        // The chosen ParkingFull is sent under REQUEST_KEY_SELECT_PARKING with the
        // PARKING_ID_EXTRA key, then the dialog closes.
        setFragmentResult(REQUEST_KEY_SELECT_PARKING, bundleOf(
            PARKING_ID_EXTRA to item,
        ))
        dismiss()
    }

    companion object {
        const val PARKING_ID_EXTRA = "PARKING_ITEM_EXTRA"
        const val REQUEST_KEY_SELECT_PARKING = "REQUEST_KEY_SELECT_PARKING"

        /**
         * The only shown way to supply the session that onViewCreated needs; without it the dialog
         * closes itself right away.
         */
        fun newInstance(activeSession: ParkingActiveSession) =
            SearchParkingFragment().apply {
                arguments = bundleOf(
                    PARKING_ID_EXTRA to activeSession
                )
            }
    }
}
