/*
 * Runs the sign-in flow. Each launcher in the companion builds an Intent with a start-type key,
 * title and description resource ids, a background image id and extras the caller wants returned.
 * onCreate reads these extras to choose which screen FragmentNavigationHelper shows first.
 * Fragments then call back into the public methods. A successful login goes from saveUser
 * (account, DAO, push token, socket, result extras) to finishActivity, which loads payments and
 * then the user profile before finishing. VK sign-in arrives through authCallback, which is
 * registered in onCreate and removed in onDestroy. The companion also holds static state shared by
 * all instances.
 */
package ru.garratra.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.main.VkClientAuthLib
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.disposables.Disposable
import java.sql.SQLException
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.R.drawable
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.account.AddOrUpdateResult
import ru.garratra.base.data.model.api.User
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.databinding.ActivityAuthBinding
import ru.garratra.feature__facepay.utils.FacePayManager
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.server.socket.SocketService
import ru.garratra.ui.auth.fragments.email.AuthEmailLoginFragment
import ru.garratra.ui.auth.fragments.main.AuthMainFragment
import ru.garratra.ui.auth.fragments.phone.login.AuthPhoneLoginFragment
import ru.garratra.ui.auth.helpers.FragmentNavigationHelper
import ru.garratra.ui.auth.social.AuthHelper
import ru.garratra.ui.auth.social.VkConnectUtils
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.EdnaChatBotHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils
import timber.log.Timber

class AuthActivity : BaseActivity() {

    /**
     * Resolved lazily through Kodein's instance() delegate. It is first used when saveUser starts
     * FacePay initialisation after a Created or Updated account result.
     */
    private val _facePayManager: FacePayManager by instance()

    private val _router: Router by instance()

    /**
     * Built during construction with this activity. onActivityResult forwards every result to it.
     */
    val authHelper: AuthHelper = AuthHelper(this)
    /**
     * Created with the fragment manager at construction, but it only gets the activity through
     * setActivity in onCreate, which runs before any show* call.
     */
    val navigationHelper: FragmentNavigationHelper = FragmentNavigationHelper(supportFragmentManager)
    private lateinit var binding: ActivityAuthBinding
    /**
     * Exposes the lateinit binding to other classes. Reading it before onCreate inflates the
     * layout throws UninitializedPropertyAccessException.
     */
    val externalBinding: ActivityAuthBinding
        get() = binding
    /**
     * Holds the pending user-info request started by authCallback. It is disposed before a new
     * request replaces it and again in onDestroy.
     */
    private var disposable: Disposable? = null
    private val _accountManager: AccountManager by instance()
    private val _userDao: UserDao by instance()
    private val _paymentHelper: PaymentManager by instance()
    /**
     * Kept up to date by the KeyboardVisibilityEvent listener set in onCreate. setBackAction reads
     * it to decide whether to hide the keyboard before going back.
     */
    private var isVisibleKeyboard = false

    /**
     * VK auth result handler. It looks up the short info of the uid that just signed in, and a
     * non-empty answer counts as confirmation to save the user.
     */
    private val authCallback = object : VkClientAuthCallback {
        override fun onAuth(authResult: AuthResult) {
            disposable?.dispose()
            disposable = superappApi.users.sendGetUsersShortInfo(
                listOf(authResult.uid)
            ).subscribe(
                { users ->
                    if (users.isNotEmpty()) {
                        // The user saved is VkConnectUtils.userData, not the fetched list. The
                        // list only decides between saving and the toast, and a null userData does
                        // nothing.
                        VkConnectUtils.userData?.let { saveUser(it) }
                    } else {
                        Toast.makeText(this@AuthActivity, "No users found!", Toast.LENGTH_LONG).show()
                    }
                },
                { error ->
                    val message = error.message
                        ?: "Unknown error (${error::class.java})"
                    Toast.makeText(this@AuthActivity, message, Toast.LENGTH_LONG).show()
                }
            )
        }
    }

    /**
     * objectId, type and favPlaceType are read from the launch extras in onCreate. saveUser copies
     * them back into the RESULT_OK Intent.
     */
    private var objectId: String? = null
    private var type: String? = null
    private var favPlaceType: String? = null
    /**
     * Only showParkingAuthAutomatically sets this to true. getUserInfo then adds
     * AUTO_RETURN_ACTION_FLAG=true to the result Intent.
     */
    private var autoReturnActionFlag = false

    /**
     * Holds the extra keys, the START_ACTIVITY_TYPE values and the static launch helpers. Each
     * helper starts a fresh AuthActivity.
     */
    companion object {
        const val AUTO_RETURN_ACTION_FLAG = "AUTO_RETURN_ACTION_FLAG"
        const val IS_PHONE_START = "isPhoneStart"
        const val IS_LOGIN_START = "isLoginStart"
        const val IS_PARKING_START = "isParkingStart"
        const val IS_TROIKA_ADD_EMAIL = "isTroikaAddEmail"
        const val START_ACTIVITY_TYPE = "startActivityType"
        const val FAVORITE_PLACE_TYPE = "favPlaceType"
        const val ACTIVITY_TITLE = "activityTitle"
        const val ACTIVITY_DESCRIPTION = "activityDescription"
        const val IS_METRO_LK_CONNECT = "IS_METRO_LK_CONNECT"
        const val IS_METRO_LK_RECONNECT = "IS_METRO_LK_RECONNECT"
        const val IS_CARSHARING_START = "IS_CARSHARING_START"
        const val AUTH_DATA_FOR_RECONNECT = "AUTH_DATA_FOR_RECONNECT"
        const val ACTIVITY_BACKGROUND_IMAGE_ID = "activity_background_image_id"
        /**
         * Only showAuth(ctx, requestCode) sets this, and onDestroy clears it. getUserInfo compares
         * it against REQUEST_CODE_TO_RIDE_HISTORY.
         */
        var currentRequestCode: Int = 0
        /**
         * Set to true only by the last branch of onBackPressed, and reset to false at the end of
         * onCreate. Only this class can write it.
         */
        var isAuthClosedWithBackPress = false
            private set

        /**
         * If the activity was opened with showAuth(ctx, 7), getUserInfo opens ride history after
         * it finishes.
         */
        const val REQUEST_CODE_TO_RIDE_HISTORY: Int = 7

        @JvmStatic
        fun showAuth(ctx: Activity) {
            ctx.startActivity(Intent(ctx, AuthActivity::class.java))
        }

        @JvmStatic
        fun showAuth(ctx: Activity, requestCode: Int) {
            currentRequestCode = requestCode
            ctx.startActivityForResult(Intent(ctx, AuthActivity::class.java), requestCode)
        }

        @JvmStatic
        fun showAuth(ctx: Activity, requestCode: Int, objectType: String, id: String) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra("type", objectType)
            intent.putExtra("objectId", id)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showAuth(ctx: Activity, requestCode: Int, favPlaceType: String) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(FAVORITE_PLACE_TYPE, favPlaceType)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showAuth(ctx: Activity, requestCode: Int,
                     position: Int, routeId: String, isFav: Boolean) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("routeId", routeId)
            intent.putExtra("isFav", isFav)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showAuthPhoneAdd(ctx: Activity, requestCode: Int, title: Int, description: Int) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(ACTIVITY_TITLE, title)
            intent.putExtra(ACTIVITY_DESCRIPTION, description)
            intent.putExtra(START_ACTIVITY_TYPE, IS_PHONE_START)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID, drawable.ic_phone_background)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showAuth(ctx: Activity, requestCode: Int, title: Int, description: Int) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(ACTIVITY_TITLE, title)
            intent.putExtra(ACTIVITY_DESCRIPTION, description)
            intent.putExtra(START_ACTIVITY_TYPE, IS_LOGIN_START)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showAuth(ctx: Activity, requestCode: Int, title: Int,
                     description: Int, backgroundImageId: Int) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(ACTIVITY_TITLE, title)
            intent.putExtra(ACTIVITY_DESCRIPTION, description)
            intent.putExtra(START_ACTIVITY_TYPE, IS_LOGIN_START)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID, backgroundImageId)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showMetroLkConnect(ctx: Activity, requestCode: Int) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(START_ACTIVITY_TYPE, IS_METRO_LK_CONNECT)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID,
                drawable.ic_illustration_metro_authorisation)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showMetroLkReConnect(ctx: Activity, requestCode: Int, authPhoneResponse: AuthPhoneResponse) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(START_ACTIVITY_TYPE, IS_METRO_LK_RECONNECT)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID,
                drawable.ic_illustration_metro_authorisation)
            intent.putExtra(AUTH_DATA_FOR_RECONNECT, authPhoneResponse)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showParkingAuth(ctx: Activity, requestCode: Int) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(START_ACTIVITY_TYPE, IS_PARKING_START)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID, drawable.ic_ill_parking_authorisation)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showParkingAuthAutomatically(ctx: Activity, requestCode: Int) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(START_ACTIVITY_TYPE, IS_PARKING_START)
            intent.putExtra(AUTO_RETURN_ACTION_FLAG, true)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID, drawable.ic_ill_parking_authorisation)
            ctx.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun showTroikaEmailAdd(ctx: Activity, requestCode: Int, email: String?) {
            val intent = Intent(ctx, AuthActivity::class.java)
            intent.putExtra(START_ACTIVITY_TYPE, IS_TROIKA_ADD_EMAIL)
            intent.putExtra("email", email)
            intent.putExtra(ACTIVITY_BACKGROUND_IMAGE_ID, drawable.ic_phone_email)
            ctx.startActivityForResult(intent, requestCode)
        }

        /**
         * These keys are private, so only the two carsharing launchers set them. onCreate replaces
         * a missing value with an empty string.
         */
        private const val CARSHARING_SERVICE = "CARSHARING_SERVICE"
        private const val CARSHARING_POLICY = "CARSHARING_POLICY"
        private const val CARSHARING_POLICY_TEXT = "CARSHARING_POLICY_TEXT"

        @JvmStatic
        fun showCarsharingAuth(context: Activity, service: String,
                               policyVersion: String, policyText: String) {
            context.startActivity(Intent(context, AuthActivity::class.java).apply {
                putExtra(CARSHARING_SERVICE, service)
                putExtra(CARSHARING_POLICY, policyVersion)
                putExtra(CARSHARING_POLICY_TEXT, policyText)
                putExtra(START_ACTIVITY_TYPE, IS_CARSHARING_START)
                putExtra(ACTIVITY_BACKGROUND_IMAGE_ID,
                    drawable.ic_illustration_date_of_birth)
            })
        }

        fun showCarsharingAuthForResult(context: Activity, service: String,
                                        policyVersion: String, policyText: String,
                                        resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, AuthActivity::class.java).apply {
                putExtra(CARSHARING_SERVICE, service)
                putExtra(CARSHARING_POLICY, policyVersion)
                putExtra(CARSHARING_POLICY_TEXT, policyText)
                putExtra(START_ACTIVITY_TYPE, IS_CARSHARING_START)
                putExtra(ACTIVITY_BACKGROUND_IMAGE_ID,
                    drawable.ic_illustration_date_of_birth)
            }

            resultLauncher.launch(intent)
        }

        /**
         * Static one-shot flag. The next onCreate clears it and calls finish, so only one launch
         * is affected.
         */
        private var terminateActivityFlag = false

        fun switchTerminateAuthActivityFlag(value: Boolean) {
            terminateActivityFlag = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, and the status bar gets the auth container colour. setRedStatusBar
        // and onFragmentChanged later set the colour again.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = ContextCompat.getColor(this, R.color.auth_main_container)
        // The super app kit is initialised before addAuthCallback below registers authCallback
        // with VkClientAuthLib.
        VkConnectUtils.initSuperAppKit(application)
        if (terminateActivityFlag) {
            terminateActivityFlag = false
            // finish() does not return, so the rest of onCreate still inflates the layout and
            // shows a fragment before the activity closes.
            finish()
        }
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        VkClientAuthLib.addAuthCallback(authCallback)
        navigationHelper.setActivity(this)
        // Runs on every fragment change. It hides the fullscreen background only when asked and
        // restores the auth status-bar colour.
        navigationHelper.onFragmentChangedListener = object : FragmentNavigationHelper.OnFragmentChangedListener {
            override fun onFragmentChanged(exitFullscreen: Boolean) {
                if (exitFullscreen) {
                    binding.authPaneContainerFullscreenBG.gone()
                }
                updateBottomMarginForBackgroundImage()
                window.statusBarColor = ContextCompat.getColor(this@AuthActivity, R.color.auth_main_container)
            }
        }

        objectId = intent.extras?.getString("objectId")
        type = intent.extras?.getString("type")
        favPlaceType = intent.extras?.getString(FAVORITE_PLACE_TYPE)
        val startActivityType = intent.extras?.getString(START_ACTIVITY_TYPE)
        // getInt returns 0 when the key is missing, so these values are null only when the Intent
        // has no extras at all.
        val activityTitle = intent.extras?.getInt(ACTIVITY_TITLE)
        val activityDescription = intent.extras?.getInt(ACTIVITY_DESCRIPTION)
        autoReturnActionFlag = intent.extras?.getBoolean(AUTO_RETURN_ACTION_FLAG, false) ?: false
        val backgroundImageId = intent.extras?.getInt(ACTIVITY_BACKGROUND_IMAGE_ID)
        // 0 is getInt's default and means no image was passed. In that case the layout's image is
        // kept.
        if (backgroundImageId != 0 && backgroundImageId != null) {
            binding.backgroundImage.setImageResource(backgroundImageId)
        }
        startActivityType?.let {
            when (it) {
                IS_PHONE_START -> {
                    binding.authPanelContainerBG.gone()
                    binding.authPaneContainerFullscreenBG.visible()
                    if (activityTitle != null && activityDescription != null) {
                        navigationHelper.showPhoneAdd(activityTitle, activityDescription)
                    } else {
                        return
                    }
                }
                IS_LOGIN_START -> {
                    // Same offset as updateImage(true), which moves the image up 400 px for the
                    // main login screen.
                    binding.backgroundImage.translationY = -400F
                    if (activityTitle != null && activityDescription != null) {
                        navigationHelper.showMainFragment(activityTitle, activityDescription)
                    } else {
                        return
                    }
                }
                IS_CARSHARING_START -> {
                    val service = intent.extras?.getString(CARSHARING_SERVICE) ?: ""
                    val policyVersion = intent.extras?.getString(CARSHARING_POLICY) ?: ""
                    val policyText = intent.extras?.getString(CARSHARING_POLICY_TEXT) ?: ""
                    navigationHelper.showCarsharingAuth(service, policyVersion, policyText)
                }
                IS_METRO_LK_RECONNECT -> {
                    // The cast to a non-null type throws if the extra is missing. Only
                    // showMetroLkReConnect sets IS_METRO_LK_RECONNECT, and it always adds this
                    // extra.
                    val authData = intent.extras?.get(AUTH_DATA_FOR_RECONNECT) as AuthPhoneResponse
                    navigationHelper.showSmsCode(authData, AuthType.DELETE_METRO_LK)
                }
                IS_PARKING_START -> navigationHelper.showParkingAuth()
                IS_METRO_LK_CONNECT -> navigationHelper.showMetroConnectAuth()
                IS_TROIKA_ADD_EMAIL -> {
                    binding.reportAction.visibility = View.GONE
                    navigationHelper.showTroikaAddEmail(intent.extras?.getString("email"))
                }
                else -> {
                    updateImage(true)
                    navigationHelper.showMainFragment()
                }
            }
        } ?: run {
            updateImage(true)
            navigationHelper.showMainFragment()
        }

        KeyboardVisibilityEvent.setEventListener(this) {
            isVisibleKeyboard = it
        }

        binding.reportAction.setOnClickListener {
            sendMail()
        }
        // Cleared on every creation so a value left by an earlier back-press close does not carry
        // over.
        isAuthClosedWithBackPress = false
    }

    /**
     * Only finishes. Unlike finishActivity, it runs no payment or profile fetch.
     */
    fun finishWithOpenParking() {
        finish()
    }

    /**
     * Handles bottom-navigation taps from the auth screens. Each known tab closes this activity,
     * and some then open another screen.
     */
    fun setupNavigationMenu(id: Int) {
        when (id) {
            R.id.main___bottom_navigation__map -> finish()
            R.id.main___bottom_navigation__profile ->
                _userDao.getUser()?.let { user ->
                    if (user.isGuest != true) {
                        finish()
                        _router.showMainProfileActivity(this)
                    }
                }
            R.id.main___bottom_navigation__social -> {
                finish()
                _router.showConversationActivity(this)
            }
            R.id.main___bottom_navigation__ticket_ -> {
                finish()
                // Called right after finish() to turn off the exit animation before the tickets
                // screen opens.
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
                TicketsActivity.startActivity(this, false, MapHelpersKit.getDashboardHelper().isNavbarVisible())
            }
        }
    }

    /**
     * true restores the auth container colour. false sets white.
     */
    fun setRedStatusBar(isRed: Boolean) {
        if (isRed) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.auth_main_container)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
    }

    private fun updateBottomMarginForBackgroundImage() {
    }

    /**
     * true moves the background image up 400 px for the main fragment. false resets it to 0.
     */
    fun updateImage(isMainFragment: Boolean) {
        if (isMainFragment) {
            binding.backgroundImage.translationY = -400F
        } else {
            binding.backgroundImage.translationY = 0F
        }
    }

    private fun sendMail() {
        // Wraps CommonUtils' send-to Intent in a chooser with an empty title. This is wired to the
        // report button.
        startActivity(Intent.createChooser(CommonUtils.getSendToIntent(this), ""))
    }

    /**
     * Turns the top button into a back arrow. The two login sub-screens return to the main
     * fragment, and everything else goes through onBackPressed.
     */
    fun setBackAction() {
        binding.backAction.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_white_for_autumn))
        binding.backAction.setOnClickListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.authPanelContainer)
            if (fragment is AuthPhoneLoginFragment || fragment is AuthEmailLoginFragment) {
                navigationHelper.showMainFragment()
            } else {
                if (isVisibleKeyboard) {
                    Utils.hideKeyboard(this@AuthActivity)
                    // The 200 ms delay lets the keyboard hide before the back navigation runs.
                    Handler(Looper.getMainLooper()).postDelayed({ onBackPressed() }, 200)
                } else {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Turns the top button into a close icon that finishes directly. It skips onBackPressed, so
     * isAuthClosedWithBackPress is not set.
     */
    fun setCloseAction() {
        binding.backAction.setImageDrawable(ContextCompat.getDrawable(this,
            R.drawable.ic_close_white_for_autumn))
        binding.backAction.setOnClickListener {
            finish()
        }
    }

    fun setVisibleReportButton(visible: Boolean) {
        binding.reportAction.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Stores a signed-in user and then decides whether phone verification comes next. socialType
     * is not read here.
     */
    fun saveUser(user: User?, socialType: String? = null) {
        val app = application as MGPApplication
        try {
            // The UI language is set from the device locale (for example "RU" becomes "ru") before
            // the account is stored.
            val language = Locale.getDefault().language
            val lowerCaseLanguage = language.lowercase()
            Utils.setLanguage(lowerCaseLanguage, this)
            user?.let {
                // Only a user with a token is stored. A null user or a null token skips straight
                // to the finally block.
                if (it.token != null) {
                    val account = it.toAccountUser()
                    val refreshToken = it.refreshToken
                    val accessToken = it.accessToken

                    Timber.d("AuthActivity: Login successful.")

                    val result = _accountManager.addOrUpdateUserAccount(
                        account,
                        it.token!!,
                        accessToken,
                        refreshToken
                    )

                    // Created and Updated both update the DAO and start FacePay initialisation.
                    // Failed throws.
                    when (result) {
                        AddOrUpdateResult.Created, AddOrUpdateResult.Updated -> {
                            _userDao.updateUser(it)
                            // FacePay init runs in a standalone scope whose handler only prints
                            // exceptions, and saveUser does not wait for it.
                            CoroutineScope(
                                CoroutineExceptionHandler { _, exception ->
                                    exception.printStackTrace()
                                }
                            ).launch {
                                _facePayManager.init(application, DeepLinkHelper.deeplinkFacePay)
                            }
                        }
                        // This RuntimeException is not caught by the SQLException handler. The
                        // finally block runs and the exception then propagates, so no result is
                        // set and nothing below runs.
                        AddOrUpdateResult.Failed -> throw RuntimeException("Failed to create/update account")
                    }
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            AuthUtils.linkPushTokenToUser(app)
            SocketService.recreateSocketConnection(this)
        }
        // The result follows a fixed priority: type plus objectId, then favPlaceType, then the
        // route extras, then a bare RESULT_OK.
        if (type != null && objectId != null) {
            val resultState = Intent()
            resultState.putExtra("type", type)
            resultState.putExtra("objectId", objectId)
            setResult(Activity.RESULT_OK, resultState)
        } else if (favPlaceType != null) {
            val resultState = Intent()
            resultState.putExtra(FAVORITE_PLACE_TYPE, favPlaceType)
            setResult(Activity.RESULT_OK, resultState)
        } else if (intent.extras != null && intent.extras!!.containsKey("isFav")) {
            val resultState = Intent()
            val extras = intent.extras
            resultState.putExtra("isFav", extras!!.getBoolean("isFav"))
            resultState.putExtra("routeId", extras.getString("routeId"))
            resultState.putExtra("position", extras.getInt("position"))
            setResult(Activity.RESULT_OK, resultState)
        } else {
            setResult(Activity.RESULT_OK)
        }
        // A phone_verified value of false or null sends the user to phone entry instead of
        // finishing. A null user goes straight to finishActivity.
        if (user != null && (user.phone_verified == false || user.phone_verified == null)) {
            navigationHelper.showPhoneMain()
        } else {
            finishActivity()
        }
    }

    /**
     * Writes the phone to both the account manager and the DAO. shouldFinish=false keeps the
     * activity open for the caller to continue.
     */
    fun verifyUserPhone(phone: String, shouldFinish: Boolean = true) {
        _accountManager.updateUserPhone(phone)
        _userDao.updateUserPhone(phone)
        if (shouldFinish) {
            finishActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results come back to this activity and are forwarded so AuthHelper can finish its social
        // sign-ins.
        authHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A guest or missing user finishes at once with RESULT_OK. Otherwise the payment list is
     * loaded first and then getUserInfo refreshes the profile and finishes.
     */
    fun finishActivity() {
        if (!(applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            // Posting to the main looper defers the payment request until the current call
            // returns.
            Handler(Looper.getMainLooper()).post {
                _paymentHelper.getPaymentList(this::getUserInfo)
            }
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Fetches the current user, stores it, logs it into the chat bot, sets the result and
     * finishes.
     */
    private fun getUserInfo() {
        val app = application as MGPApplication
        app.defaultRequestService.user?.enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                val user = response.body()
                // A null body skips the store and chat login, but the result is still set and the
                // activity still finishes.
                if (user != null) {
                    _accountManager.setInfo(user.toAccountUser())
                    _userDao.updateUser(user)
                    val chatHelper = EdnaChatBotHelper()
                    chatHelper.loginUserToChatBot(user.toAccountUser().id.unwrap(), this@AuthActivity)
                }
                if (autoReturnActionFlag) {
                    val resultState = Intent()
                    resultState.putExtra(AUTO_RETURN_ACTION_FLAG, true)
                    setResult(Activity.RESULT_OK, resultState)
                } else {
                    setResult(Activity.RESULT_OK)
                }
                // The code is cleared before the router call so a later instance does not redirect
                // again.
                if (currentRequestCode == REQUEST_CODE_TO_RIDE_HISTORY) {
                    finish()
                    currentRequestCode = 0
                    _router.showRideHistoryActivityRedesign(this@AuthActivity)
                } else {
                    finish()
                }
            }

            // On failure the activity finishes with whatever result was set earlier, such as
            // saveUser's RESULT_OK.
            override fun onFailure(call: Call<User>, t: Throwable) {
                finish()
            }
        })
    }

    /**
     * Login sub-screens go back to the main fragment, and the main fragment closes the activity.
     * Any other fragment records a back-press close with RESULT_CANCELED before the default
     * handling.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.authPanelContainer)
        if (fragment is AuthPhoneLoginFragment || fragment is AuthEmailLoginFragment) {
            navigationHelper.showMainFragment()
        } else if (fragment is AuthMainFragment) {
            finish()
        } else {
            isAuthClosedWithBackPress = true
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        VkClientAuthLib.removeAuthCallback(authCallback)
        // The request code is kept across configuration changes so a recreated instance can still
        // open ride history.
        if (!isChangingConfigurations) {
            currentRequestCode = 0
        }
        super.onDestroy()
    }
}
