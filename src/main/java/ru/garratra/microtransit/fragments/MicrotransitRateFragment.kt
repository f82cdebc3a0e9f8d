/*
 * Shows the rating panel for a trip and sends the rating. The trip travels as JSON in the fragment
 * arguments and is parsed lazily on first use. onViewCreated sets routeMode, fills in cost and
 * time, enables sending only for a positive rating, and posts a measurement of the panel heights
 * into MicrotransitObject. Moving on is done only by setting the shared mode to FINISHED_FRAGMENT;
 * this fragment never removes itself.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentRateFragmentMicrotransitBinding
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.data.MicrotransitRateBody
import ru.garratra.microtransit.data.MicrotransitVariantsItem

/**
 * Panel of a finished, not yet rated trip (mode RATE_FRAGMENT). The rating and an optional comment
 * are sent for the trip; after sending, or when closed, the panel moves on to the finished trip.
 */
class MicrotransitRateFragment : Fragment() {

    companion object {
        const val MAX_COMMENT_LENGTH = 200
        private const val ITEM_KEY = "item"

        fun newInstance(item: MicrotransitVariantsItem?): MicrotransitRateFragment {
            // Gson writes a null item as JSON null, which reads back as null.
            return MicrotransitRateFragment().apply { arguments = bundleOf(ITEM_KEY to Gson().toJson(item)) }
        }
    }

    // Read back from the arguments, so a fragment the system rebuilds keeps its item.
    private val item: MicrotransitVariantsItem? by lazy {
        // With no arguments the string is null, and Gson then returns null, so item is null and
        // the cost and time stay as laid out.
        Gson().fromJson(arguments?.getString(ITEM_KEY), MicrotransitVariantsItem::class.java)
    }

    private var binding: FragmentRateFragmentMicrotransitBinding by onDestroyNullable()
    /**
     * Bound to the main looper, so the posted measurement runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRateFragmentMicrotransitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set each time the view is created; this fragment never clears it.
        MicrotransitObject.routeMode = true
        item?.let {
            binding.costRoute.text = "${it.cost} ₽"
            binding.timeInRoute.text = getString(
                R.string.microtransit_duration_by_foot2,
                (it.travelTime.toLong() / 60).toString()
            )
        }
        binding.textLength.text = "0/$MAX_COMMENT_LENGTH"
        binding.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.textLength.text = "${s.length}/$MAX_COMMENT_LENGTH"
            }
        })
        // Read from the bar itself, so a rating restored with the view keeps the button enabled.
        binding.rateButton.isEnabled = binding.ratingBar.rating > 0
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            binding.rateButton.isEnabled = rating > 0
        }
        binding.rateButton.setOnClickListener { sendRate() }
        binding.closeButton.setOnClickListener { showFinished() }

        // Posted so the heights are read after layout; before the first measure they are 0.
        // Posted on the field handler, so onDestroy drops it.
        handler.post {
            MicrotransitObject.middleViewHeight.value = view.height
            MicrotransitObject.shortViewHeight.value = binding.shortView.height
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun sendRate() {
        // The item's id comes first, and the shared routeId is used when the item or its id is
        // null.
        val tripId = item?.id ?: MicrotransitObject.routeId
        // The comment is cut to 200 characters, and blank text is sent as null.
        val description = binding.editTextRate.text.toString().take(MAX_COMMENT_LENGTH).ifBlank { null }
        // Disabled so the rating cannot be sent twice; showError enables it again.
        binding.rateButton.isEnabled = false
        (requireContext().applicationContext as MGPApplication).defaultRequestService
            .sendMicrotransitTripRate(MicrotransitRateBody(tripId, binding.ratingBar.rating.toInt(), description))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The answer may come after the fragment is gone, and then nothing is touched.
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        showFinished()
                    } else {
                        showError()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) showError()
                }
            })
    }

    private fun showError() {
        binding.rateButton.isEnabled = true
        Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
    }

    private fun showFinished() {
        // Changing the shared mode is the only step here; the fragment itself is not removed.
        MicrotransitObject.mode.value = MicrotransitObject.FINISHED_FRAGMENT
    }
}
