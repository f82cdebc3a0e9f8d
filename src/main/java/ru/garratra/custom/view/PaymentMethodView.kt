/*
 * A LinearLayout that shows the payment method currently chosen for one payment processing type,
 * and opens a selection panel when tapped. Call initialProcessing first. It stores the processing
 * and the icon flags, subscribes to the PaymentManager payment list for that processing, sets up
 * the tap handling and draws the view once. updateSelectedCard then redraws either the old-design
 * or the new-design container. It picks the icon and text from Google Pay, the social card, a
 * stored card or an add-card prompt, and reports through isAnyCardExistFlag whether a usable
 * method is shown. PaymentManager is resolved through Kodein from the closest DI container of the
 * context.
 */
package ru.garratra.custom.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.visible
import ru.garratra.databinding.ViewPaymentMethodBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils

class PaymentMethodView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr), DIAware {

    /**
     * Inflated with attachToRoot true, so the layout's children become children of this view as
     * soon as it is constructed.
     */
    val binding = ViewPaymentMethodBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until initialProcessing runs. updateSelectedCard stops before drawing the card while it
     * is null, and onDetachedFromWindow uses it to find the LiveData whose observers it removes.
     */
    private var currentProcessing: PaymentManager.PaymentProcessing? = null

    private var isSocialCardPaymentEnabled: Boolean = false
    /**
     * Defaults to true, but initialProcessing always overwrites it with its isGooglePay argument,
     * which defaults to false.
     */
    private var isGooglePayVisibility: Boolean = true

    /**
     * Has no initial value, so observers get nothing until the first update sets it true (Google
     * Pay or a stored card shown) or false (add prompt, or the social card in the old design).
     */
    private val _isAnyCardExistFlag = MutableLiveData<Boolean>()
    val isAnyCardExistFlag: LiveData<Boolean> = _isAnyCardExistFlag

    fun initialProcessing(
        sector: String,
        paymentProcessing: PaymentManager.PaymentProcessing,
        isGooglePay: Boolean = false,
        isSocialCardEnabled: Boolean = false,
        emailVisibility: Boolean = true,
        emailEditable: Boolean = true,
        emailDescription: String? = null,
        emailError: Boolean = false,
        eventName: String = "",
        redesignPanel: Boolean = false,
        onPaymentUpdateCallback: (() -> Unit)? = null,
        customBlock: Pair<String, String>? = null
    ) {
        // Stored before observing and drawing, because updateSelectedCard reads these fields
        // rather than its own arguments for the card lookup and the icon gating.
        currentProcessing = paymentProcessing
        isSocialCardPaymentEnabled = isSocialCardEnabled
        isGooglePayVisibility = isGooglePay

        // The host activity must be a LifecycleOwner, or the cast throws. The subscription follows
        // the activity's lifecycle, not the view's, and every emission redraws with the
        // redesignPanel value captured here.
        _paymentHelper.paymentList[paymentProcessing]?.observe(getActivity(context) as LifecycleOwner) {
            updateSelectedCard(paymentProcessing, redesignPanel)
        }

        // Tapping routes a guest to sign-in, a signed-in user without a verified phone to phone
        // entry, and everyone else to the payment list panel.
        binding.selectedCardContainer.setOnClickListener {
            if (eventName.isNotEmpty()) Analytics.reportEvent(eventName)
            if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                // Unlike getActivity, these casts need the view's own context to be an Activity,
                // not a wrapper around one.
                AuthActivity.showAuth(
                    context as Activity, 9095, R.string.microtransit_login_profile_title, R.string.microtransit_auth
                )
            } else if (!(context.applicationContext as MGPApplication).userPhoneIsVerified()) {
                AuthActivity.showAuthPhoneAdd(
                    context as Activity, 9095, R.string.add_phone_number, R.string.microtransit_auth_phone
                )
            } else {
                // The microtransit sector gets this extra event on top of any caller-supplied
                // eventName reported above.
                if (sector == PaymentManager.PaymentSector.MICROTRANSIT.sectorName) Analytics.reportEvent("microtransit_step_3_change_payment")

                // If no Activity can be found in the context chain, the tap is ignored. Closing
                // the panel redraws this view and then runs the caller's callback, in that order.
                _paymentHelper.showPaymentListPanel(
                    getActivity(context) ?: return@setOnClickListener,
                    object : PaymentManager.PaymentActionInterface {
                        // The success button needs no action here, because updates arrive through
                        // removeFragmentCallback and the observed LiveData.
                        override fun onSuccessButton() {}
                    },
                    emailVisibility,
                    emailEditable,
                    emailDescription,
                    sector,
                    removeFragmentCallback = {
                        updateSelectedCard(paymentProcessing, redesignPanel)
                        onPaymentUpdateCallback?.invoke()
                    },
                    paymentProcessing,
                    isGooglePay,
                    emailError,
                    redesignPanel,
                    isSocialCardEnabled,
                    customBlock = customBlock
                )
            }
        }

        // Draws the view right away, without waiting for the LiveData to emit.
        updateSelectedCard(paymentProcessing, redesignPanel)
    }

    /**
     * Can be called by the host to force a redraw. Pass the same redesignPanel value used in
     * initialProcessing, otherwise the other container is shown.
     */
    fun updateSelectedCard(cardPaymentProcessing: PaymentManager.PaymentProcessing, redesignPanel: Boolean = false) {
        // Runs first so that the guest branch below also shows the right container.
        showRedesignContainer(redesignPanel)
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist() || !(context.applicationContext as MGPApplication).userPhoneIsVerified()) {
            if (redesignPanel) showAddCardStateNewDesign() else showAddCardStateOldDesign()
        } else {

            // Google Pay counts only when the manager reports it selected for this processing and
            // the caller allowed it in initialProcessing.
            val isNeedShowGooglePayIcon = when (cardPaymentProcessing) {
                PaymentManager.PaymentProcessing.B2P -> _paymentHelper.isGooglePaySelectedForB2P() && isGooglePayVisibility
                PaymentManager.PaymentProcessing.VTB -> _paymentHelper.isGooglePaySelectedForVTB() && isGooglePayVisibility
            }
            val isNeedShowSocialCardIcon = _paymentHelper.isSocialCardPaymentSelected() && isSocialCardPaymentEnabled

            // Icon priority is Google Pay, then social card, then the generic card. With both
            // selected and both enabled, the Google Pay icon is used.
            val cardIcon = when {
                isNeedShowGooglePayIcon -> ContextCompat.getDrawable(context, R.drawable.ic_g_pay_medium)
                isNeedShowSocialCardIcon -> CommonUtils.changeDrawableColor(context, R.drawable.ic_icon_social_card_payment, R.color.blueColor)
                else -> CommonUtils.changeDrawableColor(context, R.drawable.ic_icon_card_payment, R.color.blueColor)
            }

            // If initialProcessing never ran, the method returns here, after the containers were
            // toggled but before any text was changed.
            val selectedCard = _paymentHelper.getSelectedCard(
                currentProcessing ?: return
            )
            val bitmap = cardIcon?.toBitmap()
            when {
                redesignPanel -> {
                    when {
                        // A stored method whose type is "sberpay", with neither Google Pay nor the
                        // social card active, gets black text and an icon loaded asynchronously
                        // from its typeIcon. The new design passes no chevron.
                        selectedCard?.type == "sberpay" && !isNeedShowGooglePayIcon && !isNeedShowSocialCardIcon -> {
                            binding.selectedCardAdd.setTextColor(ContextCompat.getColor(context, R.color.blackColor))
                            loadPaymentIcon(binding.selectedCardAdd, selectedCard, null)
                        }
                        else -> {
                            binding.selectedCardAdd.setTextColor(ContextCompat.getColor(context, R.color.blueColor))
                            // The left icon is left empty only when nothing at all is selected.
                            binding.selectedCardAdd.setCompoundDrawablesWithIntrinsicBounds(
                                if (selectedCard == null && !isNeedShowGooglePayIcon && !isNeedShowSocialCardIcon) null else cardIcon, null, null, null
                            )
                        }
                    }

                    // The new design does not check the social card for the text. A social-card
                    // selection falls through to the stored-card or add-prompt case.
                    binding.selectedCardAddNewDesign.text = when {
                        isNeedShowGooglePayIcon -> {
                            _isAnyCardExistFlag.value = true
                            val chevronIcon = CommonUtils.changeDrawableColor(context, R.drawable.ic_chevron_right_blue, R.color.main__card__button__primary_color)
                            binding.selectedCardAddNewDesign.setCompoundDrawablesWithIntrinsicBounds(
                                if (selectedCard == null && !isNeedShowGooglePayIcon) null else cardIcon, null, chevronIcon, null
                            )
                            binding.addedCardContainerNewDesign.visible()
                            binding.selectedCardAddNewDesign.visible()
                            ""
                        }
                        // A stored card always shows a fixed card icon here, not cardIcon. For
                        // example, pan "4321" is displayed as "*4321".
                        selectedCard != null -> {
                            val chevronIcon = CommonUtils.changeDrawableColor(context, R.drawable.ic_chevron_right_blue, R.color.main__card__button__primary_color)
                            val icon = CommonUtils.changeDrawableColor(context, R.drawable.payment_card_icon_newdesign_right, R.color.main__card__button__primary_color)
                            binding.selectedCardAddNewDesign.setCompoundDrawablesWithIntrinsicBounds(icon, null, chevronIcon, null)

                            _isAnyCardExistFlag.value = true
                            binding.addedCardContainerNewDesign.visible()
                            binding.selectedCardAddNewDesign.visible()

                            paymentInfoColorSetBlack(true)
                            "*${selectedCard.pan}"
                        }
                        else -> {
                            // With nothing selected, the chevron and text turn gray and the add
                            // prompt is shown.
                            val chevronIcon = CommonUtils.changeDrawableColor(context, R.drawable.ic_chevron_right_blue, R.color.grayColor)
                            binding.selectedCardAddNewDesign.setCompoundDrawablesWithIntrinsicBounds(null, null, chevronIcon, null)

                            _isAnyCardExistFlag.value = false

                            paymentInfoColorSetBlack(false)
                            resources.getString(R.string.velobike_payment_add)
                        }
                    }
                }
                else -> {
                    val chevronIcon = CommonUtils.changeDrawableColor(context, R.drawable.ic_chevron_right_blue, R.color.blueColor)
                    binding.selectedCardAdd.setCompoundDrawablesWithIntrinsicBounds(
                        if (selectedCard == null && !isNeedShowGooglePayIcon && !isNeedShowSocialCardIcon) null else cardIcon, null, chevronIcon, null
                    )
                    // For "sberpay", the drawables set just above stay in place until Glide
                    // delivers the replacement icon.
                    when {
                        selectedCard?.type == "sberpay" && !isNeedShowGooglePayIcon && !isNeedShowSocialCardIcon -> {
                            binding.selectedCardAdd.setTextColor(ContextCompat.getColor(context, R.color.blackColor))
                            loadPaymentIcon(binding.selectedCardAdd, selectedCard, chevronIcon)
                        }
                        else -> {
                            binding.selectedCardAdd.setTextColor(ContextCompat.getColor(context, R.color.blueColor))
                            binding.selectedCardAdd.setCompoundDrawablesWithIntrinsicBounds(
                                if (selectedCard == null && !isNeedShowGooglePayIcon && !isNeedShowSocialCardIcon) null else cardIcon, null, chevronIcon, null
                            )
                        }
                    }
                    // Text priority differs from the icon priority: social card comes first. With
                    // Google Pay and the social card both active, the icon is Google Pay, the text
                    // is the social-card label and the flag is false. A stored card "4321" reads "
                    // • 4321".
                    binding.selectedCardAdd.text = when {
                        isNeedShowSocialCardIcon -> {
                            _isAnyCardExistFlag.value = false
                            context.getString(R.string.social_card)
                        }
                        isNeedShowGooglePayIcon -> {
                            _isAnyCardExistFlag.value = true
                            ""
                        }
                        selectedCard != null -> {
                            _isAnyCardExistFlag.value = true
                            " • ${selectedCard.pan}"
                        }
                        else -> {
                            _isAnyCardExistFlag.value = false
                            context.getString(R.string.velobike_payment_add)
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing in this view hides the description again once it has been shown.
     */
    fun updateDescription(descriptionText: String) {
        binding.selectedCardDescription.visibility = View.VISIBLE
        binding.selectedCardDescription.text = descriptionText
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity, and returns null if the chain
     * ends without one.
     */
    private fun getActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getActivity(context.baseContext)
            else -> null
        }
    }

    override fun onDetachedFromWindow() {
        // LiveData.removeObservers(owner) removes every observer bound to that activity on this
        // LiveData, not only the one added by this view.
        _paymentHelper.paymentList[currentProcessing]?.removeObservers(getActivity(context) as LifecycleOwner)
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing when there is no card or the card has no typeIcon. Otherwise it replaces the
     * left drawable and keeps the given chevron on the right.
     */
    private fun loadPaymentIcon(tv: TextView, selectedCard: PaymentItem?, chevronIcon: Drawable?) {
        Glide.with(context).also { glideManager ->
            selectedCard?.typeIcon?.let {
                glideManager.load(it).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                        val size = resources.getDimensionPixelSize(R.dimen.payment_icon_small)
                        // Scales to a square of payment_icon_small pixels without filtering,
                        // whatever the source aspect ratio.
                        val scaledDrawable = BitmapDrawable(resources, Bitmap.createScaledBitmap(drawable.toBitmap(), size, size, false))
                        tv.setCompoundDrawablesWithIntrinsicBounds(scaledDrawable, null, chevronIcon, null)
                    }

                    // The TextView keeps the scaled bitmap built in onResourceReady, so there is
                    // nothing to detach here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }

    /**
     * Exactly one of the two containers is visible after this call.
     */
    private fun showRedesignContainer(isNeedToShow: Boolean) {
        binding.oldDesignContainer.visibility = if (isNeedToShow) View.GONE else View.VISIBLE
        binding.newDesignContainer.visibility = if (isNeedToShow) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the old-design version below, this leaves isAnyCardExistFlag unchanged.
     */
    private fun showAddCardStateNewDesign() {
        binding.selectedCardAddNewDesign.text = resources.getString(R.string.velobike_payment_add)
        val chevronIcon = CommonUtils.changeDrawableColor(context, R.drawable.ic_chevron_right_blue, R.color.grayColor)
        binding.selectedCardAddNewDesign.setCompoundDrawablesWithIntrinsicBounds(null, null, chevronIcon, null)

        paymentInfoColorSetBlack(false)
    }

    private fun showAddCardStateOldDesign() {
        val chevronIcon = CommonUtils.changeDrawableColor(context, R.drawable.ic_chevron_right_blue, R.color.blueColor)
        binding.selectedCardAdd.setCompoundDrawablesWithIntrinsicBounds(null, null, chevronIcon, null)
        binding.selectedCardAdd.text = context.getString(R.string.velobike_payment_add)

        _isAnyCardExistFlag.value = false
    }

    /**
     * True gives the primary button color, false gives gray. It only affects the new-design text.
     */
    private fun paymentInfoColorSetBlack(setBlack: Boolean) {
        binding.selectedCardAddNewDesign.setTextColor(
            ContextCompat.getColor(
                context, if (setBlack) R.color.main__card__button__primary_color else R.color.grayColor
            )
        )
    }

    private val parentDI by closestDI()
    /**
     * Extends the parent container without copying its cached instances, and is built only on
     * first access.
     */
    override val di by DI.lazy { extend(parentDI, copy = Copy.NonCached) }

    /**
     * Resolved lazily, so the first call to initialProcessing, updateSelectedCard or
     * onDetachedFromWindow triggers DI creation.
     */
    private val _paymentHelper by instance<PaymentManager>()

}
