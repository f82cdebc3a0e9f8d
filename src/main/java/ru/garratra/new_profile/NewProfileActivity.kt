/*
 * Drives the user profile screen, which shows the account's name and avatar, transport messages,
 * active bike, charging and scooter sessions, and the user's transport cards. It lets the user
 * edit the name, change the avatar, log out and add or open cards. onCreate wires the views and
 * observers and starts the first loads, and onResume refreshes the user data and the card list on
 * each return. Other screens are launched for a result, and onActivityResult either handles that
 * result here or forwards it to this activity's own caller through setResult and finish. An
 * EventBus registration, made in onCreate and removed in onDestroy, lets a SubscribeActivityResult
 * event close the screen.
 */
package ru.garratra.new_profile

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.api.User
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.launchUI
import ru.garratra.core.lazyGet
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.data.favorites.SubscribeActivityResult
import ru.garratra.data.message.TransportMessage
import ru.garratra.data.message.TransportMessages
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.NewActivityProfileBinding
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.feature__transport_cards.ui.profile.TransportCardsAdapter
import ru.garratra.feature__transport_cards.ui.profile.TransportCardsSelectCardFragment
import ru.garratra.feature__transport_cards.ui.transfer_message.TransferMessageFragment
import ru.garratra.feature__transport_cards.utils.TransportCardsClickListener
import ru.garratra.new_profile.message.MessagesListAdapter
import ru.garratra.server.RequestService
import ru.garratra.server.socket.SocketService
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.conversation.fragments.AttachDialogFragment
import ru.garratra.ui.escort.ui.EscortActivity
import ru.garratra.ui.messages.MessageFullScreenFragment
import ru.garratra.ui.messages.MessagesProfileActivity
import ru.garratra.ui.scooters.urent.ScooterSessionsListBuilder
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.BottomCustomView
import ru.garratra.utils.EdnaChatBotHelper
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.UserManager
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Also serves as the click target for the message list adapter and the transport card adapter,
 * through openMessage, onItemClick and onAddCard.
 */
class NewProfileActivity :
    BaseActivity(),
    MessagesListAdapter.OpenMessages,
    TransportCardsClickListener {
    /**
     * Set in onCreate before any other method touches a view, so every method below assumes
     * onCreate has already run.
     */
    lateinit var binding: NewActivityProfileBinding
    private var app: MGPApplication? = null

    /**
     * Only read by the transport card auth button, which opens the metro account binding only
     * while this is false.
     */
    private var isMetroLkEnabled = false

    /**
     * True while the edit panel is open; onBackPressed reads it to close the panel instead of
     * leaving the screen.
     */
    private var toggleEditMenu = false
    /**
     * Holds the watcher added by the last openEditMenu, so reopening the panel removes it before
     * adding a new one and watchers do not pile up on the name field.
     */
    private var nameWatcher: TextWatcher? = null

    private val imageHelper = ImageHelper()
    /**
     * A single dialog instance is reused each time the avatar is tapped; the camera and gallery
     * paths both close it before starting their own screen.
     */
    private val selectUserPictureDialog = AttachDialogFragment()
    private var bottomCustomView: BottomCustomView? = null

    /**
     * Passes this activity as its OpenMessages target, so a tapped message ends up in openMessage.
     */
    private val messagesListAdapter = MessagesListAdapter(this)

    /**
     * lateinit because it needs binding.scooterSessionsLayout, which exists only after onCreate
     * inflates the layout; onDestroy disposes it.
     */
    private lateinit var scooterSessionsListBuilder: ScooterSessionsListBuilder
    private val tag: String = NewProfileActivity::class.java.simpleName

    /**
     * The order matters: the layout is inflated and set before any view is touched, and the
     * scooter list builder is created only after the bike and charging rows have been set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        app = application as MGPApplication
        initMessageRV()
        setUserData()
        setListeners()
        setBikeActiveRide()
        observeElectricChargeActiveSession()
        // Asks the rent provider to check every kind of rent; the bike observer and the charging
        // flow collector react to what it publishes.
        _activeRentProvider.checkAllRent()
        scooterSessionsListBuilder = ScooterSessionsListBuilder(tag, binding.scooterSessionsLayout)
        scooterSessionsListBuilder.sessionClickedListener =
            object : ScooterSessionsListBuilder.ScooterSessionClickListener {
                override fun onSessionClicked(
                    scooterInfo: ScooterInfo?,
                    sessionType: ScooterSessionStatusResponse.Session.Type,
                ) {
                    // A session with no scooter info can't be passed back, so the user only gets
                    // an error toast and the screen stays open.
                    if (scooterInfo != null) {
                        val returnIntent = Intent()
                        returnIntent.putExtra("active_scooter", scooterInfo)
                        returnIntent.putExtra("active_scooter_session_type", sessionType)
                        // Hands the chosen scooter and its session type back to whoever started
                        // this activity for a result, then closes.
                        setResult(RESULT_SCOOTER_SESSION_CLICKED, returnIntent)
                        finish()
                    } else {
                        Toast.makeText(
                            this@NewProfileActivity,
                            R.string.error_occurred,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
        scooterSessionsListBuilder.observeScooterSessions(this)

        binding.profileTransportCardsItemsContainer.adapter = _transportCardsAdapter
        binding.profileTransportCardsTitle.visibility = View.VISIBLE
        // The skeleton stays visible until loadTransportCards reaches its success or error branch,
        // which hides it.
        binding.profileTransportCardsSkeletonContainer.visibility = View.VISIBLE

        // Set by the key-and-flag startActivity overload below; when true, the scooter profile
        // opens at once with RQ_SCOOTER_PROFILE, and onActivityResult forwards its outcome.
        val isGoToScooterUrentHistory =
            intent.getBooleanExtra("GO_TO_SCOOTER_HISTORY", false)
        if (isGoToScooterUrentHistory) {
            ScooterUrentProfileActivity.newInstance(
                activity = this,
                requestCode = RQ_SCOOTER_PROFILE,
                key = "GO_TO_SCOOTER_HISTORY",
                data = true,
            )
        }
    }

    /**
     * These dependencies are resolved through Kodein's instance() delegate, and the delegates are
     * created when the activity is constructed, so onCreate can already use them.
     */
    private val _bundler: Bundler by instance()
    private val _repository: TransportCardsRepository by instance()
    private val _displayFormat: DisplayFormat by instance()
    private val _analyticManager: AnalyticManager by instance()
    private val _userDao: UserDao by instance()
    private val _accountManager: AccountManager by instance()
    private val _paymentHelper: PaymentManager by instance()
    private val _activeRentProvider: ActiveRentProvider by instance()
    /**
     * Gets this activity as its TransportCardsClickListener, so clicks inside the card list reach
     * onItemClick and onAddCard.
     */
    private val _transportCardsAdapter: TransportCardsAdapter by lazyGet {
        TransportCardsAdapter(
            _displayFormat,
            this,
        )
    }
    private val _transportCardsSharedPreferences: TransportCardsSharedPreferences by instance()
    private val _applicationRepository: ApplicationRepository by instance()
    private val _router: Router by instance()

    /**
     * Reads the cached user from the local DAO with no network call; with no stored user, or a
     * null avatar, the name and picture views keep what they had.
     */
    private fun setUserData() {
        val user = app?.userDao?.getUser()
        if (user != null) {
            binding.userName.text = user.userName
            if (user.avatar != null) {
                // circleCrop makes the avatar round; the same Glide chain is used again after an
                // upload in loadFile.
                Glide
                    .with(applicationContext)
                    .load(user.avatar)
                    .circleCrop()
                    .into(binding.userPic)
            }
        }
    }

    /**
     * Only called from onCreate, so the listeners, the bike observer and the low floor preference
     * read below are set up once for each activity instance.
     */
    private fun setListeners() {
        binding.arrowBack.setOnClickListener {
            onBackPressed()
        }

        binding.outProfile.setOnClickListener {
            logout()
        }

        // Hides the overflow menu first, so it is closed when the user comes back from settings.
        binding.setting.setOnClickListener {
            binding.moreSettingMenu.visibility = View.GONE
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        binding.userPic.setOnClickListener {
            showSelectUserPictureDialog()
        }

        binding.moreSetting.setOnClickListener {
            binding.moreSettingMenu.visibility = View.VISIBLE
        }

        binding.moreSettingMenu.setOnClickListener {
            binding.moreSettingMenu.visibility = View.GONE
        }

        binding.editProfile.setOnClickListener {
            openEditMenu()
        }

        binding.closeEditMenu.setOnClickListener {
            closeEditMenu()
        }

        // Sends the request and closes the panel right away; the shown name changes only when the
        // server answers, in updateName.
        binding.saveEditMenu.setOnClickListener {
            updateUserProfile()
            closeEditMenu()
        }

        // Redraws the bike row whenever the provider publishes a new rental or null, so the row
        // appears or disappears without a screen restart.
        _activeRentProvider.bikeRentalData.observe(this, Observer<BikeRental?> {
            setBikeActiveRide()
        })

        binding.allMessages.setOnClickListener {
            startActivity(Intent(this, MessagesProfileActivity::class.java))
        }

        // A user whose phone is not verified is sent to phone auth first; a verified user goes to
        // the metro account binding.
        binding.profileTransportCardsAuthSubmit.setOnClickListener {
            _analyticManager.reportEvent("profile_transport_cards_click_auth")
            app?.let {
                if (!it.userPhoneIsVerified()) {
                    _router.showAuthPhoneAdd(this, RQ_AUTH, R.string.auth_purpose_main_field_transport_cards, R.string.auth_purpose_additional_for_profile)
                } else {
                    if (!isMetroLkEnabled) {
                        AuthActivity.showMetroLkConnect(this, RQ_METRO_LK_BIND)
                    }
                }
            }
        }

        binding.newActivityProfileEscortCard.root.setOnClickListener {
            EscortActivity.startActivity(this)
        }
        // The escort entry is shown only when the stored low floor preference is true; it is false
        // when the key is missing.
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val lowFloor = pref.getBoolean("pref_low_floor", false)
        binding.orderEscortContainer.visibility = if (lowFloor) View.VISIBLE else View.GONE
    }

    /**
     * The listener is set again on every tap, which keeps it pointing at this activity instance.
     */
    private fun showSelectUserPictureDialog() {
        selectUserPictureDialog.setMenuDialogControlListener(object :
            AttachDialogFragment.MenuDialogControl {
            override fun onCameraClick() {
                // The permission result arrives through CameraPermissionListener and
                // onRequestPermissionsResult, which calls goToCameraUserPicture when the first
                // grant result is granted.
                PermissionsUtils.checkPermission(
                    this@NewProfileActivity,
                    Manifest.permission.CAMERA,
                    CameraPermissionListener(this@NewProfileActivity),
                )
            }

            override fun onGalleryClick() {
                goToGalleryToSelectUserPicture()
            }
        })
        selectUserPictureDialog.show(supportFragmentManager, "dialog")
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a content Uri for an image the user
     * picks, and it comes back as data.data under RQ_CHOOSE_PICTURE.
     */
    private fun goToGalleryToSelectUserPicture() {
        selectUserPictureDialog.closeDialog()

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        startActivityForResult(intent, RQ_CHOOSE_PICTURE)
    }

    /**
     * The camera app writes the full image into a file created by imageHelper, so onActivityResult
     * reads imageHelper.imageFile and not the returned Intent.
     */
    fun goToCameraUserPicture() {
        selectUserPictureDialog.closeDialog()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app able to take the picture, nothing happens and the user gets no message.
        if (intent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            // If creating the file throws IOException, photoFile stays null and the camera is not
            // launched.
            try {
                photoFile = imageHelper.createImageFile(this)
            } catch (ex: IOException) {
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "ru.garratra.provider",
                    photoFile,
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, RQ_TAKE_PHOTO)
            }
        }
    }

    /**
     * Its answer comes back to onRequestPermissionsResult under RQ_CAMERA_PERMISSION.
     */
    fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            RQ_CAMERA_PERMISSION,
        )
    }

    /**
     * Shows the bike row for an active rental or hides it, then updates the shared section title,
     * which depends on this row's visibility.
     */
    private fun setBikeActiveRide() {
        val activeBikeRide = _activeRentProvider.bikeRentalData.value
        if (activeBikeRide != null) {
            binding.bikeItem.root.visibility = View.VISIBLE
            updateSessionTitleVisibility()
            binding.bikeItem.imageView26.visibility = View.GONE
            binding.bikeItem.rideFromAddress.visibility = View.GONE
            binding.bikeItem.rideFromTime.visibility = View.GONE

            binding.bikeItem.bikeNumber.text =
                getString(
                    R.string.velobike_history_statiou_number,
                    activeBikeRide.departure_station_id.toString(),
                )
            binding.bikeItem.bikeTime.text =
                TimeHelper.getLeftTimeString(activeBikeRide.departure_at?.toInt() ?: 0)
            binding.bikeItem.bikeCost.text =
                getString(R.string.str_rub, activeBikeRide.cost)

            // The loader and the disabled container stop a second tap while the ride screen opens;
            // onResume turns both back.
            binding.activeSessionProfileContainer.setOnClickListener {
                binding.bikeItem.activeRideLoader.visibility = View.VISIBLE
                binding.activeSessionProfileContainer.isClickable = false
                BikeUtils.showRideActivity(this)
            }
        } else {
            binding.bikeItem.root.visibility = View.GONE
            updateSessionTitleVisibility()
        }
    }

    /**
     * collectLatest drops the work for an older session value when a newer one arrives, and each
     * value only toggles the charging row and the title.
     */
    private fun observeElectricChargeActiveSession() {
        lifecycleScope.launchUI {
            _activeRentProvider.electricStationSession.collectLatest { session ->
                binding.electricChargeItem.root.visibility =
                    if (session != null) View.VISIBLE else View.GONE
                updateSessionTitleVisibility()
            }
        }
    }

    /**
     * Clears every loader that a click may have left on, and makes the session container clickable
     * again after setBikeActiveRide's click disabled it.
     */
    override fun onResume() {
        super.onResume()
        binding.bikeItem.activeRideLoader.visibility = View.GONE
        binding.activeSessionProfileContainer.isClickable = true
        binding.servicesCard.bikeLoaderVisibility(false)
        binding.servicesCard.microtransitLoaderVisibility(false)
        binding.servicesCard.urentLoaderVisibility(false)
        binding.servicesCard.facePayLoaderVisibility(false)
        binding.servicesCard.parkingLoaderVisibility(false)
        binding.servicesCard.taxiLoaderVisibility(false)
        binding.servicesCard.carsharingLoaderVisibility(false)
        binding.servicesCard.yandexTaxiLoaderVisibility(false)
        updateSessionTitleVisibility()
        setUserData()
        // Runs on every resume, so the card list also refreshes after returning from card binding
        // or the viewer.
        loadTransportCards()
    }

    /**
     * The panel starts offset down by the display width in pixels and slides to 0 while fading
     * from 0 to 1, using the same animation as closeEditMenu but in reverse.
     */
    private fun openEditMenu() {
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        val top = point.x.toFloat()
        toggleEditMenu = true
        binding.moreSettingMenu.visibility = View.GONE
        binding.editProfileMenu.visibility = View.VISIBLE
        binding.editProfileMenuScroll.translationY = top
        animateEditMenu(
            true,
            top,
            0f,
            0f,
            1f,
        )
        val user = app?.userDao?.getUser()
        // Runs the length check on whatever the field held before it is filled in below.
        checkStringRules(binding.editTextTextName.text.toString())

        // With no stored user the fields are not filled and no watcher is added, so the save
        // button keeps its current state.
        if (user != null) {
            binding.editTextTextName.setText(user.firstName)
            binding.editTextTextLastName.setText(user.lastName)
            nameWatcher?.let { binding.editTextTextName.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Each edit of the first name turns the save button on or off by
                    // checkStringRules; the last name field has no watcher and is not checked.
                    setEnableEditButton(
                        checkStringRules(
                            s.toString(),
                        ),
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) { // Do nothing
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) { // Do nothing
                }
            }
            nameWatcher = watcher
            binding.editTextTextName.addTextChangedListener(watcher)
        }
    }

    /**
     * Slides the panel back down by the display width and fades it to 0; the panel keeps
     * View.VISIBLE and is only made unfocusable and unclickable.
     */
    private fun closeEditMenu() {
        toggleEditMenu = false

        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        val y = point.x.toFloat()

        Utils.hideKeyboard(this)
        animateEditMenu(
            false,
            0f,
            y,
            1f,
            0f,
        )
    }

    /**
     * Runs two parallel 500 ms animations, one moving editProfileMenuScroll.translationY from x to
     * y and one taking editProfileMenu.alpha from alphaX to alphaY; the names x and y are start
     * and end positions, not axes.
     */
    private fun animateEditMenu(
        visibleMenu: Boolean,
        x: Float,
        y: Float,
        alphaX: Float,
        alphaY: Float,
    ) {
        // Set before the animation starts, so a closing panel stops taking touches at once instead
        // of after 500 ms.
        binding.editProfileMenu.isFocusable = visibleMenu
        binding.editProfileMenu.isClickable = visibleMenu
        val positionAnimator = ValueAnimator.ofFloat(x, y)
        val alphaAnimator = ValueAnimator.ofFloat(alphaX, alphaY)
        positionAnimator.duration = 500
        positionAnimator.start()
        alphaAnimator.duration = 500
        alphaAnimator.start()
        alphaAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            binding.editProfileMenu.alpha = value
        }

        positionAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            binding.editProfileMenuScroll.translationY = value
        }
    }

    /**
     * Has two stages: the first when handles RESULT_OK results for payment, scooter and service
     * screens, and the if chain after it still runs for every result, handling photos, scooter
     * skip results and passing the rest to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == Activity.RESULT_OK -> when (requestCode) {
                RQ_LK_AUTH -> {
                    _paymentHelper.getPaymentList()
                }

                RQ_ANDROID_PAY -> {
                    val bindingCardId = data?.extras?.getString("PAYMENT_CARD_SUCCESS_ID")
                    // A missing card id returns from onActivityResult at once, so the later if
                    // chain and the super call are skipped for this result.
                    _paymentHelper.setSelectedCard(bindingCardId ?: return)
                }

                // A scooter picked in the scooter profile is passed on to this activity's caller
                // in the same way as a session clicked in onCreate.
                RQ_SCOOTER_PROFILE -> {
                    val activeScooter =
                        data?.getParcelableExtra<ScooterInfo>("active_scooter")
                    val activeScooterSessionType =
                        data?.getSerializableExtra("active_scooter_session_type")

                    if (activeScooter != null) {
                        val returnIntent = Intent()
                        returnIntent.putExtra("active_scooter", activeScooter)
                        returnIntent.putExtra(
                            "active_scooter_session_type",
                            activeScooterSessionType,
                        )
                        setResult(RESULT_SCOOTER_SESSION_CLICKED, returnIntent)
                        finish()
                    } else {
                        Toast.makeText(
                            this,
                            R.string.error_occurred,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }

                RQ_URENT_PROFILE -> {
                    binding.servicesCard.startUrentProfileActivityWithOfferCheck()
                }

                RQ_TAXI_PROFILE -> {
                    binding.servicesCard.startTaxiProfileActivityWithOfferCheck()
                }

                RQ_YANDEX_TAXI_PROFILE -> {
                    binding.servicesCard.checkYandexTaxiInfo()
                }
            }
        }
        // Camera path: the picture is in the file prepared in goToCameraUserPicture, and
        // Uri.fromFile turns it into a file Uri for loadFile.
        if (requestCode == RQ_TAKE_PHOTO && resultCode == Activity.RESULT_OK && imageHelper.imageFile != null) { // User load image from camera
            val selectedImage = Uri.fromFile(imageHelper.imageFile)
            binding.photoProgressBar.visibility = View.VISIBLE
            if (selectedImage != null) {
                loadFile(selectedImage)
            } else {
                Toast.makeText(this, "Не пришел файл! Аларм!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == RQ_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK && data != null) { // User load image from gallery
            val selectedImage = data.data
            binding.photoProgressBar.visibility = View.VISIBLE
            if (selectedImage != null) {
                loadFile(selectedImage)
            } else {
                Toast.makeText(this, "Не пришел файл! Аларм!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == RQ_SCOOTER_PROFILE &&
            (resultCode == RESULT_SCOOTER_SKIP_ACTION || resultCode == RESULT_SCOOTER_BRONI_ACTION)
        ) {
            setResult(resultCode)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Decodes the image at USER_PROFILE_IMAGE_SIZE (200 by 200), passes it through turnAvatarNew,
     * wraps it as a multipart part named avatarFile and uploads it.
     */
    private fun loadFile(image: Uri) {
        val bitMap =
            imageHelper.decodeSampledBitmapFromUriNew(
                this,
                image,
                USER_PROFILE_IMAGE_SIZE,
                USER_PROFILE_IMAGE_SIZE,
            )
        // A bitmap that can't be decoded only hides the progress bar; nothing is uploaded and the
        // user sees no message.
        if (bitMap == null) {
            binding.photoProgressBar.visibility = View.GONE
            return
        }
        val turnedBitmap = imageHelper.turnAvatarNew(this, bitMap, image)
        val avatarFile = imageHelper.bitmapToMultipart(turnedBitmap, "avatarFile")

        val context: Context = applicationContext
        // The application context is this app's MGPApplication, so the cast holds, and it exposes
        // the shared request service.
        val application: MGPApplication = context as MGPApplication
        val requestService: RequestService = application.defaultRequestService

        requestService.getUserAvatar(avatarFile).enqueue(object : Callback<User?> {
            override fun onResponse(call: Call<User?>, response: Response<User?>) {
                binding.photoProgressBar.visibility = View.GONE
                // The spinner is hidden before the body check, so an empty or failed response
                // still clears it, but then leaves the stored user and the avatar unchanged.
                val user = response.body() ?: return
                // Stores the returned user first, so later setUserData calls in onResume show the
                // new avatar.
                _userDao.update(user)
                Glide.with(applicationContext)
                    .load(user.avatar)
                    .circleCrop()
                    .into(binding.userPic)
            }

            override fun onFailure(call: Call<User?>, t: Throwable) {
                binding.photoProgressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Messages scroll horizontally; loading starts with favourites, and
     * getFavoriteTransportMessages falls back to the general list.
     */
    private fun initMessageRV() {
        binding.recyclerMessage.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerMessage.adapter = messagesListAdapter
        getFavoriteTransportMessages()
    }

    /**
     * Fallback list: an empty body leaves the adapter unchanged, and a failure is only printed.
     */
    private fun getTransportMessages() {
        app?.defaultRequestService?.getTransportMessages(transportPage, transportPerPage)
            ?.enqueue(object : Callback<TransportMessages?> {
                override fun onResponse(
                    call: Call<TransportMessages?>,
                    response: Response<TransportMessages?>,
                ) {
                    val transportMessage = response.body() ?: return
                    messagesListAdapter.setMessageItem(transportMessage.data)
                }

                override fun onFailure(call: Call<TransportMessages?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Both requests always ask for page 1 with 10 items, since nothing in this class changes the
     * page.
     */
    private var transportPage = 1
    private val transportPerPage = 10

    private fun getFavoriteTransportMessages() {
        app?.defaultRequestService?.getFavoriteTransportMessages(transportPage, transportPerPage)
            ?.enqueue(object : Callback<TransportMessages?> {
                override fun onResponse(
                    call: Call<TransportMessages?>,
                    response: Response<TransportMessages?>,
                ) {
                    val body = response.body()
                    // A failed call, a non-2xx response, or a body whose data is null or empty all
                    // fall back to getTransportMessages, so the user sees general messages when
                    // there are no favourites.
                    if (!response.isSuccessful || body?.data.isNullOrEmpty()) {
                        getTransportMessages()
                        return
                    }
                    if (body != null) {
                        messagesListAdapter.setMessageItem(body.data)
                    }
                }

                override fun onFailure(call: Call<TransportMessages?>, t: Throwable) {
                    getTransportMessages()
                }
            })
    }

    /**
     * Logs out on the server first, sending the push token as deviceToken; all local cleanup waits
     * for the server's reply.
     */
    private fun logout() {
        val params = HashMap<String, String?>()
        params["deviceToken"] = AuthUtils.getPushToken(this)
        app?.defaultRequestService?.userLogout(params)?.enqueue(object : Callback<JsonObject?> {
            // Runs for any HTTP reply, including error status codes, since Retrofit's onResponse
            // is not limited to success.
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {

                EdnaChatBotHelper().logoutUserFromChatBot()
                MapHelpersKit.favoriteStopsMapIcon.clearFavoriteIcon()
                MapHelpersKit.favoriteLayerHelper.clearFavoriteIcon()
                val offerDialogHelper = OfferDialogHelper(this@NewProfileActivity)
                offerDialogHelper.logoutProfile()
                _activeRentProvider.clearRentManager()
                SocketService.recreateSocketConnection(this@NewProfileActivity)
                AuthYandexActivity.removeYandexToken(this@NewProfileActivity)

                val activity = this@NewProfileActivity
                // Runs in order: repository logout, refresh of functions, then login of the guest
                // id to the chat bot when one exists. An error at any step is logged and swallowed
                // by onErrorComplete, so the final block always runs.
                _applicationRepository.logout()
                    .andThen(_applicationRepository.updateFunctions())
                    .andThen(Completable.fromAction {
                        _accountManager.getGuestUserId()?.let { id ->
                            EdnaChatBotHelper().loginUserToChatBot(id, activity)
                        }
                    })
                    .doOnError { Timber.e(it) }
                    .onErrorComplete()
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(
                        Completable.fromAction {
                            UserManager.userLogout(activity)
                            MapHelpersKit.favoriteStopsMapIcon.clearFavoriteIcon()
                            MapHelpersKit.favoriteLayerHelper.clearFavoriteIcon()
                            val offerDialogHelper = OfferDialogHelper(activity)
                            offerDialogHelper.logoutProfile()
                            _activeRentProvider.clearRentManager()
                            SocketService.recreateSocketConnection(activity)
                            finish()
                        },
                    ).subscribe()
            }

            // If the server can't be reached, the screen only closes, and none of the local logout
            // steps run.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                t.printStackTrace()
                finish()
            }
        })
    }

    /**
     * Shows one of four states under the card title: the list, an empty prompt, an auth prompt or
     * an error; the skeleton and its shimmer are turned off in every outcome.
     */
    private fun loadTransportCards() {
        _repository
            .getTransportCards()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    binding.profileTransportCardsItemsContainer.visibility = View.GONE
                    binding.profileTransportCardsSkeletonContainer.visibility = View.GONE
                    binding.profileTransportCardsSkeletonShimmer.isShimmerAnimated = false
                    binding.profileTransportCardsAuthContainer.visibility =
                        if (it is UnauthorizedException) View.VISIBLE else View.GONE
                    binding.profileTransportCardsErrorContainer.visibility =
                        if (it !is UnauthorizedException) View.VISIBLE else View.GONE
                },
                onSuccess = { cards ->
                    binding.profileTransportCardsSkeletonContainer.visibility = View.GONE
                    binding.profileTransportCardsSkeletonShimmer.isShimmerAnimated = false
                    binding.profileTransportCardsAuthContainer.visibility = View.GONE
                    binding.profileTransportCardsErrorContainer.visibility = View.GONE
                    binding.profileTransportCardsItemsContainer.visibility =
                        if (cards.isNotEmpty()) View.VISIBLE else View.GONE
                    _transportCardsAdapter.submitList(cards)
                    binding.profileTransportCardsItemsContainer.scrollToPosition(0)
                    binding.profileTransportCardsEmptyContainer.visibility =
                        if (cards.isEmpty()) View.VISIBLE else View.GONE
                    if (cards.none { it is TransportCard.Troika }) {
                        if (!_transportCardsSharedPreferences.isShowedTransferMessage) {
                            TransferMessageFragment.create(true, _bundler).show(supportFragmentManager, null)
                            _transportCardsSharedPreferences.showTransferMessage()
                        }
                    }
                    binding.profileTransportCardsEmptyAddCard.setOnClickListener {
                        _analyticManager.reportEvent("profile_transport_cards_click_add")
                        onAddCardClick()
                    }
                },
            ).scopedByPause()
    }

    /**
     * Both fields are stripped of HTML and trimmed before sending; the local name changes only on
     * a non-null reply, and a failure is only printed.
     */
    private fun updateUserProfile() {
        val nameRaw = removeHtmlTags(binding.editTextTextName.text.toString())
        val lastNameRaw = removeHtmlTags(binding.editTextTextLastName.text.toString())
        app?.defaultRequestService?.updateUserProfile(UserEdit(nameRaw, lastNameRaw))
            ?.enqueue(object : Callback<UserEdit?> {
                override fun onResponse(call: Call<UserEdit?>, response: Response<UserEdit?>) {
                    val userEdit = response.body() ?: return
                    updateName(userEdit)
                }

                override fun onFailure(call: Call<UserEdit?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Flag 0 is the legacy parse mode: tags are dropped and entities decoded before trimming, so
     * "<b>Ann</b> " is sent as "Ann" and "&amp;" as "&".
     */
    private fun removeHtmlTags(text: String): String = Html.fromHtml(text, 0).toString().trim()

    /**
     * Saves the names the server returned, not the typed ones, then shows the DAO's userName, so
     * the header matches what is stored.
     */
    private fun updateName(userEdit: UserEdit) {
        _userDao.updateUserName(userEdit.firstName, userEdit.lastName)
        binding.userName.text = _userDao.getUser()?.userName
    }

    /**
     * A name counts as valid when its trimmed length is 1 to 25: "  Ann " gives 3 and passes,
     * while a blank field gives 0 and fails.
     */
    private fun checkStringRules(string: String): Boolean {
        val length = string.trim().length
        return length in 1..25
    }

    /**
     * Turning the button off only stops clicks and greys its text; the save listener itself stays
     * attached.
     */
    private fun setEnableEditButton(enable: Boolean) {
        binding.saveEditMenu.isClickable = enable
        val strColor = if (enable) "#1a66cc" else "#a4afbc"
        binding.saveEditMenu.setTextColor(Color.parseColor(strColor))
    }

    /**
     * The section title is shown while any of the bike row, the charging row or a scooter session
     * view is on screen; bike, charging and resume updates all call this.
     */
    fun updateSessionTitleVisibility() {
        binding.activeSessionTitle.visibility =
            if (binding.bikeItem.root.visibility == View.VISIBLE ||
                binding.electricChargeItem.root.visibility == View.VISIBLE ||
                binding.scooterSessionsLayout.childCount > 0
            ) View.VISIBLE else View.GONE
    }

    /**
     * Back closes the edit panel first, and only a second back leaves the screen.
     */
    override fun onBackPressed() {
        if (toggleEditMenu) {
            closeEditMenu()
            return
        }
        super.onBackPressed()
    }

    /**
     * Undoes the EventBus registration made in onCreate and releases the scooter list's
     * observation.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        scooterSessionsListBuilder.dispose(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            // Each branch opens its screen only when the first grant result is PERMISSION_GRANTED;
            // an empty result, such as a cancelled request, is ignored.
            RQ_GALLERY_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToGalleryToSelectUserPicture()
            }
            RQ_CAMERA_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToCameraUserPicture()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Shows the message full screen over R.id.container and adds it to the back stack, so back
     * returns to the profile; the four zeros turn off transition animations.
     */
    override fun openMessage(item: TransportMessage) {
        val messageFullScreenFragment = MessageFullScreenFragment()
        val args = Bundle()
        args.putParcelable("arg_message", item)
        messageFullScreenFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(0, 0, 0, 0)
            .replace(R.id.container, messageFullScreenFragment, "MessageFullScreen")
            .addToBackStack("MessageFullScreen")
            .commit()
    }

    /**
     * Any SubscribeActivityResult posted on the default bus closes the profile, whatever the event
     * holds.
     */
    @Subscribe
    fun onActivityResultSubscribe(subscribeActivityResult: SubscribeActivityResult) {
        finish()
    }

    /**
     * Opens the card viewer at the tapped position in the card list.
     */
    override fun onItemClick(position: Int) {
        _analyticManager.reportEvent("profile_transport_cards_click_item")
        TransportCardsActivity.goToViewer(this, _bundler, position)
    }

    override fun onAddCard() {
        _analyticManager.reportEvent("profile_transport_cards_click_add")
        onAddCardClick()
    }

    /**
     * When the virtual Troika feature is off, goes straight to Troika binding. When it is on,
     * shows a picker that is told whether the list already holds a TransportCard.VirtualTroika. An
     * error is only logged.
     */
    private fun onAddCardClick() {
        _applicationRepository
            .isVirtualTroikaFeatureEnabled()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }) {
                if (!it) {
                    TransportCardsActivity.goToBindTroika(this, _bundler)
                } else {
                    TransportCardsSelectCardFragment.create(_transportCardsAdapter.currentList.any { it is TransportCard.VirtualTroika }, _bundler).show(supportFragmentManager, null)
                }
            }.scopedByPause()
    }

    companion object {
        /**
         * Custom result codes sent to this screen's caller; the two negative ones come from the
         * scooter profile and are passed on unchanged.
         */
        const val RESULT_SCOOTER_BRONI_ACTION = -50
        const val RESULT_SCOOTER_SKIP_ACTION = -51
        /**
         * Result sent with a chosen scooter under the extras active_scooter and
         * active_scooter_session_type.
         */
        const val RESULT_SCOOTER_SESSION_CLICKED = 144888
        /**
         * Requested width and height, in pixels, for the avatar bitmap decoded in loadFile.
         */
        const val USER_PROFILE_IMAGE_SIZE = 200
        /**
         * RQ_AUTH and RQ_ANDROID_PAY are both 1, so a RESULT_OK under request code 1 reaches the
         * RQ_ANDROID_PAY branch, which reads PAYMENT_CARD_SUCCESS_ID.
         */
        const val RQ_AUTH = 1
        const val RQ_ANDROID_PAY = 1
        const val RQ_LK_AUTH = 2
        const val RQ_METRO_LK_BIND = 1002
        const val RQ_TAKE_PHOTO = 1100
        const val RQ_CHOOSE_PICTURE = 1101
        const val RQ_GALLERY_PERMISSION = 30
        const val RQ_CAMERA_PERMISSION = 31
        const val RQ_SCOOTER_PROFILE = 2009
        const val RQ_URENT_PROFILE = 1004
        const val RQ_TAXI_PROFILE = 1005
        const val RQ_YANDEX_TAXI_PROFILE = 1013

        /**
         * Opens the profile for a result, so the caller gets the scooter codes and other result
         * codes set on finish.
         */
        @JvmStatic
        fun startActivity(
            ctx: Activity,
            requestCode: Int,
        ) {
            val intent = Intent(ctx, NewProfileActivity::class.java)
            ctx.startActivityForResult(
                intent,
                requestCode,
            )
        }

        /**
         * Adds one boolean extra under key; with key GO_TO_SCOOTER_HISTORY and true, onCreate
         * opens the scooter profile at once.
         */
        @JvmStatic
        fun startActivity(
            ctx: Activity,
            requestCode: Int,
            key: String,
            data: Boolean,
        ) {
            val intent =
                Intent(
                    ctx,
                    NewProfileActivity::class.java,
                )
            intent.putExtra(key, data)
            ctx.startActivityForResult(intent, requestCode)
        }
    }
}
