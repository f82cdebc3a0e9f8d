/*
 * Shows an intercepting parking object on a map card. setCardData casts the incoming data to
 * InterceptingParking and fills the title, address and space counts. It then builds the
 * near-subway list and the schedule rows by inflating one child view per item into containers that
 * are cleared first, and starts an asynchronous comment fetch. loadComments reads parkingId, which
 * only setCardData assigns, so it must not run before the first setCardData. mapCardCommentAdapter
 * keeps the comments between loads, and the collapsed peek height is measured after layout via
 * post.
 */
package ru.garratra.card.view.parking

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.custom.StopActionsButtons
import ru.garratra.data.message.MapMessages
import ru.garratra.data.parking.InterceptingParking
import ru.garratra.databinding.CardSspParkingBinding
import ru.garratra.stop.MapCardCommentAdapter
import ru.garratra.ui.parking.ParkingScheduleActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class InterceptingParkingCardView(ctx: Context, attrs: AttributeSet) : MainCardView(ctx, attrs) {

    /**
     * Bound on first access to the child views already inside this card, not by inflating new
     * ones.
     */
    private val binding: CardSspParkingBinding by lazy { CardSspParkingBinding.bind(this) }
    /**
     * Reading this before setCardData assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var parkingId: String
    val mapCardCommentAdapter = MapCardCommentAdapter()

    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)
        // Any value that is not an InterceptingParking, including null, makes this cast throw.
        val parking = baseData as InterceptingParking

        parkingId = parking.id

        binding.parkingTitle.text = parking.name
        binding.parkingAddress.text = parking.street + parking.house

        // The count is passed twice: the first picks the plural form, the second fills the number
        // into the string.
        binding.parkingCount.text =
            context.resources.getQuantityString(R.plurals.parking_plurals, parking.totalSpaces, parking.totalSpaces)
        binding.parkingHandicapCount.text = context.resources.getQuantityString(
            R.plurals.parking_plurals, parking.totalAccessibleSpaces, parking.totalAccessibleSpaces
        )

        // The instance is not stored; it is created only for what its constructor does to the
        // buttons layout.
        StopActionsButtons(binding.parkingButtonsLayout, parking, false)

        initNearStationsView(parking.nearSubways)

        // The layout manager and adapter are assigned again on every setCardData call.
        binding.parkingCommentsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.parkingCommentsRecyclerView.adapter = mapCardCommentAdapter

        initParkingSchedule(parking)

        // true replaces whatever the adapter already holds; false would append to it.
        loadComments(true)

        updateShortHeight()
    }

    private fun initNearStationsView(nearSubways: List<InterceptingParking.NearSubway>) {
        // Clearing first keeps repeated setCardData calls from stacking a second copy of the rows.
        binding.nearSubwayStationsLayout.removeAllViews()

        val inflater = LayoutInflater.from(context)
        // With no stations the whole section is hidden and no toggle listener is attached.
        if (nearSubways.isEmpty()) {
            binding.nearSubwayStations.visibility = View.GONE
        } else {
            binding.nearSubwayStations.visibility = View.VISIBLE
            nearSubways.forEachIndexed { position, station ->
                val v = inflater.inflate(R.layout.view_parking_near_subway_item, binding.nearSubwayStationsLayout, false)
                v.findViewById<TextView>(R.id.stationName).text = station.name
                v.findViewById<TextView>(R.id.stationDistance).text = Utils.getDistanceString(context, station.distance)
                // Glide is given the application context, so the image load is tied to the
                // application lifecycle rather than to a screen.
                context?.applicationContext?.let { applicationContext -> Glide.with(applicationContext)
                    .load(station.icon)
                    .into(v.findViewById<ImageView>(R.id.stationIcon)) }

                binding.nearSubwayStationsLayout.addView(v)

                // Thin divider between station rows
                if (position != nearSubways.lastIndex) {
                    val divider = View(context)
                    // Full width, 1 dp tall, with a 16 dp start inset; dp2px converts to pixels
                    // and toInt truncates.
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(context.resources, 1f).toInt())
                    params.setMargins(Utils.dp2px(context.resources, 16f).toInt(),0,0,0)
                    divider.layoutParams = params
                    divider.setBackgroundColor(Color.parseColor("#e0e0e0"))
                    binding.nearSubwayStationsLayout.addView(divider)
                }
            }

            // Tapping the header toggles the station list and negates the arrow's rotation, so 90
            // becomes -90 and back.
            binding.nearSubwayStations.setOnClickListener {
                binding.nearSubwayStationsLayout.visibility = if (binding.nearSubwayStationsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.disclosureView.rotation = -binding.disclosureView.rotation
            }
        }
    }

    private fun initParkingSchedule(parking: InterceptingParking) {
        // Cleared for the same reason as the station list.
        binding.parkingScheduleLayout.removeAllViews()

        val inflater = LayoutInflater.from(context)
        if (parking.schedule.isEmpty()) {
            binding.parkingScheduleInfo.visibility = View.GONE
        } else {
            binding.parkingScheduleInfo.visibility = View.VISIBLE
            parking.schedule.forEach { schedule ->
                val v = inflater.inflate(R.layout.view_parking_schedule_item, binding.parkingScheduleLayout, false)
                // Each row shows its range as "from - to", for example "08:00 - 20:00".
                v.findViewById<TextView>(R.id.parkingScheduleTime).text = schedule.from + " - " + schedule.to
                v.findViewById<TextView>(R.id.parkingScheduleText).text = schedule.shortDescription

                binding.parkingScheduleLayout.addView(v)
            }

            binding.parkingFullScheduleButton.setOnClickListener {
                ParkingScheduleActivity.newInstance(context, parking)
            }
        }
    }

    fun loadComments(update: Boolean) {
        // Throws ClassCastException if the application object is not an MGPApplication.
        val applicationContext = context.applicationContext
        val defaultRequestService = (applicationContext as MGPApplication).defaultRequestService

        // The request runs asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread by default, which is what lets them touch the adapter.
        defaultRequestService.getParkingComment(parkingId).enqueue(object: Callback<MapMessages> {
            override fun onResponse(call: Call<MapMessages>, response: Response<MapMessages>) {
                // A missing body, as on a non-2xx response, leaves the current comments untouched.
                val messages = response.body() ?: return
                if (update) {
                    mapCardCommentAdapter.comments.clear()
                }
                mapCardCommentAdapter.comments.addAll(messages.data)
                // The whole list is redrawn, since both clearing and appending change item
                // positions.
                mapCardCommentAdapter.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                // Failures are only logged; the adapter keeps whatever it already showed.
                t.printStackTrace()
            }
        })
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // State 3 reports one event and every other state reports the other, after the base class
        // has handled the change.
        if (state == 3) {
            Analytics.reportEvent("intercept_parking_fc")
        } else {
            Analytics.reportEvent("intercept_parking_cc")
        }
    }

    private fun updateShortHeight() {
        // Heights are 0 until layout has run, so the sum is taken in a posted task after the
        // current layout pass.
        post {
            updatePeekHeight(binding.parkingShortView.height + binding.parkingButtonsLayout.height)
        }
    }

}
