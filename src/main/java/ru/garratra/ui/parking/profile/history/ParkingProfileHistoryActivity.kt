/*
 * Shows the user's parking sessions as a paged list, with a map snapshot on each row. onResume and
 * the edit-session fragment result both reset the page counters to 1 and call getParkingHistory.
 * That method enqueues the request and then either replaces or appends to both the adapter data
 * source and a mirror list. It also refreshes the banner about sessions that can still be
 * corrected, and sets up the RecyclerView once, after the first response or failure. A scroll
 * listener loads the next page when the list reaches its bottom and no request is in flight.
 */
package ru.garratra.ui.parking.profile.history

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.data.parking.FinishType
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingHistory
import ru.garratra.data.parking.ParkingPayStatus
import ru.garratra.databinding.ActivityParkingProfileHistoryBinding
import ru.garratra.databinding.ViewParkingHistoryItemBinding
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils

class ParkingProfileHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityParkingProfileHistoryBinding

    /**
     * Set to true at the end of setupParkingHistoryRV; the callbacks check it so the adapter and
     * scroll listener are attached only once, although history is fetched again on every resume.
     */
    private var isRVInit = false
    /**
     * Holds the rows shown by the RecyclerView; parkingHistoryList receives the same items so the
     * banner checks can scan every loaded page.
     */
    private val parkingHistoryDataSource = emptyDataSourceTyped<ParkingActiveSession>()
    private val parkingHistoryList = mutableListOf<ParkingActiveSession>()
    /**
     * Next page to request, set to meta.currentPage + 1 after each non-empty response; the value 1
     * also means the next response replaces the list. With 3 pages, after page 2 it is 3, and
     * after page 3 it is 4, which stops the scroll listener.
     */
    private var parkingHistoryPage = 1
    private var parkingHistoryPageCount = 1
    /**
     * True from enqueue until either callback runs, so repeated onScrolled events at the bottom do
     * not enqueue duplicate requests.
     */
    private var isLoadingHistory = false
    /**
     * Snapshot bitmaps keyed by session location and kept while the activity lives, so rebinding a
     * row for a known location reuses the image instead of rendering a new snapshot.
     */
    private val mapBitmapCache = mutableMapOf<LatLng?, Bitmap>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingProfileHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultToolbar(R.string.parking_moscow_profile_history)
        // A result under this key restarts paging at page 1, so the next response clears the list
        // and reloads it with the changed session.
        supportFragmentManager.setFragmentResultListener("REQUEST_KEY_EDIT_SESSION", this) { _, _ ->
            parkingHistoryPage = 1
            parkingHistoryPageCount = 1
            getParkingHistory()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, for example after returning from the detail screen;
        // the first callback also sets up the list.
        parkingHistoryPage = 1
        parkingHistoryPageCount = 1
        getParkingHistory()
    }

    private fun setupParkingHistoryRV() {
        binding.parkingHistoryRV.setup {
            // With attachToRoot true, inflate returns the container itself, so the container is
            // the view shown while the data source is empty.
            withEmptyView(
                LayoutInflater.from(this@ParkingProfileHistoryActivity)
                    .inflate(R.layout.view_empty_parking_history, binding.parkingHistoryEmptyContainer, true)
            )
            withDataSource(parkingHistoryDataSource)

            withItem<ParkingActiveSession, ParkingHistoryViewHolder>(R.layout.view_parking_history_item) {
                onBind(::ParkingHistoryViewHolder) { _, model ->
                    with(itemBinding) {
                        parkingHistoryItemName.text = model.line?.name
                        parkingHistoryItemAddress.text = model.line?.address
                        parkingHistoryItemCarNumber.text = ParkingUtils.convertNumberToFormat(model.car)
                        // The price is divided by 100 before formatting, so 15050 is passed as
                        // 150.5; a null price leaves the cost text untouched.
                        model.price?.let { price ->
                            parkingHistoryItemCost.text = CommonUtils.nicelyFormatPrice(price / 100F)
                        }
                        val formatterDate = SimpleDateFormat("dd.MM.yy")
                        val formatterTime = SimpleDateFormat("HH:mm")
                        // startedAt and finishedAt are epoch seconds and are turned into
                        // milliseconds; a null value becomes 0, the epoch itself.
                        val dateStart = Date((model.startedAt ?: 0) * 1000)
                        val dateFinish = Date((model.finishedAt ?: 0) * 1000)
                        // Ticket sessions are dated by their finish, all others by their start.
                        parkingHistoryItemDate.text =
                            when (model.line?.parkingType) {
                                ParkingPayStatus.TICKET -> formatterDate.format(dateFinish)
                                else -> formatterDate.format(dateStart)
                            }

                        // Ticket sessions show only the finish time in the ending-in string,
                        // others a range such as "09:15 - 11:40".
                        parkingHistoryItemTimeInterval.text = when (model.line?.parkingType) {
                            ParkingPayStatus.TICKET ->
                                String.format(
                                    getString(R.string.parking_history_ending_in), formatterTime.format(dateFinish)
                                )
                            else -> {
                                "${formatterTime.format(dateStart)} - ${formatterTime.format(dateFinish)}"
                            }
                        }

                        // The tag records which location this view now stands for; recycled views
                        // can be rebound before the posted block or the snapshot callback runs,
                        // and both compare the tag with their own latLng and stop on a mismatch.
                        parkingHistoryItemMapImage.tag = model.line?.latLng
                        parkingHistoryItemMapImage.setImageBitmap(null)
                        parkingHistoryItemMapProgress.visibility = View.VISIBLE
                        parkingHistoryItemMapPin.visibility = View.GONE
                        // Posting defers the work until after layout, so the image view's measured
                        // size is known when it is read.
                        parkingHistoryItemMapContainer.post {
                            val latLng = model.line?.latLng
                            if (parkingHistoryItemMapImage.tag != latLng) return@post
                            if (mapBitmapCache.containsKey(latLng)) {
                                parkingHistoryItemMapProgress.visibility = View.GONE
                                parkingHistoryItemMapPin.visibility = View.VISIBLE
                                parkingHistoryItemMapImage.setImageBitmap(mapBitmapCache[latLng])
                            } else {
                                val width = parkingHistoryItemMapImage.measuredWidth
                                // The snapshot is requested 100 pixels taller than the image view.
                                val height = parkingHistoryItemMapImage.measuredHeight + 100
                                val mapBoxUrl = (application as MGPApplication).mapBoxUrl
                                // Without a location no snapshot is started, and the progress
                                // indicator stays visible.
                                latLng ?: return@post
                                MapSnapshotter(
                                    this@ParkingProfileHistoryActivity,
                                    CommonUtils.getMapSnapShutterOptions(width, height, latLng, mapBoxUrl)
                                ).start {
                                    // The bitmap is cached before the tag check, so even a row
                                    // that has moved on leaves the image for later binds of this
                                    // location.
                                    mapBitmapCache[latLng] = it.bitmap
                                    if (parkingHistoryItemMapImage.tag != latLng) return@start
                                    parkingHistoryItemMapProgress.visibility = View.GONE
                                    parkingHistoryItemMapPin.visibility = View.VISIBLE
                                    parkingHistoryItemMapImage.setImageBitmap(it.bitmap)
                                }
                            }
                        }

                        parkingHistoryItemParkingEdit.setOnClickListener {
                            Analytics.reportEvent("parking_history_change_button")
                            EditParkingFragment.create(model).show(supportFragmentManager, null)
                        }

                        parkingHistoryItemParkingExtend.setOnClickListener {
                            Analytics.reportEvent("parking_history_extend_button")
                            ExtendParkingHistoryBottomSheetFragment.create(model).show(supportFragmentManager, null)
                        }

                        val canEditTill = model.canEditTill
                        // canEditTill is in epoch seconds, so the current time is converted to
                        // seconds before comparing.
                        val timeNow = System.currentTimeMillis() / 1000

                        // The button row shows only while the edit deadline is ahead and the
                        // session is neither edited nor extended. For example, canEditTill 1000
                        // with timeNow 900 shows it, and timeNow 1000 hides it.
                        parkingHistoryItemButtons.visibility =
                            if (
                                canEditTill != null &&
                                canEditTill > timeNow &&
                                !model.edited &&
                                !model.extended
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        // The extend button adds one more condition to the button row's: the
                        // session must have finished by timeout.
                        parkingHistoryItemParkingExtend.visibility =
                            if (
                                canEditTill != null &&
                                canEditTill > timeNow &&
                                !model.edited &&
                                model.finishType == FinishType.Timeout &&
                                !model.extended
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        // The status label is shown only for edited or extended sessions that are
                        // not tickets; when both flags are set, the extended text wins.
                        val itemStatusVisibility: Boolean = if (model.edited || model.extended) {
                            model.line?.parkingType != ParkingPayStatus.TICKET
                        } else {
                            false
                        }
                        parkingHistoryItemStatus.visibility = if (itemStatusVisibility) View.VISIBLE else View.GONE
                        parkingHistoryItemStatus.text = when {
                            model.extended -> getString(R.string.parking_session_status_extended)
                            model.edited -> getString(R.string.parking_session_status_edited)
                            else -> ""
                        }
                        parkingHistoryItemTicket.text = model.ticket
                        // Ticket sessions show the ticket number and its title in place of the car
                        // number.
                        parkingHistoryItemCarNumber.visibility =
                            if (model.line?.parkingType != ParkingPayStatus.TICKET) View.VISIBLE else View.GONE
                        parkingHistoryItemTicket.visibility =
                            if (model.line?.parkingType == ParkingPayStatus.TICKET) View.VISIBLE else View.GONE
                        parkingHistoryItemTicketTitle.visibility =
                            if (model.line?.parkingType == ParkingPayStatus.TICKET) View.VISIBLE else View.GONE
                    }
                }

                onClick {
                    Analytics.reportEvent("parking_history_detailed")
                    val intent = Intent(this@ParkingProfileHistoryActivity, ParkingProfileHistoryDetailActivity::class.java)
                    // The detail screen receives only the session id under this extra key.
                    intent.putExtra("ACTIVE_SESSION_ID_EXTRA", item.id)
                    startActivity(intent)
                }
            }
        }
        binding.parkingHistoryRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val canScrollDown = binding.parkingHistoryRV.canScrollVertically(1)
                // canScrollVertically(1) is false once the bottom is reached; page <= pageCount
                // means pages remain, and the loading flag blocks a second request while one is
                // pending.
                if (!canScrollDown && !isLoadingHistory && parkingHistoryPage <= parkingHistoryPageCount) {
                    getParkingHistory()
                }
            }
        })
        isRVInit = true
    }

    private fun getParkingHistory() {
        // Set before enqueueing, so scroll events that arrive before the callback cannot start
        // another load.
        isLoadingHistory = true
        (applicationContext as MGPApplication).defaultRequestService.parkingHistory(parkingHistoryPage)
            .enqueue(object : Callback<ParkingHistory> {
                override fun onResponse(call: Call<ParkingHistory>, resp: Response<ParkingHistory>) {
                    isLoadingHistory = false
                    val body = resp.body()
                    // Only a successful, non-empty page changes the list and counters. An error or
                    // empty page leaves them as they were, but still sets up the list and hides
                    // the progress bar below.
                    if (resp.isSuccessful && body?.items != null && body.items.size > 0) {
                        // Page 1 marks a reload from onResume or an edit result, so both lists are
                        // cleared before the new items go in.
                        if (parkingHistoryPage == 1) {
                            parkingHistoryDataSource.clear()
                            parkingHistoryList.clear()
                        }
                        parkingHistoryPage = body.meta.currentPage + 1
                        parkingHistoryPageCount = body.meta.pageCount
                        parkingHistoryDataSource.addAll(body.items.toList())
                        parkingHistoryList.addAll(body.items)

                        val timeNow = System.currentTimeMillis() / 1000
                        // The banner and the countdown line share one rule: some loaded session
                        // that is not a ticket and not yet edited still has its edit deadline
                        // ahead.
                        binding.parkingHistoryMessage.visibility =
                            if (parkingHistoryList.any {
                                    it.canEditTill != null &&
                                        it.canEditTill!! > timeNow &&
                                        !it.edited &&
                                        it.line?.parkingType != ParkingPayStatus.TICKET
                                }
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        binding.parkingHistoryTimeRemain.visibility =
                            if (parkingHistoryList.any {
                                    it.canEditTill != null &&
                                        it.canEditTill!! > timeNow &&
                                        !it.edited &&
                                        it.line?.parkingType != ParkingPayStatus.TICKET
                                }
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        // The click toggles the description. Collapsing sets the arrow to 180 and
                        // animates it to 360; expanding sets it to 0 and animates it to 180.
                        // Either way it ends at the same angle each time, whatever its previous
                        // state.
                        binding.parkingHistoryMessageContainer.setOnClickListener {
                            binding.parkingHistoryMessageArrow.rotation =
                                if (binding.parkingHistoryMessageDescription.visibility == View.VISIBLE) 180F else 0F
                            binding.parkingHistoryMessageArrow.animate().rotationBy(180F).start()
                            binding.parkingHistoryMessageDescription.visibility =
                                if (binding.parkingHistoryMessageDescription.visibility == View.VISIBLE) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                        }

                        // The countdown uses only the first item of this page whose edit deadline
                        // is still ahead, while the visibility checks above look at every loaded page.
                        val firstCanEditTill = body.items.firstOrNull { it.canEditTill != null && it.canEditTill!! > timeNow }
                        val editTill = firstCanEditTill?.canEditTill
                        if (editTill != null && timeNow < editTill) {
                            val timeRemain = editTill - timeNow
                            // LocalDateTime.MIN plus the remaining seconds gives hour and minute
                            // fields; 5400 s reads as 1 and 30. Only hour-of-day is read, so 90000
                            // s (25 h) also reads as hour 1, minute 0.
                            val timeRemainString = String.format(
                                getString(R.string.parking_history_change_corrections),
                                LocalDateTime.MIN.plusSeconds(timeRemain).hour,
                                LocalDateTime.MIN.plusSeconds(timeRemain).minute
                            )
                            val spannable = SpannableString(timeRemainString)
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            // Bold and blue cover the text after the first comma; with no comma,
                            // indexOf gives -1, so both spans start at 0 and cover the whole
                            // string.
                            spannable.setSpan(
                                boldSpan,
                                spannable.indexOf(',') + 1,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannable.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        this@ParkingProfileHistoryActivity,
                                        R.color.text_blue
                                    )
                                ),
                                spannable.indexOf(',') + 1,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // When no item on this page has a future deadline, the countdown text
                            // keeps its previous value.
                            binding.parkingHistoryTimeRemain.text = spannable
                        }

                        // The list becomes visible only after a non-empty page has arrived.
                        binding.parkingHistoryRV.visibility = View.VISIBLE
                    }
                    // The list is set up after the first response rather than in onCreate, so the
                    // scroll listener cannot fire before page data and counters exist.
                    if (!isRVInit) setupParkingHistoryRV()
                    binding.parkingHistoryProgressBar.visibility = View.GONE
                }

                override fun onFailure(call: Call<ParkingHistory>, throwable: Throwable) {
                    // A failure changes neither the list nor the page counters; it only ends the
                    // loading state and sets up the list if needed.
                    isLoadingHistory = false
                    if (!isRVInit) setupParkingHistoryRV()
                    binding.parkingHistoryProgressBar.visibility = View.GONE
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to subscribers of the default EventBus as OnActivityResult events
        // carrying the same code, result and data.
        EventBus.getDefault().post(OnActivityResult(requestCode, resultCode, data))
    }

    class ParkingHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row binding is created once per holder and reused by every onBind on that holder.
         */
        val itemBinding = ViewParkingHistoryItemBinding.bind(itemView)
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            // Lets other screens open this activity without building the intent themselves.
            activity.startActivity(Intent(activity, ParkingProfileHistoryActivity::class.java))
        }
    }
}
