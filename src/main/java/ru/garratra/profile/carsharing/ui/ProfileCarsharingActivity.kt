/*
 * Shows one carsharing operator's profile: its logo and colours, whether the service is enabled,
 * the rides in progress with that operator, and actions for the offer text, ride history, support
 * chat and Yandex logout. The screen starts from one of two intent extras: a full organisation
 * object, which is shown at once, or a service string, which loads the profile from the repository
 * first. Both paths end by calling updateUI, setListeners and updateActiveSession in that order,
 * and all later work reads and changes the shared _carsharingOrganisation. Enabling the service
 * first asks the user to accept the current offer in a dialog, while disabling goes straight to
 * updateProfile. Repository calls run on Schedulers.single and return to the main thread.
 */
package ru.garratra.profile.carsharing.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide

import im.threads.ui.activities.ChatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.time.temporal.ChronoUnit

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.card.view.common.CommonCardHelper
import ru.garratra.card.view.eventbus.CarsharingActiveSessionEvent
import ru.garratra.card.view.eventbus.FinishProfileResult
import ru.garratra.core.price.formatRubles
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.databinding.ProfileCarsharingActiveSessionBinding
import ru.garratra.databinding.ProfileCarsharingBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.map.card.carsharing.data.model.CarsharingProfileBody
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.profile.carsharing.ui.history.ProfileCarsharingHistoryActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils

/**
 * Screen for one carsharing operator's profile. It gets its dependencies from Kodein, and its
 * state lives in _carsharingOrganisation, which the toggle flow changes in place.
 */
class ProfileCarsharingActivity : BaseActivity(), DIAware {

    companion object {
        /**
         * Intent extra key for the service identifier. When it is present, onCreate loads the
         * profile over the network.
         */
        private const val PREF_CARSHARING_PROFILE_SERVICE = "PREF_CARSHARING_PROFILE_SERVICE"
        /**
         * Intent extra key for an organisation object that is already loaded.
         */
        private const val PREF_CARSHARING_PROFILE_DATA = "PREF_CARSHARING_PROFILE_DATA"

        /**
         * Opens the screen with a parcelable organisation. No profile request is made on this
         * path.
         */
        @JvmStatic
        fun startActivity(context: Context, carsharingOrganisation: ru.garratra.data.carsharing.CarsharingOrganisation){
            context.startActivity(Intent(context,ProfileCarsharingActivity::class.java).apply {
                putExtra(PREF_CARSHARING_PROFILE_DATA, carsharingOrganisation)
            })
        }

        /**
         * Opens the screen by service identifier. If service is null, the extra is absent, so
         * onCreate falls back to the organisation extra. There is none, so the screen shows an
         * error toast and closes.
         */
        @JvmStatic
        fun startActivity(context: Context, service: String?){
            context.startActivity(Intent(context,ProfileCarsharingActivity::class.java).apply {
                putExtra(PREF_CARSHARING_PROFILE_SERVICE, service)
            })
        }

    }

    /**
     * Parent container found from the Android context hierarchy. The activity's own DI extends it.
     */
    private val parentDI: DI by closestDI()
    /**
     * The child container is built lazily, on first access, by extending parentDI.
     */
    override val di by DI.lazy(false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    /**
     * Resolved lazily from di on first use, not at construction.
     */
    private val _carsharingRepository : CarsharingCardRepository by instance()
    private val _activeRentProvider : ActiveRentProvider by instance()

    /**
     * The screen's main state. It is set from the intent or from the profile response, and
     * updateProfile flips its auth field in place after a successful toggle.
     */
    private var _carsharingOrganisation : ru.garratra.data.carsharing.CarsharingOrganisation? = null
    private var _carsharingService : String? = null
    /**
     * Opened in onCreate and read for YANDEX_AUTH_TOKEN before each profile request.
     */
    private var _sharedPref : SharedPreferences? = null

    private lateinit var binding : ProfileCarsharingBinding

    /**
     * Holds the profile load and update subscriptions so that onDestroy can dispose them.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Backs the horizontal list of rides in progress. updateUI binds it to the RecyclerView, and
     * updateActiveSession fills it afterwards.
     */
    private var _carsharingActiveSession : DataSource<CarsharingRideItem> = emptyDataSourceTyped()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called on the window before super.onCreate and before the content view is set.
        DisplayUtils.setTransparentStatusBar(window)

        super.onCreate(savedInstanceState)

        binding = ProfileCarsharingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read later by getProfileData and updateProfile for the Yandex token.
        _sharedPref = getSharedPreferences("GarratraPreferences", MODE_PRIVATE)

        intent.getStringExtra(PREF_CARSHARING_PROFILE_SERVICE)?.let {
            _carsharingService = it
        }
        intent.getParcelableExtra<ru.garratra.data.carsharing.CarsharingOrganisation>(PREF_CARSHARING_PROFILE_DATA)?.let {
            _carsharingOrganisation = it
        }

        // The service extra wins. If both extras are sent, the organisation from the intent is
        // replaced by the network response.
        if (_carsharingService != null){
            getProfileData()
        }
        else{
            // Organisation path: the screen is set up at once, with no network call.
            _carsharingOrganisation?.let {
                Analytics.reportEvent("carsharing_profile_select_operator", it.service)
                updateUI()
                setListeners()
                updateActiveSession()
            }?:kotlin.run {
                Toast.makeText(this@ProfileCarsharingActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Draws everything that depends on _carsharingOrganisation and sets up the ride list. It must
     * run before updateActiveSession fills the data source.
     */
    private fun updateUI(){

        // The status bar is transparent, so the header is pushed down by its height.
        binding.profileCarsharingBackgroundContainer.setPadding(0, Utils.getStatusBarHeight(this), 0, 0)
        Glide
            .with(this)
            .load(_carsharingOrganisation?.titleIcon)
            .into(binding.profileCarsharingLogo)

        // A null or blank colour falls back to white for the header and black for the arrow. Any
        // other value goes to Color.parseColor unchanged.
        binding.profileCarsharingBackgroundContainer.setBackgroundColor(Color.parseColor(_carsharingOrganisation?.titleColor.takeIf { !it.isNullOrBlank() } ?: "#FFFFFF"))
        binding.profileCarsharingBackArrow.setColorFilter(Color.parseColor(_carsharingOrganisation?.arrowColor.takeIf { !it.isNullOrBlank() } ?: "#000000"))

        binding.profileCarsharingDisableText.text = getString(R.string.activity__carsharing_profile__enable, _carsharingOrganisation?.name)
        binding.profileCarsharingDisabledContainerInfoText.text = getString(R.string.activity__carsharing_profile__disable, _carsharingOrganisation?.name)
        binding.profileCarsharingDisabledContainerEnableSwitcherText.text = getString(R.string.activity__carsharing_profile__enable, _carsharingOrganisation?.name)

        // Horizontal list bound to _carsharingActiveSession. Rows redraw when updateActiveSession
        // calls set on the source.
        binding.profileCarsharingActiveSessionRv.setup {
            withDataSource(_carsharingActiveSession)

            withLayoutManager(LinearLayoutManager(this@ProfileCarsharingActivity,RecyclerView.HORIZONTAL,false))

            withItem<CarsharingRideItem,CarsharingActiveSessionViewHolder>(R.layout.profile___carsharing__active_session){
                onBind(::CarsharingActiveSessionViewHolder){index,item ->

                    val ride = item.ride

                    Glide
                        .with(this@ProfileCarsharingActivity)
                        .load(ride.car.serviceIcon)
                        .into(itemBinding.profileCarsharingActiveSessionRvIcon)

                    // Row title is the car model and the plate number, separated by a space.
                    itemBinding.profileCarsharingActiveSessionRvCar.text = "${ride.car.model} ${ride.car.number}"

                    // Waiting and Parking share one label. Any status not listed gets an empty
                    // label.
                    itemBinding.profileCarsharingActiveSessionRvStatus.text = when(ride.status){
                        CarsharingRideCarStatus.Waiting, CarsharingRideCarStatus.Parking -> {
                            getString(R.string.main__card_view__carsharing_car__common__offer_view__wait)
                        }
                        CarsharingRideCarStatus.Inspection -> {
                            getString(R.string.activity__carsharing_profile__ride_status__inspection)
                        }
                        CarsharingRideCarStatus.Active -> {
                            getString(R.string.in_route)
                        }
                        CarsharingRideCarStatus.Canceled -> {
                            getString(R.string.activity__carsharing_active_session__canceled)
                        }
                        CarsharingRideCarStatus.Finished -> {
                            getString(R.string.activity__carsharing_profile__ride_status__finished)
                        }
                        else -> ""
                    }

                    // Elapsed time is counted against server time, not device time, from startedAt
                    // or, if that is null, createdAt. Example: start 10:00, server now 10:47 gives
                    // 47 minutes.
                    val time = ServerTimeHelper.getServerLocalDateTime()
                    itemBinding.profileCarsharingActiveSessionRvTime.text = DateUtils.timeMinToString(this@ProfileCarsharingActivity, ChronoUnit.MINUTES.between(ride.startedAt?:ride.createdAt,time).toInt())
                    // totalPrice is formatted only when the summary exists; otherwise the text is
                    // set to null.
                    itemBinding.profileCarsharingActiveSessionCost.text = ride.summaryInfo?.totalPrice?.formatRubles()

                    // Tapping a ride posts FinishProfileResult, then the session event carrying
                    // the ride, and closes this screen.
                    itemBinding.profileCarsharingActiveSessionRvCard.setOnClickListener {
                        EventBus.getDefault().post(FinishProfileResult())
                        EventBus.getDefault().post(CarsharingActiveSessionEvent(ride))
                        finish()
                    }

                    // Rows are made narrower only when there are at least two rides.
                    if (_carsharingActiveSession.size()>1){
                        CommonCardHelper.setShortSizeRVItems(itemBinding.profileCarsharingActiveSessionRvContainer, itemBinding.profileCarsharingActiveSessionRvCard,index)
                    }
                }
            }
        }

        // A missing auth flag is treated as enabled.
        setEnableService(_carsharingOrganisation?.auth ?: true)
    }

    /**
     * Wires every tap target. It is called once per screen, after _carsharingOrganisation is
     * known.
     */
    private fun setListeners(){
        binding.profileCarsharingBackArrow.setOnClickListener {
            finish()
        }

        binding.profileCarsharingOfferContainer.setOnClickListener {
            getCarsharingOffer()
        }

        binding.profileCarsharingHistoryContainer.setOnClickListener {
            // The analytics event is sent even when service is null, but history opens only with a
            // non-null service.
            Analytics.reportEvent("carsharing_profile_history", _carsharingOrganisation?.service)
            _carsharingOrganisation?.service?.let {
                ProfileCarsharingHistoryActivity.startActivity(this,it)
            }
        }

        binding.profileCarsharingSupportContainer.setOnClickListener {
            goToSupport()
        }

        binding.profileCarsharingDisableContainer.setOnClickListener {
            switchProfileStatus()
        }

        binding.profileCarsharingDisabledContainerEnableSwitcherContainer.setOnClickListener {
            switchProfileStatus()
        }

        binding.profileCarsharingYandexLogout.setOnClickListener {
            logoutYandex()
        }
    }

    /**
     * Loads the offer document for the current service and opens it read-only. On an error the
     * spinner hides and nothing is shown.
     */
    private fun getCarsharingOffer(){

        setProgress(true)

        scopedByDestroy(
            _carsharingRepository.getCarsharingOffersDataAsync(_carsharingOrganisation?.service)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        setProgress(false)
                    },
                    onSuccess = { response ->
                        setProgress(false)

                        OffersAgreementActivity.newInstance(this, response.content, getString(R.string.main__card__carsharing__card__offer__title))
                    }
                )
        )
    }

    /**
     * Keeps only rides whose car belongs to this operator's service. Example: three rides with one
     * match shows the container with one row.
     */
    private fun updateActiveSession(){
        val activeSession = _activeRentProvider.carsharingRideItems.value?.filter {
            it.ride.car.service == _carsharingOrganisation?.service
        }

        // A missing ride list counts as size 0 and hides the container.
        binding.profileCarsharingActiveSessionContainer.visibility = if ((activeSession?.size?:0) > 0) View.VISIBLE else View.GONE

        // When the provider has no value, the early return leaves the data source unchanged.
        _carsharingActiveSession.set(activeSession ?: return)
    }

    /**
     * Fetches the profile for _carsharingService, sending the stored Yandex token or null.
     */
    private fun getProfileData(){

        setProgress(true)

        val yandexToken = _sharedPref?.getString("YANDEX_AUTH_TOKEN", null)

        _carsharingService?.let {
            _carsharingRepository.carsharingProfile(it, yandexToken)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        if (it is HttpUserVisibleException){
                            Toast.makeText(this, it.errorResponse?.message ?: it.message ?: getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
                        }
                        finish()
                        setProgress(false)
                    },
                    onSuccess = { response ->
                        _carsharingOrganisation = response
                        updateUI()
                        setListeners()
                        updateActiveSession()
                        setProgress(false)
                    }
                ).addTo(_compositeDisposable)
        }
    }

    /**
     * Toggles the service. An enabled profile (auth true) is disabled directly, and a disabled one
     * must first accept the current offer through showOfferDialog.
     */
    private fun switchProfileStatus(){
        setProgress(true)

        when(_carsharingOrganisation?.auth){
            true -> {
                // Disabling needs no offer, so no version is sent.
                updateProfile()
            }
            false -> {
                // Enabling the service requires accepting the current offer first
                _carsharingOrganisation?.service?.let {
                    scopedByDestroy(
                        _carsharingRepository.getCarsharingOffersDataAsync(it)
                            .subscribeOn(Schedulers.single())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                onError = {
                                    if (it is HttpUserVisibleException){
                                        Toast.makeText(this, it.errorResponse?.message ?: it.message ?: getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
                                    }
                                    setProgress(false)
                                },
                                onSuccess = { response ->
                                    showOfferDialog(response)
                                }
                            )
                    )
                }
            }
            else -> {
                // Unknown auth goes straight to updateProfile, which treats null as enabled and so
                // requests false.
                updateProfile()
            }
        }
    }

    /**
     * Asks the user to accept the offer. Confirming enables the service with the offer's version,
     * and tapping the description opens the full offer text.
     */
    private fun showOfferDialog(offersData: OffersData){
        DialogBuilder(this)
            .showDialog(
                title = null,
                description = getString(R.string.main__card__carsharing__card__alert__offer_description, _carsharingOrganisation?.name),
                confirmButtonText = getString(R.string.main__card__carsharing__card__alert__offer_button_positive),
                cancelButtonText = getString(R.string.version_dialog_cancel),
                visibleCancelButton = true,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        updateProfile(offersData.version)
                    }

                    override fun onDescriptionClick(){
                        OffersAgreementActivity.newInstance(this@ProfileCarsharingActivity, offersData.content, getString(R.string.main__card__carsharing__card__offer__title))
                    }

                    // Closing the dialog hides the spinner that switchProfileStatus showed.
                    override fun onDismiss() {
                        super.onDismiss()
                        setProgress(false)
                    }
                }
            )
    }

    /**
     * Requests the inverse of the current auth flag. Example: auth false with version "v" sends
     * enabled=true and "v". A null auth counts as true, so false is sent.
     */
    private fun updateProfile(version : String? = null){
        val body = CarsharingProfileBody(!(_carsharingOrganisation?.auth ?: true), version)

        setProgress(true)

        val yandexToken = _sharedPref?.getString("YANDEX_AUTH_TOKEN", null)

        // With a null service no request is made.
        _carsharingOrganisation?.service?.let {
            _compositeDisposable.add(
                _carsharingRepository.carsharingProfileUpdate(it, yandexToken, body)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            if (it is HttpUserVisibleException){
                                Toast.makeText(this, it.errorResponse?.message ?: it.message ?: getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
                            }
                            setProgress(false)
                        },
                        onSuccess = {
                            _carsharingOrganisation?.auth = !(_carsharingOrganisation?.auth ?: true)
                            _carsharingOrganisation?.auth?.let {
                                // Swaps the enabled and disabled containers. The spinner is hidden
                                // inside this block.
                                setEnableService(it)
                                setProgress(false)
                            }
                        }
                    )
            )
        }
    }

    private fun setProgress(isVisibleProgressBar : Boolean){
        binding.profileCarsharingProgressBar.visibility = if (isVisibleProgressBar) View.VISIBLE else View.GONE
    }

    /**
     * Exactly one of the two containers is visible. Logout is shown only for an enabled profile
     * whose service is exactly "yandex".
     */
    private fun setEnableService(isEnableService : Boolean){
        binding.profileCarsharingEnabledContainer.visibility = if (isEnableService) View.VISIBLE else View.GONE
        binding.profileCarsharingDisabledContainer.visibility = if (isEnableService) View.GONE else View.VISIBLE
        binding.profileCarsharingYandexLogout.visibility = if (isEnableService && _carsharingOrganisation?.service == "yandex") View.VISIBLE else View.GONE
    }

    /**
     * Guests and users who do not exist go to the auth screen with RC_LOGIN_CHAT instead of the
     * chat.
     */
    private fun goToSupport() {
        if (!(applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            startActivity(Intent(this, ChatActivity::class.java))
        } else {
            AuthActivity.showAuth(this, ActivityRequestHandler.RC_LOGIN_CHAT)
        }
    }

    /**
     * Confirming removes the stored Yandex token and closes the screen. The confirm text is red.
     */
    private fun logoutYandex(){
        DialogBuilder(this)
            .showDialog(
                title = null,
                description = "Вы уверены, что хотите выйти из аккаунта?",
                confirmButtonText = "Да, выйти",
                cancelButtonText = "Отменить",
                visibleCancelButton = true,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        AuthYandexActivity.removeYandexToken(this@ProfileCarsharingActivity)
                        finish()
                    }
                },
                confirmButtonTextColor = R.color.text_red
            )
    }

    /**
     * Disposes only the subscriptions added to _compositeDisposable. The offer requests were
     * passed to scopedByDestroy instead.
     */
    override fun onDestroy() {
        super.onDestroy()

        _compositeDisposable.dispose()
    }

    /**
     * Binds the row layout once per view, so onBind reuses itemBinding.
     */
    class CarsharingActiveSessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val itemBinding = ProfileCarsharingActiveSessionBinding.bind(itemView)
    }
}
