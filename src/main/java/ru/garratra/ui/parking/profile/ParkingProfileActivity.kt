/*
 * Shows the user's parking profile: whether it is enabled, the selected car, the balance, the push
 * setting, a collapsible support text and a horizontal list of unfinished active parking sessions.
 * Profile data first comes from a parcelable extra. Server responses and car-list events posted on
 * the default EventBus replace it later, and each change goes through updateData and then
 * updateUI, so selectedCar is derived before the screen is drawn. Active sessions come from the
 * shared ActiveRentProvider LiveData, which is refreshed on every resume. Switch taps send a
 * profile update with the latest offer version, and the reply or the failure redraws the switches
 * from parkingProfileInfo.
 */
package ru.garratra.ui.parking.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.common.CommonCardHelper
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCarListResponse
import ru.garratra.data.parking.ParkingPayStatus
import ru.garratra.data.parking.ParkingProfileInfo
import ru.garratra.data.parking.ParkingProfileRequestBody
import ru.garratra.data.parking.ParkingStatus
import ru.garratra.databinding.ActivityParkingProfileBinding
import ru.garratra.databinding.ViewActiveParkingRvBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.SelectedParkingCarEvent
import ru.garratra.ui.parking.profile.history.ParkingProfileHistoryActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ParkingProfileActivity : BaseActivity() {

    private val _activeRentProvider: ActiveRentProvider by instance()
    /**
     * Resolved from Kodein in the context of this activity. It is used only to show the loader
     * just before handing over to MainActivity.
     */
    private val _uiManager: UiManager by on(this as BaseActivity).instance()

    private lateinit var binding: ActivityParkingProfileBinding

    /**
     * Null when the extra is missing. In that case updateUI shows the disabled screen and the
     * support text is empty.
     */
    var parkingProfileInfo: ParkingProfileInfo? = null
    /**
     * Derived in updateData. Null means the profile has no cars or ParkingUtils picked none, and
     * it decides both the empty-car label and where a tap on the car row leads.
     */
    private var selectedCar: ParkingCarItem? = null

    /**
     * Backs the active-session list and only ever holds sessions whose status is not finished. It
     * is replaced as a whole through set().
     */
    private var parkingActiveSession: DataSource<ParkingActiveSession> = emptyDataSourceTyped()

    override fun onResume() {
        super.onResume()
        // Only asks the provider to refresh; new sessions reach the screen through the observer
        // registered in updateActiveParkingRent.
        _activeRentProvider.checkParkingActiveSessions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DisplayUtils.setTransparentStatusBar(window, binding.parkingProfileMainContainer)
        EventBus.getDefault().register(this)
        intent?.let { intent ->
            parkingProfileInfo = intent.getParcelableExtra(PARKING_PROFILE_DATA)
        }
        initActiveParkingRV()
        // Must run before updateUI, because setActiveProfile reads selectedCar.
        updateData()
        updateUI()
        setListeners()
        updateActiveParkingRent()
        // Runs only here, so later profile replacements through updateInterface do not refresh the
        // support text.
        setInformationBlock()
        binding.profilePaymentCard.initialProcessing(PaymentManager.PaymentProcessing.B2P)
    }

    private fun initActiveParkingRV() {
        binding.parkingProfileActiveRV.setup {
            withDataSource(parkingActiveSession)
            withLayoutManager(LinearLayoutManager(this@ParkingProfileActivity, LinearLayoutManager.HORIZONTAL, false))
            withItem<ParkingActiveSession, ActiveParkingSessionViewHolder>(R.layout.view_active_parking_rv) {
                // One item layout holds two containers, and each bind shows the ticket one or the
                // regular one depending on the session's line type.
                onBind(::ActiveParkingSessionViewHolder) { index, item ->
                    if (item.line?.parkingType == ParkingPayStatus.TICKET) {
                        itemBinding.activeParkingTicketContainer.visibility = View.VISIBLE
                        itemBinding.activeParkingContainer.visibility = View.GONE
                        // Holders are recycled, so a ticket item must drop any click listener a
                        // regular session bound to the same card earlier.
                        itemBinding.activeParkingSessionCard.setOnClickListener(null)
                        val string =
                            getString(
                                R.string.parking_ticket_active_session,
                                SimpleDateFormat("HH:mm").format(Date((item.finishedAt ?: 0L) * 1000))
                            )
                        itemBinding.activeParkingTicketText.text = string
                    } else {
                        itemBinding.activeParkingTicketContainer.visibility = View.GONE
                        itemBinding.activeParkingContainer.visibility = View.VISIBLE
                        val serverTimestamp = ServerTimeHelper.getServerTimestamp()
                        // The server timestamp is in milliseconds and startedAt is in seconds, so
                        // the result is elapsed seconds despite the name. For example, 1000090000
                        // ms minus 1000000 s × 1000 = 90000 ms gives 90 s. A null startedAt yields
                        // the whole server time in seconds.
                        val rentTimeMillis = (serverTimestamp - (item.startedAt ?: 0L) * 1000) / 1000
                        itemBinding.activeParkingCarTitleText.text =
                            ParkingUtils.convertNumberToFormat(item.car)
                        itemBinding.activeParkingCarTimeText.text =
                            DateUtils.timeSecondToString(rentTimeMillis.toInt())
                        itemBinding.activeParkingCarCostText.text =
                            getString(
                                R.string.str_rub_string,
                                CommonUtils.formatDoubleToString(
                                    item.price?.toFloat()?.div(100) ?: 0f
                                )
                            )
                        // Opens MainActivity with a deep link to this session's id.
                        // Reorder-to-front brings an existing MainActivity instance forward
                        // instead of stacking a new one, and together with the no-animation flag
                        // and overridePendingTransition(0, 0) the switch happens without a
                        // transition before this screen closes.
                        itemBinding.activeParkingSessionCard.setOnClickListener {
                            _uiManager.setLoaderVisible(true)
                            val intent = Intent(this@ParkingProfileActivity, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            intent.data =
                                Uri.parse("moscowtransport://active-session/${DeepLinkHelper.ACTIVE_SESSION_PREFIX.ACTIVE_PARKING.prefix}/${item.id}")
                            startActivity(intent)
                            @Suppress("DEPRECATION")
                            overridePendingTransition(0, 0)
                            finish()
                            finish()
                        }
                    }
                    // With more than one session the cards are shortened by CommonCardHelper
                    // according to their index. A single session keeps the layout's own size.
                    if (parkingActiveSession.size() > 1) {

                        CommonCardHelper.setShortSizeRVItems(
                            itemBinding.activeParkingSessionContainer,
                            itemBinding.activeParkingSessionCard,
                            index
                        )

                    }
                }
            }
        }
    }

    private fun updateActiveParkingRent() {
        // A null list hides the container. A non-null list shows it even when every session is
        // finished and the filtered list ends up empty.
        _activeRentProvider.parkingActiveSession.observe(this) {
            it?.let {
                binding.parkingProfileActiveSessionContainer.visibility = View.VISIBLE
                parkingActiveSession.set(it.map { it as ParkingActiveSession }
                    .filter { item -> item.status != ParkingStatus.finished })
            } ?: run {
                binding.parkingProfileActiveSessionContainer.visibility = View.GONE
            }
        }
        // The current value is applied at once because a LiveData observer only receives values
        // once the owner is started, which onCreate precedes.
        _activeRentProvider.parkingActiveSession.value?.let {
            binding.parkingProfileActiveSessionContainer.visibility = View.VISIBLE
            parkingActiveSession.set(_activeRentProvider.parkingActiveSession.value!!.map { it as ParkingActiveSession }
                .filter { it.status != ParkingStatus.finished })
        } ?: run {
            binding.parkingProfileActiveSessionContainer.visibility = View.GONE
        }
    }

    /**
     * The single redraw path used by the EventBus handlers and the network callbacks. It does not
     * touch the support text or the active-session list.
     */
    private fun updateInterface() {
        updateData()
        updateUI()
    }

    private fun updateData() {
        // A null or empty car list gives null without calling ParkingUtils.
        selectedCar = parkingProfileInfo?.cars?.takeIf { it.size > 0 }?.let {
            ParkingUtils.getSelectedParkingCar(this, it as ArrayList<ParkingCarItem>)
        }
    }

    private fun updateUI() {
        // Only an explicit true counts as active; a null profile or null flag shows the disabled
        // screen. unsignUserOffer then runs on every such redraw, not just once.
        if (parkingProfileInfo?.isActive == true) {
            setActiveProfile()
        } else {
            setDisableProfile()
            OfferDialogHelper(this).unsignUserOffer(OfferDialogHelper.Companion.Offers.PARKING_OFFER)
        }
    }

    private fun setInformationBlock() {
        // Null support text parses as an empty string, which the length check below leaves without
        // a span.
        val string =
            SpannableString(HtmlCompat.fromHtml(parkingProfileInfo?.supportText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
        val spannableString: CharSequence = string
        // The last four characters of the support text are made tappable to dial them
        if (spannableString.length >= 4) {
            val phoneNumber = spannableString.subSequence(spannableString.length - 4, spannableString.length).toString()
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Utils.dialNumber(this@ParkingProfileActivity, phoneNumber)
                }
            }, string.length - 4, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // BufferType.SPANNABLE keeps the ClickableSpan attached to the text that is set.
        binding.parkingProfileTextInfo.setText(spannableString, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        binding.parkingProfileTextInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.disclosureView.setOnClickListener {
            binding.disclosureView.rotateArrow()
            // The text starts with whatever visibility the layout gives it, and each tap flips it
            // and rotates the arrow.
            binding.parkingProfileTextInfo.visibility = if (binding.parkingProfileTextInfo.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun setActiveProfile() {
        binding.parkingProfileActiveContainer.visibility = View.VISIBLE
        binding.parkingProfileDisabledContainer.visibility = View.GONE
        binding.includeParkingToolbar.toolbarTitle.text = getString(R.string.parking_full_card_russian_parking)
        // Tracks whether a car is selected rather than the raw list; the two only match because
        // updateData returns null for an empty list.
        val isCarListEmpty = selectedCar == null
        binding.parkingCarEmpty.visibility = if (isCarListEmpty) View.VISIBLE else View.GONE
        binding.parkingCarSelected.visibility = if (isCarListEmpty) View.GONE else View.VISIBLE
        if (!isCarListEmpty) binding.parkingCarSelected.text = ParkingUtils.convertNumberToFormat(selectedCar)
        binding.parkingPushSwitcher.isChecked = parkingProfileInfo?.isPush == true
        binding.parkingProfileBalance.text =
            CommonUtils.nicelyFormatPrice(parkingProfileInfo?.balance?.toFloat()?.div(100))
        // Each redraw of an active profile turns the disable switch back off, which undoes the
        // flip made in its click handler.
        binding.parkingDisableSwitcher.isChecked = false
    }

    private fun setDisableProfile() {
        binding.parkingProfileActiveContainer.visibility = View.GONE
        binding.parkingProfileDisabledContainer.visibility = View.VISIBLE
        // Likewise turns the enable switch back off whenever the profile is still inactive after a
        // redraw.
        binding.parkingEnableSwitcher.isChecked = false
    }

    private fun setListeners() {
        binding.includeParkingToolbar.toolbarBackArrow.setOnClickListener {
            onBackPressed()
        }
        // With no selected car this opens the add-car flow, otherwise the car list with the
        // current selection. The EventBus handlers below redraw when a selection or a new car list
        // is posted.
        binding.parkingCarContainer.setOnClickListener {
            Analytics.reportEvent("profile_parking_cars_button")
            if (selectedCar == null) {
                ParkingUtils.goToAddParkingCarToCarList(this)
            } else {
                parkingProfileInfo?.cars?.let {
                    ParkingUtils.goToCarListSelect(this, selectedCar, it as ArrayList<ParkingCarItem>)
                }
            }
        }
        binding.parkingHistoryContainer.setOnClickListener {
            Analytics.reportEvent("profile_parking_history", "profile")
            ParkingProfileHistoryActivity.startActivity(this)
        }
        binding.parkingInstructionContainer.setOnClickListener {
            Analytics.reportEvent("profile_parking_instruction_button")
            TutorialActivity.startActivity(this, 16)
        }
        binding.parkingOfferContainer.setOnClickListener {
            // The progress bar stays visible until showOfferWebView calls back.
            binding.parkingProfileProgressBar.visibility = View.VISIBLE
            OfferDialogHelper(this).showOfferWebView(OfferDialogHelper.Companion.Offers.PARKING_OFFER) {
                binding.parkingProfileProgressBar.visibility = View.GONE
            }
        }
        binding.parkingPushSwitcherContainer.setOnClickListener {
            // Only the first argument of the request body is set here. The disable and enable
            // actions pass null there and instead put false or true in the second.
            binding.parkingPushSwitcher.isChecked = !binding.parkingPushSwitcher.isChecked
            val isChecked = binding.parkingPushSwitcher.isChecked
            val version = OfferDialogHelper(this).getLastParkingOfferVersion()
            updateProfileInfo(ParkingProfileRequestBody(isChecked, null, version))
        }
        binding.parkingNearButton.setOnClickListener {
            _uiManager.setLoaderVisible(true)
            CommonUtils.tempDisabledView(binding.parkingNearButton, 1000)
            Analytics.reportEvent("profile_parking_nearby")
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.data =
                Uri.parse("moscowtransport://nearby/${DeepLinkHelper.NEARBY_PREFIX.NEARBY_PARKING.prefix}")
            startActivity(intent)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            finish()
        }
        binding.parkingDisableSwitcherContainer.setOnClickListener {
            Analytics.reportEvent("profile_access_is_denied")
            // The switch is flipped before the request is sent. It is redrawn from
            // parkingProfileInfo once a response or a network failure arrives.
            binding.parkingDisableSwitcher.isChecked = !binding.parkingDisableSwitcher.isChecked
            updateProfileInfo(
                ParkingProfileRequestBody(
                    null, false, OfferDialogHelper(this).getLastParkingOfferVersion()
                )
            )
        }
        binding.parkingEnableSwitcherContainer.setOnClickListener {
            // Enabling is never sent directly; it first goes through the offer dialog.
            showOfferDialogManually()
        }
    }

    private fun showOfferDialogManually() {
        OfferDialogHelper(this).checkUserOffer(
            OfferDialogHelper.Companion.Offers.PARKING_OFFER, object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                override fun onConfirmClick() {
                    // Cancelling the offer sends nothing, so the switch stays off. After
                    // confirming, the flip lasts only until the response redraws the screen.
                    binding.parkingEnableSwitcher.isChecked = !binding.parkingEnableSwitcher.isChecked
                    updateProfileInfo(
                        ParkingProfileRequestBody(
                            null, true, OfferDialogHelper(this@ParkingProfileActivity).getLastParkingOfferVersion()
                        )
                    )
                }

                override fun onCancelClick() {
                }
            }
        )
    }

    @Subscribe
    fun handleSelectedParkingCarEvent(selectedParkingCarEvent: SelectedParkingCarEvent) {
        updateInterface()
    }

    @Subscribe
    fun handleParkingCarListResponse(parkingCarListResponse: ParkingCarListResponse) {
        // If there is no profile, the new list is dropped, but the redraw still runs.
        parkingProfileInfo?.cars = parkingCarListResponse.items
        updateInterface()
    }

    /**
     * Replaces the profile and redraws only on a successful, non-empty reply. Failures and error
     * responses change nothing.
     */
    private fun checkProfileInfo() {
        (applicationContext as MGPApplication).getDefaultRequestService().parkingProfile()
            .enqueue(object : Callback<ParkingProfileInfo> {
                override fun onResponse(
                    call: Call<ParkingProfileInfo>,
                    response: Response<ParkingProfileInfo>
                ) {
                    val parkingProfileInfo = response.body()
                    if (response.isSuccessful && parkingProfileInfo != null) {
                        this@ParkingProfileActivity.parkingProfileInfo = parkingProfileInfo
                        updateInterface()
                    }
                }

                override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {}
            })
    }

    /**
     * Shows the progress bar, sends the body and, in every outcome, hides the bar and redraws from
     * whatever profile is held afterwards.
     */
    private fun updateProfileInfo(parkingProfileRequestBody: ParkingProfileRequestBody) {
        binding.parkingProfileProgressBar.visibility = View.VISIBLE
        (applicationContext as MGPApplication).getDefaultRequestService()
            .parkingProfileUpdate(parkingProfileRequestBody)
            .enqueue(object : Callback<ParkingProfileInfo> {
                override fun onResponse(
                    call: Call<ParkingProfileInfo>,
                    response: Response<ParkingProfileInfo>
                ) {
                    binding.parkingProfileProgressBar.visibility = View.GONE
                    val parkingProfileInfo = response.body()
                    // An unsuccessful or empty reply keeps the old profile and shows the message
                    // that Utils.checkScooterError extracts from the error body in a one-button
                    // dialog.
                    if (response.isSuccessful && parkingProfileInfo != null) {
                        this@ParkingProfileActivity.parkingProfileInfo = parkingProfileInfo
                    } else {
                        // The error body can be read only once, so it is kept in a local variable.
                        val jsonError = response.errorBody()?.string()
                        val errorNess: Utils.ErrorScooterModel = Utils.checkScooterError(jsonError)
                        DialogBuilder(this@ParkingProfileActivity).showDialog(
                            getString(R.string.permission_error_title),
                            errorNess.message,
                            getString(R.string.tip_layers_ok),
                            null, false,
                            object : DialogBuilder.ButtonDialogClickListener {
                                override fun onCancelClick() {
                                }

                                override fun onConfirmClick() {
                                }
                            }
                        )
                    }
                    // Redrawing on both branches confirms the switch flips on success and reverts
                    // them on error.
                    updateInterface()
                }

                override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
                    // A transport failure hides the progress bar and redraws the switches from
                    // the last accepted profile.
                    binding.parkingProfileProgressBar.visibility = View.GONE
                    updateInterface()
                }
            })
    }

    class ActiveParkingSessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder so that onBind only updates views and never inflates.
         */
        val itemBinding: ViewActiveParkingRvBinding = ViewActiveParkingRvBinding.bind(itemView)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops the LiveData observer together with the EventBus registration, so neither calls
        // back into a destroyed screen.
        _activeRentProvider.parkingActiveSession.removeObservers(this)
    }

    companion object {
        /**
         * Key under which startActivity stores the profile and onCreate reads it back.
         */
        private const val PARKING_PROFILE_DATA = "PARKING_PROFILE_DATA"

        @JvmStatic
        fun startActivity(context: Context, parkingProfileInfo: ParkingProfileInfo?) {
            val intent = Intent(context, ParkingProfileActivity::class.java)
            intent.putExtra(PARKING_PROFILE_DATA, parkingProfileInfo)
            (context as Activity).startActivity(intent)
        }
    }
}
