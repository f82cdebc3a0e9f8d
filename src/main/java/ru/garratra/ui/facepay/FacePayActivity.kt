/*
 * Shows the face payment profile screen: the user name, an optional promo block, an on/off switch,
 * the face payment status, the linked card and a paged ride history. Initial data comes from the
 * FacePayData extra that startActivity puts in the intent. onCreate then starts the status
 * request, schedules the first card request and loads the first history page. Status and card are
 * refreshed by polling through two main-looper handlers; each is cleared before every post, so at
 * most one callback per handler is pending, and both are cleared in onDestroy. The companion's
 * checkUserData uses phone verification and a server check to choose between this screen, a promo
 * screen and an auth screen.
 */
package ru.garratra.ui.facepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.facepay.FacePayData
import ru.garratra.feature__facepay.data.model.FacePayUpdateData
import ru.garratra.data.facepay.FacePayUserHistory
import ru.garratra.data.facepay.FacePayUserHistoryItem
import ru.garratra.data.facepay.FacePayUserStatus
import ru.garratra.data.facepay.FacePayUserStatusType
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.facepay.bottom_sheets.FacePayMenuBottomSheetDialogFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.OfferDialogHelper

class FacePayActivity : BaseActivity() {

    /**
     * Holds every loaded history item; each successful page response appends to it, and nothing
     * removes items, so pages accumulate in request order.
     */
    private val facePayRideHistoryDataSource: DataSource<FacePayUserHistoryItem> = emptyDataSourceTyped()
    /**
     * Set only in onCreate from the intent extra, so later card responses never replace it, and
     * the promo checks in cardContainerUpdate always use the initial data.
     */
    private var facePayData: FacePayData? = null

    /**
     * Next page to request, starting at 1; after each successful response it becomes the server's
     * currentPage plus one.
     */
    private var facePayHistoryPage = 1
    /**
     * Page count derived from the last response's total, used to stop paging once
     * facePayHistoryPage passes it.
     */
    private var facePayHistoryPageCount = 1
    /**
     * Page size sent with every history request and used in the page count rounding.
     */
    private val perPage = 5

    private var facePayUserStatusCall: Call<FacePayUserStatus>? = null

    private var facePayUserHistoryCall: Call<FacePayUserHistory>? = null

    /**
     * True from the moment a history request is enqueued until its response or failure arrives; it
     * keeps scroll events from starting a second request for the same page.
     */
    private var facePayHistoryLoading = false

    private var facePayCardInfoCall: Call<FacePayData>? = null

    /**
     * Posts the delayed status re-check while the status type is info; it is cleared before each
     * post and in onDestroy.
     */
    internal val checkStatusHandler = Handler(Looper.getMainLooper())

    /**
     * Drives the card polling loop in reRequestFacePayCardInfo.
     */
    private val checkCardHandler = Handler(Looper.getMainLooper())

    /**
     * Kept so a new switch toggle can cancel a request still in flight and onDestroy can cancel
     * it.
     */
    private var facePayUpdateRequest: Call<ResponseBody>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.facepay_activity)
        setDefaultToolbar(R.string.facepay_title)
        Analytics.reportEvent("profile_facepay_screen")

        // A missing extra leaves facePayData null, which hides the promo block and shows the
        // switch as off.
        intent?.let {
            facePayData = it.getParcelableExtra<FacePayData>(FACE_PAY_INFO)
        }
        updateUI()
        setListeners()
        // The name sheet of the menu reports a saved name under this key.
        supportFragmentManager.setFragmentResultListener(EDIT_NAME_RESULT, this) { _, _ -> updateUserData() }
        getFacePayStatus()
        // The first card request runs only after the 6 second delay in reRequestFacePayCardInfo,
        // with the progress bar shown; until then the card views show what the intent data set in
        // updateUI.
        reRequestFacePayCardInfo(true)
        getFacePayHistory()
    }

    /**
     * Coming back from another screen refreshes status, card and name without progress bars, so
     * the current content stays visible while loading.
     */
    override fun onRestart() {
        super.onRestart()
        getFacePayStatus(false)
        getFacePayCardInfo(false)
        updateUserData()
    }

    /**
     * Reads the name again from the local user store; called after the name sheet reports a save
     * and on restart.
     */
    fun updateUserData(){
        findViewById<TextView>(R.id.facePayProfileName).text = (application as MGPApplication).userDao.getUser()?.userName ?: ""
    }

    /**
     * Binds the intent data once and sets up the history list; it does not start any request
     * itself.
     */
    private fun updateUI() {
        findViewById<TextView>(R.id.facePayProfileName).text = (application as MGPApplication).userDao.getUser()?.userName ?: ""

        val promo = facePayData?.promo

        // The promo container is shown only when the intent data carries a promo; inside it, title
        // and text are each hidden when null.
        findViewById<LinearLayout>(R.id.facePayProfilePromoContainer).visibility = promo?.let {
            View.VISIBLE
        } ?: View.GONE

        promo?.let {
            val title = findViewById<TextView>(R.id.facePayProfilePromoTitle)
            val text = findViewById<TextView>(R.id.facePayProfilePromoText)

            title.visibility = it.title?.let {
                View.VISIBLE
            } ?: View.GONE

            text.visibility = it.text?.let {
                View.VISIBLE
            } ?: View.GONE

            title.text = it.title
            text.text = it.text
        }

        val enableSwitcher = findViewById<SwitchCompat>(R.id.facePayProfileEnableSwitcher)
        enableSwitcher.isChecked = facePayData?.enabled ?: false

        val historyRV = findViewById<RecyclerView>(R.id.facePayProfileHistoryRV)

        historyRV.setup {
            // The empty-ride layout is attached to the list's container, and the list library
            // shows it while the data source holds no items.
            withEmptyView(LayoutInflater.from(this@FacePayActivity).inflate(R.layout.view_face_pay_empty_ride, findViewById<FrameLayout>(R.id.facePayProfileHistoryRVContainer), true))
            withLayoutManager(LinearLayoutManager(this@FacePayActivity, LinearLayoutManager.VERTICAL, false))
            withDataSource(facePayRideHistoryDataSource)
            withItem<FacePayUserHistoryItem, FacePayUserHistoryViewHolder>(R.layout.facepay_history_item) {
                onBind(::FacePayUserHistoryViewHolder) { _, item ->
                    stationName.text = item.name
                    // created_at is in seconds; multiplying by 1000L gives the milliseconds Date
                    // expects, in Long arithmetic, so 1700000000 becomes 1700000000000 without Int
                    // overflow.
                    val date = Date(item.created_at * 1000L)
                    val timeFormat = SimpleDateFormat("HH:mm")
                    val dateFormat = SimpleDateFormat("dd MMMM yyyy")
                    // Shown as time then date, for example 14:05 - 03 March 2024 in the device's
                    // default locale and time zone.
                    stationTime.text = "${timeFormat.format(date)} - ${dateFormat.format(date)}"
                }
            }
        }
        cardContainerUpdate(facePayData)
    }

    /**
     * Called with the intent data at start and with each card response later; a null argument or a
     * null card_num leaves the title and action texts unchanged.
     */
    private fun cardContainerUpdate(cardData: FacePayData?) {
        // Visibility depends on the promo in the intent data, not on cardData, so with a promo the
        // action stays hidden for the whole life of the screen.
        findViewById<TextView>(R.id.cardItemAction).visibility = facePayData?.promo?.let {
            View.GONE
        } ?: View.VISIBLE


        cardData?.card_num?.let {
            findViewById<TextView>(R.id.cardItemTitle).text = "${getString(R.string.payment_card)} • $it"
            findViewById<TextView>(R.id.cardItemTitle).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_bank_card,0, 0, 0)
            findViewById<TextView>(R.id.cardItemAction).text = getString(R.string.change)
            findViewById<TextView>(R.id.cardItemAction).setTextColor(ContextCompat.getColor(this,R.color.text_red))
        }

        // The listener is set again on every call and replaces the previous one; with a promo
        // present a click only reports the event, otherwise it opens the add-card screen.
        findViewById<TextView>(R.id.cardItemAction).setOnClickListener {
            Analytics.reportEvent("profile_facepay_change_card_button")
            facePayData?.promo?.let {

            } ?: FacePayAddCardActivity.startActivity(context = this)
        }


    }

    private fun setListeners() {
        findViewById<TextView>(R.id.facePayProfileChangeNameButton).setOnClickListener {
            val fragment = FacePayMenuBottomSheetDialogFragment()
            fragment.show(supportFragmentManager, "FacePayMenuBottomSheetDialogFragment")
        }

        // Tapping the row flips the switch before the request is made, so the UI changes at once;
        // setEnableFacePay flips it back if the server rejects the change or the request fails.
        findViewById<LinearLayout>(R.id.facePayProfileEnableSwitcherContainer).setOnClickListener {
            val switcher = findViewById<SwitchCompat>(R.id.facePayProfileEnableSwitcher)
            switcher.isChecked = !switcher.isChecked
            Analytics.reportEvent(if (switcher.isChecked) "profile_facepay_turn_on" else "profile_facepay_turn_off")
            setEnableFacePay(switcher.isChecked)
        }

        findViewById<NestedScrollView>(R.id.facePayProfileNestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            val view = v.getChildAt(0)
            // scrollY equals the content height minus the viewport height only when the view is
            // scrolled to the very bottom; for a 2000 px child in a 1200 px view that is scrollY
            // 800.
            val diff = (view.measuredHeight - v.measuredHeight)
            if (scrollY == diff) {
                // The next page is requested only once a history call has been enqueued and has
                // returned, and while facePayHistoryPage has not passed facePayHistoryPageCount,
                // the page count derived from _meta.totalCount in the last response.
                if (facePayUserHistoryCall?.isExecuted == true && !facePayHistoryLoading && facePayHistoryPage <= facePayHistoryPageCount) {
                    getFacePayHistory()
                }
            }
        }
    }

    /**
     * Sends the new enabled state, cancelling any earlier toggle request, so only the latest state
     * reaches the callbacks.
     */
    private fun setEnableFacePay(status: Boolean) {
        val postData = FacePayUpdateData(status)

        facePayUpdateRequest?.cancel()
        facePayUpdateRequest = (applicationContext as MGPApplication).defaultRequestService.setFacePayInfo(postData)
        facePayUpdateRequest?.enqueue(object : Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A rejected change toggles the switch once more, restoring the state shown before
                // the tap, and shows the server's error text.
                if (!response.isSuccessful) {
                    val switcher = findViewById<SwitchCompat>(R.id.facePayProfileEnableSwitcher)
                    switcher.isChecked = !switcher.isChecked
                    CommonUtils.serverErrorNotification(this@FacePayActivity, response.errorBody()?.string())
                } else {
                    // After a successful change, status and card are reloaded quietly, since the
                    // server may now report a different status.
                    getFacePayStatus(false)
                    getFacePayCardInfo(false)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A call cancelled by a newer toggle or by onDestroy must not flip the switch
                // back; the newer request owns the switch state now.
                if (call.isCanceled) return
                val switcher = findViewById<SwitchCompat>(R.id.facePayProfileEnableSwitcher)
                switcher.isChecked = !switcher.isChecked
                CommonUtils.serverErrorNotification(this@FacePayActivity, null)
            }
        })
    }

    /**
     * The container is shown before the request; the progress bar replaces the status text only
     * when visibleProgressBar is true, which is what polling and quiet refreshes avoid.
     */
    internal fun getFacePayStatus(visibleProgressBar: Boolean = true) {
        findViewById<FrameLayout>(R.id.facePayProfileStatusContainer).visibility = View.VISIBLE
        if (visibleProgressBar) {
            findViewById<ProgressBar>(R.id.facePayProfileStatusProgressBar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.facePayProfileStatus).visibility = View.GONE
        }
        facePayUserStatusCall = (applicationContext as MGPApplication).defaultRequestService.getFacePayUserStatus()
        facePayUserStatusCall?.enqueue(object : Callback<FacePayUserStatus> {

            override fun onResponse(call: Call<FacePayUserStatus>, response: Response<FacePayUserStatus>) {
                findViewById<ProgressBar>(R.id.facePayProfileStatusProgressBar).visibility = View.GONE
                if (response.isSuccessful) {
                    val status = response.body()

                    findViewById<TextView>(R.id.facePayProfileStatus).visibility = View.VISIBLE
                    // A null status type falls back to 0 for the icon, which sets no left
                    // drawable.
                    findViewById<TextView>(R.id.facePayProfileStatus).setCompoundDrawablesWithIntrinsicBounds(
                            status?.type?.iconId ?: 0,
                            0,
                            0,
                            0)
                    findViewById<TextView>(R.id.facePayProfileStatus).background = ContextCompat.getDrawable(this@FacePayActivity, status?.type?.backgroundId
                            ?: 0)

                    findViewById<TextView>(R.id.facePayProfileStatus).setTextColor(Color.parseColor(status?.type?.textColor))
                    findViewById<TextView>(R.id.facePayProfileStatus).text = status?.message

                    // An info status is treated as not final: the same request is repeated every 5
                    // seconds, each time clearing any pending re-check first, until a response
                    // with another type arrives.
                    if (status?.type == FacePayUserStatusType.info) {
                        checkStatusHandler.removeCallbacksAndMessages(null)
                        checkStatusHandler.postDelayed({
                            getFacePayStatus(false)
                        }, 5000)
                    }

                } else {
                    // An unsuccessful status response closes the screen after showing the error,
                    // since the rest of the screen depends on the status.
                    CommonUtils.serverErrorNotification(this@FacePayActivity, response.errorBody()?.string())
                    finish()
                }
            }

            // A network failure hides the whole status block instead of showing stale or partial
            // data; the progress bar inside it stays as it was.
            override fun onFailure(call: Call<FacePayUserStatus>, t: Throwable) {
                findViewById<FrameLayout>(R.id.facePayProfileStatusContainer).visibility = View.GONE
            }
        })
    }

    /**
     * With visibleProgressBar true, the card view is hidden and the spinner shown until a response
     * or failure restores them.
     */
    private fun getFacePayCardInfo(visibleProgressBar: Boolean = true) {
        if (visibleProgressBar) {
            findViewById<View>(R.id.facePayProfileCard).visibility = View.GONE
            findViewById<ProgressBar>(R.id.facePayProfileCardProgressBar).visibility = View.VISIBLE
        }
        // Cancelling the earlier request keeps two card responses from racing; its onFailure then
        // returns early because the call is cancelled.
        facePayCardInfoCall?.cancel()
        facePayCardInfoCall = (applicationContext as MGPApplication).defaultRequestService.getFacePayCardInfo()
        facePayCardInfoCall?.enqueue(object : Callback<FacePayData> {
            override fun onResponse(call: Call<FacePayData>, response: Response<FacePayData>) {
                // An unsuccessful response has a null body, which cardContainerUpdate treats as no
                // new card data.
                cardContainerUpdate(response.body())
                findViewById<View>(R.id.facePayProfileCard).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.facePayProfileCardProgressBar).visibility = View.GONE
                // Each result schedules the next request 6 seconds later, so card info is polled
                // for as long as the screen lives; only onDestroy stops the loop.
                reRequestFacePayCardInfo(false)
            }

            override fun onFailure(call: Call<FacePayData>, t: Throwable) {
                // A cancelled call is skipped entirely so it neither updates the card views nor
                // adds a second polling loop.
                if (call.isCanceled) return

                cardContainerUpdate(null)
                findViewById<View>(R.id.facePayProfileCard).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.facePayProfileCardProgressBar).visibility = View.GONE

                reRequestFacePayCardInfo(false)
            }
        })
    }

    /**
     * Clearing the handler first keeps only one delayed request pending, even when onCreate,
     * responses and failures call this close together.
     */
    private fun reRequestFacePayCardInfo(visibleProgressBar: Boolean) {
        checkCardHandler.removeCallbacksAndMessages(null)
        checkCardHandler.postDelayed({
            getFacePayCardInfo(visibleProgressBar)
        }, 6000)
    }


    /**
     * Only a successful return from the add-card screen reloads status and card with progress
     * bars; any other result goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FacePayAddCardActivity.ADD_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getFacePayStatus()
            getFacePayCardInfo()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Requests page facePayHistoryPage with perPage items; the scroll listener and onCreate are
     * the only callers.
     */
    private fun getFacePayHistory() {
        findViewById<ProgressBar>(R.id.facePayProfileHistoryProgressBar).visibility = View.VISIBLE
        facePayHistoryLoading = true
        facePayUserHistoryCall = (applicationContext as MGPApplication).defaultRequestService.getFacePayUserHistory(
                facePayHistoryPage,
                perPage)

        facePayUserHistoryCall?.enqueue(object : Callback<FacePayUserHistory> {
            override fun onResponse(call: Call<FacePayUserHistory>, response: Response<FacePayUserHistory>) {
                findViewById<ProgressBar>(R.id.facePayProfileHistoryProgressBar).visibility = View.GONE
                facePayHistoryLoading = false

                if (response.isSuccessful) {
                    response.body()?.let {list->
                        facePayHistoryPage = list._meta.currentPage +1
                        // Ceiling division: totalCount 12 with perPage 5 gives (12 + 4) / 5 = 3
                        // pages, so after page 3 the next page is 4 and paging stops.
                        facePayHistoryPageCount = (list._meta.totalCount + perPage - 1) / perPage
                        // An unsuccessful response only clears the loading flag, so the same page
                        // is requested again at the next bottom scroll.
                        facePayRideHistoryDataSource.addAll(list.items)
                        findViewById<RecyclerView>(R.id.facePayProfileHistoryRV).visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<FacePayUserHistory>, t: Throwable) {
                findViewById<ProgressBar>(R.id.facePayProfileHistoryProgressBar).visibility = View.GONE
                facePayHistoryLoading = false
            }
        })
    }


    /**
     * Cancels pending requests and clears both handlers, so no delayed status or card callback
     * runs after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        facePayUserStatusCall?.cancel()
        checkStatusHandler.removeCallbacksAndMessages(null)
        checkCardHandler.removeCallbacksAndMessages(null)
        facePayUpdateRequest?.cancel()
        facePayCardInfoCall?.cancel()
    }

    /**
     * Bound in updateUI; the number image is looked up but not set there.
     */
    class FacePayUserHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberStation: ImageView = itemView.findViewById(R.id.numberStation)
        val stationName: TextView = itemView.findViewById(R.id.stationName)
        val stationTime: TextView = itemView.findViewById(R.id.stationTime)
    }

    companion object {

        /**
         * Intent extra key shared by startActivity and onCreate.
         */
        private const val FACE_PAY_INFO = "FACE_PAY_INFO"
        const val EDIT_NAME_RESULT = "FACE_PAY_EDIT_NAME_RESULT"

        /**
         * Entry point for this screen. Both auth branches cast context to Activity, so callers
         * must pass an Activity there. onSuccessAction runs before any screen is opened, including
         * the auth screens, while onErrorAction runs only on a non-403 error or a network failure.
         */
        fun checkUserData(
                context: Context,
                onErrorAction: () -> Unit = {},
                onSuccessAction: () -> Unit = {},
                goToAddCardScreen: Boolean = false
        ) {
            if ((context.applicationContext as MGPApplication).userPhoneIsVerified()) {
                (context.applicationContext as MGPApplication).defaultRequestService.getFacePayInfo().enqueue(object : Callback<FacePayData> {
                    override fun onResponse(call: Call<FacePayData>, response: Response<FacePayData>) {
                        if (response.isSuccessful) {
                            onSuccessAction()
                            OfferDialogHelper(context).checkUserOffer(OfferDialogHelper.Companion.Offers.FACE_PAY_OFFER, object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                                override fun onConfirmClick() {
                                    if (response.body()?.photo == true)  {
                                        // Opens this screen only when the server says a photo
                                        // exists, and returns without opening anything if the body
                                        // is null; goToAddCardScreen then also opens the promo
                                        // add-card screen on top.
                                        startActivity(context, response.body() ?: return)
                                        if (goToAddCardScreen) {
                                            FacePayPromoAddCardActivity.newInstance(context)
                                        }
                                    } else {
                                        // Without a photo the user is sent to the promo screen
                                        // instead of this profile.
                                        FacePayPromoActivity.startActivity(context)
                                    }
                                }
                            })
                        } else if(response.code() == 403){
                            // A 403 sends the user to connect the account through the auth screen,
                            // with the result code that ActivityRequestHandler handles.
                            AuthActivity.showMetroLkConnect(context as Activity, ActivityRequestHandler.RC_METRO_LK_AUTH)
                            onSuccessAction()
                        } else {
                            onErrorAction()
                        }
                    }

                    override fun onFailure(call:Call<FacePayData>, t: Throwable) {
                        onErrorAction()
                    }
                })
            } else {
                // Without a verified phone no server request is made; the user is asked to add a
                // phone first.
                onSuccessAction()
                AuthActivity.showAuthPhoneAdd(context as Activity, ActivityRequestHandler.RC_FACE_PAY_ADD_PHONE, R.string.add_phone_number, R.string.face_pay_add_phone)
            }
        }

        /**
         * Context must be an Activity, since the cast has no fallback; a null facePayData is put
         * as a null extra and read back as null in onCreate.
         */
        @JvmStatic
        fun startActivity(context: Context?, facePayData: FacePayData?) {
            val intent = Intent(context, FacePayActivity::class.java)
            intent.putExtra(FACE_PAY_INFO, facePayData)
            (context as Activity).startActivity(intent)
        }
    }
}
