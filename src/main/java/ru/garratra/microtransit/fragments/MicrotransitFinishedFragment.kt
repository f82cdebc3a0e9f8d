/*
 * Shows the summary of a finished microtransit trip: both stop addresses, the cost, the travel
 * time, and the boarding and drop-off times in 24-hour form, taken from an item passed as JSON in
 * the fragment arguments. When its view is created, it sets the shared MicrotransitObject route
 * flag and asks the hosting MicrotransitActivity's map helper to draw the item. It then sends the
 * view request and publishes its measured heights to MicrotransitObject. Map work and height reads
 * go through one main-thread handler, whose pending posts are dropped in onDestroy before the map
 * lines are cleared.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.gson.Gson

import java.text.SimpleDateFormat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentFinishFragmentMicrotransitBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.profile.history.MicrotransitHistoryActivity

class MicrotransitFinishedFragment : Fragment() {

    companion object {
        private const val ITEM_KEY = "item"

        /**
         * A null item is written as the JSON text null, which Gson reads back as null, so the
         * fragment then shows no trip details.
         */
        fun newInstance(item: MicrotransitVariantsItem?): MicrotransitFinishedFragment {
            return MicrotransitFinishedFragment().apply { arguments = bundleOf(ITEM_KEY to Gson().toJson(item)) }
        }
    }

    // Read back from the arguments, so a fragment the system rebuilds keeps its item.
    private val item: MicrotransitVariantsItem? by lazy {
        Gson().fromJson(arguments?.getString(ITEM_KEY), MicrotransitVariantsItem::class.java)
    }

    private var binding: FragmentFinishFragmentMicrotransitBinding by onDestroyNullable()
    /**
     * Bound to the main looper so posted work touches views and the map on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MicrotransitObject.routeMode = true
        item?.let {
            binding.addressA.text = it.boardingPoint?.address
                ?: "${it.boardingPoint?.lat}, ${it.boardingPoint?.lon}"
            binding.addressB.text = it.dropoffPoint?.address
                ?: "${it.dropoffPoint?.lat}, ${it.dropoffPoint?.lon}"
            binding.price.text = "${it.cost} ₽"
            // getDurationTimeStringTitle treats travelTime as seconds: 150 becomes 150000 / 60000
            // = 2 minutes, truncated.
            binding.travelTime.text = getString(
                R.string.microtransit_duration_by_foot2,
                getDurationTimeStringTitle(it.travelTime).toString()
            )
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            // The times are seconds since the epoch; multiplying by 1000 gives the milliseconds
            // that format expects, read in the device's default time zone.
            binding.timeA.text = simpleDateFormat.format(it.boardingAt * 1000L)
            binding.timeB.text = simpleDateFormat.format(it.dropoffAt * 1000L)

            // Posted rather than called directly, so it runs after onViewCreated returns and can
            // still be cancelled in onDestroy.
            handler.post {
                (requireActivity() as MicrotransitActivity).mapHelper?.setCardItem(
                    it,
                    8,
                    true
                )
            }

        }

        finishRoute()

        binding.historyButton.setOnClickListener {
            MicrotransitHistoryActivity.newInstance(requireActivity())
        }

        // Posted so the heights are read after layout; before the first measure they are 0.
        // Posted on the field handler, so onDestroy drops it with the rest.
        handler.post {
            MicrotransitObject.middleViewHeight.value = view.height
            MicrotransitObject.shortViewHeight.value = binding.shortView.height
        }

    }

    /**
     * Enqueued asynchronously; a successful response is not read here and a failure is only
     * printed.
     */
    private fun finishRoute() {
        (requireContext().applicationContext as MGPApplication).defaultRequestService.viewMicrotransit()
            .enqueue(object : Callback<MicrotransitVariantsItem> {
                override fun onResponse(
                    call: Call<MicrotransitVariantsItem>,
                    response: Response<MicrotransitVariantsItem>
                ) {
                }

                override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                    t.printStackTrace()
                }

            })
    }

    //in minutes
    private fun getDurationTimeStringTitle(duration: Int) =
        (duration.toLong() * 1000L / (1000L * 60)).toInt()

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, so a queued setCardItem cannot redraw the map
        // after the lines are cleared below.
        handler.removeCallbacksAndMessages(null)
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentFinishFragmentMicrotransitBinding.inflate(inflater, container, false)
        return binding.root
    }

}
