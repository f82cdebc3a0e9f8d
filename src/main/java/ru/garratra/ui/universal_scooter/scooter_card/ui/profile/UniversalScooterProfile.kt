/*
 * Shows one scooter operator's profile screen, identified by the alias passed in the launching
 * intent, and lets the user join or leave that operator, manage payment cards, pay a debt and
 * follow an active ride. In onCreate the alias is read, three ViewModel requests are started, and
 * the LiveData observers then apply each result to the layout: profile styling, the offer dialog,
 * debt, offer link, rent timer and session card. The register flag and the register switch form a
 * small state machine: switching on fetches the offer, confirming it registers, and switching off
 * deactivates. That flag, together with visibleUI, decides which of the registered or unregistered
 * layouts is shown. The rent timer lives in the injected ViewModel, so it is stopped whenever no
 * session applies and again in onDestroy.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.time.Instant
import java.time.ZoneId

import kotlin.math.abs

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on

import retrofit2.HttpException

import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.data.model.universal_scooter.ScooterProfileData
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.ui.payment.ManageCardFragment
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core__android.ColorUtils
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.databinding.ActivityUniversalScooterProfileBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history.UniversalScooterHistoryFragmentsHostActivity
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.dihelpers.DiDependencyResolver

import javax.annotation.CheckReturnValue

class UniversalScooterProfile : BaseActivity(screenName = "universal__scooter") {

    companion object {

        /**
         * Intent extra key for the operator alias; onCreate falls back to an empty alias when it
         * is absent.
         */
        const val SCOOTER_ALIAS = "scooter_alias"
        /**
         * Fragment tag passed to showSingle for the card management dialog.
         */
        private const val TAG_MANAGE_CARD = "manage-card-dialog"

        @JvmStatic
        fun startActivity(context: Context, alias: String) {
            val intent = Intent(context, UniversalScooterProfile::class.java)
            intent.putExtra(SCOOTER_ALIAS, alias)

            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityUniversalScooterProfileBinding
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
    }

    /**
     * Built from the qualified class name plus a suffix, so the tutorial request key belongs to
     * this screen.
     */
    private val _tutorialRequestCode: String = "${UniversalScooterProfile::class.qualifiedName}:universal_scooter_tutorial"
    private val _tutorialRouter: TutorialRouter by instance()
    private val _bundler: Bundler by instance()
    private val _paymentManager: PaymentManager by instance()
    private val _universalScooterCardViewModel: UniversalScooterCardViewModel by instance()
    /**
     * Created at the end of onCreate from the DI container, with the injected ViewModel passed as
     * its argument.
     */
    private var _scooterActionManager: UniversalScooterActionManager? = null

    private var alias: String = ""
    /**
     * Starts as true, so the first switch-off is treated as leaving a registered operator; it
     * becomes false only after a successful deactivation and true after the offer is accepted.
     */
    private var register = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window flag is set before any content is attached.
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = ActivityUniversalScooterProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This alias is used for every ViewModel request, for the session lookup and for
        // refreshing the debt after payment.
        alias = intent.getStringExtra(SCOOTER_ALIAS).orEmpty()

        binding.universalScooterProfileCard.initPaymentMethods(
            _paymentManager,
            onAddItemClick = ::openAddPaymentMethod,
            onPaymentItemClick = ::onPaymentMethodClick
        )

        // The three requests below run in parallel; their results arrive through the observers
        // registered in observe().
        _universalScooterCardViewModel.getScooterOrganizationAlias(alias)
        _universalScooterCardViewModel.getScooterOfferByAliasForUrl(alias)
        _universalScooterCardViewModel.getUniversalScooterDebt(alias)

        observe()
        clickListeners()
        _scooterActionManager = direct.on(this).instance<UniversalScooterCardViewModel, UniversalScooterActionManager>(
            arg = _universalScooterCardViewModel
        )
    }

    private fun observe() {
        _universalScooterCardViewModel.universalScooterOrganizationProfile.observe(this) { item ->
            item?.let {
                initUI(it)
            }
        }
        _universalScooterCardViewModel.universalScooterOfferData.observe(this) { item ->
            item?.let {
                offerBuilder(it)
            }
        }
        _universalScooterCardViewModel.universalScooterDebt.observe(this) {
            // Debt counts as absent when it is null, empty, "0.00" or "0"; any other string such
            // as "150.00" shows the container with "-150.00".
            if (it?.debt.isNullOrEmpty() || it?.debt == "0.00".toString() || it?.debt == "0") {
                toggleDebtContainer(false)
            } else toggleDebtContainer(true, it?.debt!!)
        }

        _universalScooterCardViewModel.universalScooterOfferDataUrl.observe(this) { url ->
            url?.let {
                // The click listener is only attached once a URL arrives, so tapping the offer
                // container before then does nothing.
                binding.universalScooterProfileOfferContainer.setOnClickListener {
                    val title = getString(R.string.microtransit_profile_offer)
                    WebViewActivity.newInstance(this, title, url)
                }
            }
        }

        // The active rent provider supplies the list of sessions across operators; this screen
        // picks out the one for its alias.
        val rentProvider = DiDependencyResolver.getActiveRentProvider(this)
        _universalScooterCardViewModel.universalScooterRentTimer.observe(this) {
            // When the countdown reaches zero, the timer is stopped and the provider is asked to
            // reload sessions, which in turn calls updateSessionContainer through the observer
            // below.
            if (it == 0) {
                _universalScooterCardViewModel.stopRentTimer()
                rentProvider.checkScooterActiveSessions()
            }
            // abs means a timer that has run past zero, for example -90, shows the same text as
            // 90.
            var time = DateUtils.timeSecondToString(abs(it!!))
            binding.sessionTime.text = time
        }
        rentProvider.scooterSessionItems.observe(this) {
            // Operator names and aliases are compared case-insensitively, so "Alias" and "alias"
            // match.
            val items = it?.firstOrNull { item -> item.organisationName.lowercase() == alias.lowercase() }
            updateSessionContainer(items)
        }

        // Applies the provider's current session list right away, so the card is correct even
        // before the observer fires with a new value.
        val sessionItem = rentProvider.scooterSessionItems.value?.firstOrNull { it.organisationName.lowercase() == alias.lowercase() }
        updateSessionContainer(sessionItem)
    }

    private fun updateSessionContainer(sessionData: ScooterSessionData?) {
        // Fresh MATCH_PARENT/WRAP_CONTENT params are built on every call and replace the main
        // container's params in both branches.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (sessionData != null) {
            // Uses the first indicator's from timestamp, or its to timestamp when from is null, as
            // epoch seconds for the timer.
            var timerValue = sessionData.indicators.first().from ?: sessionData.indicators.first().to

            if ((sessionData.indicators.first().timer != null || sessionData.type == ScooterSessionData.SessionType.RENT) && timerValue != null) {
                binding.sessionTime.visible()
                // The epoch seconds are converted to a local date-time in a fixed zone before
                // being handed to the ViewModel's timer.
                _universalScooterCardViewModel.setRentTimerValue(
                    Instant
                        .ofEpochSecond(timerValue!!)
                        .atZone(ZoneId.of("Europe/Moscow")).toLocalDateTime()
                )
            } else {
                // Neither a timer indicator nor a RENT session (or no timestamp): the timer text
                // is hidden and any running countdown is stopped.
                binding.sessionTime.gone()
                _universalScooterCardViewModel.stopRentTimer()
            }

            binding.sessionContainer.isVisible = true
            // A -14dp top margin pulls the main profile container up to overlap the session card;
            // the else branch resets it to zero.
            params.setMargins(0, dpToPx(-14f), 0, 0)
            binding.mainProfileContainer.layoutParams = params

            binding.sessionTitle.text = sessionData.indicators.first().name
            // Shown as operator name and session code joined by a bullet.
            binding.sessionScooterInfo.text = sessionData.organisationName + " • " + sessionData.code
            Glide.with(this.applicationContext)
                .load(sessionData.logo)
                .into(binding.sessionIcon)
        } else {
            binding.sessionTime.gone()
            _universalScooterCardViewModel.stopRentTimer()

            binding.sessionContainer.isVisible = false
            params.setMargins(0, 0, 0, 0)
            binding.mainProfileContainer.layoutParams = params
        }
    }

    private fun clickListeners() {
        binding.universalScooterProfileNeedHelpBanner.universalScooterProfileNeedHelpArrowBtn.setOnClickListener {
            _router.showChatBot(this)
        }

        binding.universalScooterProfileHistoryBtn.setOnClickListener {
            // Uses the alias from the loaded profile rather than the intent alias, so the tap does
            // nothing until the profile has arrived.
            _universalScooterCardViewModel.universalScooterOrganizationProfile.value?.organisation?.alias?.let {
                UniversalScooterHistoryFragmentsHostActivity.startActivity(this, it)
            }
        }

        // `register` holds the current registration state with the operator
        binding.universalScooterProfileRegisterSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && register == false) {
                // Switched on while unregistered: fetch the offer, whose arrival opens the offer
                // dialog through offerBuilder.
                register()
            } else {
                // Switched on while already registered happens when a failed deactivation or an
                // accepted offer re-checks the switch in code; only the registered layout is shown
                // again. Switched off while registered starts deactivation; switched off while
                // unregistered does nothing.
                if (register == true && isChecked) {
                    visibleUI(true)
                } else if (register == true) unRegister()
            }
        }
        binding.universalScooterProfileBackArrow.setOnClickListener { finish() }

        binding.universalScooterProfileTutorialContainer.setOnClickListener {
            _tutorialRouter.showTutorial(
                _tutorialRequestCode,
                "",
                _bundler,
                supportFragmentManager,
                TutorialRouter.Companion.TutorialType.UniversalScooterFull,
                false,
            )
        }
    }

    private fun register() {
        _universalScooterCardViewModel.getScooterOfferByAlias(alias)
    }

    private fun unRegister() {
        // The switch stays disabled until the deactivation callback runs, so a second toggle
        // cannot start another request.
        binding.universalScooterProfileRegisterSwitch.isEnabled = false
        _universalScooterCardViewModel.getScooterOrganizationDeactivateAlias(alias) { it ->
            binding.universalScooterProfileRegisterSwitch.isEnabled = true
            // A non-null argument is the failure; null means deactivation succeeded.
            if (it != null) {
                // Flipping the switch back triggers the checked-change listener again, which with
                // register still true shows the registered layout.
                binding.universalScooterProfileRegisterSwitch.isChecked = !binding.universalScooterProfileRegisterSwitch.isChecked
                var model: CommonUtils.ErrorModel?

                when (it) {
                    is HttpException -> {
                        // The HTTP error body is read as a string and parsed into an error model
                        // by CommonUtils.
                        model = CommonUtils.checkError(it.response()?.errorBody()?.string())
                    }
                    is HttpUserVisibleException -> {
                        model = CommonUtils.ErrorModel().apply {
                            code = it.errorResponse?.code
                            message = it.errorResponse?.message
                            params = it.errorResponse?.params?.map {
                                CommonUtils.Param().apply {
                                    key = it.key
                                    value = it.value
                                }
                            }?.toList()
                        }
                    }
                    else -> {
                        // Unknown errors get an empty model, so the dialog below falls back to the
                        // generic error text.
                        model = CommonUtils.ErrorModel()
                    }
                }

                DialogBuilder(this@UniversalScooterProfile).showDialog(
                    description = model?.message ?: getString(R.string.error_occurred),
                    confirmButtonText = getString(R.string.i_got_it),
                )
            } else {
                // register is cleared before visibleUI so a later switch-on takes the register()
                // path.
                register = false
                visibleUI(false)
            }
        }
    }

    private fun offerBuilder(offerData: ScooterOfferData) {
        // Tracks whether the user confirmed, so onDismiss can tell a confirmation from a plain
        // dismissal.
        var isConfirmed = false
        DialogBuilder(this).showDialog(description = offerData.summary.content,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    // The offer body reuses the offers from the fetched data; the callback sets
                    // register to true before checking the switch, so the listener sees a
                    // registered state and only shows the registered layout.
                    _universalScooterCardViewModel.setScooterOfferByAlias(
                        alias,
                        ScooterOfferBody(offerData.offers)
                    ) {
                        register = true
                        visibleUI(true)
                        binding.universalScooterProfileRegisterSwitch.isChecked = true
                    }
                    isConfirmed = true
                }

                override fun onDescriptionClick(item: String) {
                    isConfirmed = false
                    OffersAgreementActivity.newInstance(
                        this@UniversalScooterProfile,
                        offerData.summary.content
                    )
                }

                override fun onCancelClick() {
                    isConfirmed = false
                    // register is still false here, so unchecking the switch triggers no
                    // deactivation.
                    binding.universalScooterProfileRegisterSwitch.isChecked = false
                    visibleUI(false)
                }

                // If onDismiss follows a confirm, the switch stays on and the layout is hidden
                // until the confirm callback calls visibleUI(true).
                override fun onDismiss() {
                    if (!isConfirmed) {
                        binding.universalScooterProfileRegisterSwitch.isChecked = false
                    }
                    visibleUI(false)
                    isConfirmed = false
                }
            })
    }

    /**
     * true shows the payment, history and help sections and hides the unregistered image and text;
     * false does the reverse.
     */
    private fun visibleUI(visibleRegister: Boolean) {
        binding.universalScooterProfilePaymentTitle.isVisible = visibleRegister
        binding.universalScooterProfileCard.isVisible = visibleRegister
        binding.universalScooterProfileHistoryContainer.isVisible = visibleRegister
        binding.universalScooterProfileHelpTitle.isVisible = visibleRegister
        binding.universalScooterProfileHelpContainer.isVisible = visibleRegister
        binding.universalScooterProfileNeedHelpBanner.root.isVisible = visibleRegister
        binding.universalScooterProfileUnregisterImg.isVisible = visibleRegister.not()
        binding.universalScooterProfileUnregisterTitle.isVisible = visibleRegister.not()
        binding.universalScooterProfileUnregisterDescription.isGone = visibleRegister
        if (visibleRegister) {
            binding.universalScooterProfileUnregister.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // When unregistered, the unregistered block fills the display minus 120dp; for example
            // a 2000px display at density 2 gives 2000 - 240 = 1760px.
            val height = DisplayUtils.getDisplayHeightPixels(this)
            binding.universalScooterProfileUnregister.layoutParams.height = height - dpToPx(120f)
        }
    }

    private fun toggleDebtContainer(isVisible: Boolean, debtSum: String = "") {
        binding.debtContainer.isVisible = isVisible
        binding.debtSum.text = "-$debtSum"
        // The click handler reads the debt value at tap time instead of debtSum, and passes the
        // profile's alias, or an empty string before the profile loads.
        binding.debtPay.setOnClickListener {
            _universalScooterCardViewModel.universalScooterDebt.value?.debt?.let {
                val alias = _universalScooterCardViewModel.universalScooterOrganizationProfile.value?.organisation?.alias ?: ""
                UniversalScooterDebtPayActivity.startActivity(
                    this,
                    ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_DEBT_PAYMENT,
                    it,
                    alias
                )
            }
        }
    }

    private fun initUI(item: ScooterProfileData) {
        // Each style color string is parsed through ColorUtils.tryParse before being applied to
        // the background, text and session tint.
        binding.universalScooterProfileMainContainer.setBackgroundColor(ColorUtils.tryParse(item.style.profileColor))
        binding.sessionTitle.setTextColor(ColorUtils.tryParse(item.style.sessionTextColor))
        binding.sessionTime.setTextColor(ColorUtils.tryParse(item.style.sessionTextColor))
        binding.sessionScooterInfo.setTextColor(ColorUtils.tryParse(item.style.sessionTextColor))
        binding.sessionContainer.backgroundTintList = ColorStateList.valueOf(ColorUtils.tryParse(item.style.sessionColor))
        // The logo is loaded into a custom target that sets the drawable on the logo view once it
        // is ready.
        this@UniversalScooterProfile.images.load(item.organisation.icon).centerCrop().into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.universalScooterProfileLogo.setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        binding.universalScooterProfileRegister.text = getString(R.string.universal_scooter_register) + " " + item.organisation.name
        binding.universalScooterProfileNearby.setOnClickListener {
            // The nearby button and 1000 are passed to CommonUtils.tempDisabledView before
            // navigating.
            CommonUtils.tempDisabledView(binding.universalScooterProfileNearby, 1000)
            openNearbyScooters(item.organisation.alias)
        }
    }

    private fun openNearbyScooters(alias: String?) {
        val uiManager = DiDependencyResolver.getUiManager(this@UniversalScooterProfile)
        // The loader is shown only if a UI manager is resolved; the call is skipped when it is
        // null.
        uiManager?.setLoaderVisible(true)
        Intent(this@UniversalScooterProfile, MainActivity::class.java).apply {
            // REORDER_TO_FRONT brings a running MainActivity forward instead of stacking a new one
            // on top, and the deep link in data tells it to open nearby scooters for this alias.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            data = Uri.parse("moscowtransport://nearby/" + DeepLinkHelper.NEARBY_PREFIX.NEARBY_SCOOTERS.prefix + "/" + alias)
            startActivity(this)
            // Zero transitions plus NO_ANIMATION make the switch to MainActivity immediate, and
            // finish removes this profile from the back stack.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    private fun openAddPaymentMethod() {
        // Card adding uses the B2P payment processing.
        _router.showAddPaymentMethod(this, PaymentManager.PaymentProcessing.B2P)
    }

    private fun onPaymentMethodClick(paymentItem: PaymentItem) {
        // showSingle with a fixed tag is how the card dialog is opened from a payment item.
        ManageCardFragment.newInstance(paymentItem, _bundler).showSingle(
            supportFragmentManager,
            TAG_MANAGE_CARD
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful debt payment result is handled; it reloads the debt, which hides or
        // updates the debt container through its observer.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_DEBT_PAYMENT -> {
                    _universalScooterCardViewModel.getUniversalScooterDebt(alias)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the ViewModel's profile state and stops its timer so the countdown does not keep
        // running once this screen is gone.
        _universalScooterCardViewModel.disposeProfile()
        _universalScooterCardViewModel.stopRentTimer()
    }
}
