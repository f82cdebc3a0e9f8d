/*
 * Shows a bottom-sheet card where the user rates a vehicle with stars and, for a low rating, picks
 * a complaint category, adds text and contact details before sending. setData fills the header and
 * fetches the category list, while listeners set up in initCardView switch containers by star
 * range. rateSend and rateWithDataSend both go through sendRate, which posts the star value and
 * hands the response to SendRateCallback together with this view, so that callback can follow up
 * with sendRateWithData. The card drives a shared overlay view in the host activity:
 * half-transparent while shown, fading as the sheet slides, hidden on dispose. Every method that
 * casts context assumes the view sits directly in an Activity.
 */
package ru.garratra.card.view.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.redmadrobot.inputmask.MaskedTextChangedListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.data.rate.RateForms
import ru.garratra.data.rate.RateValue
import ru.garratra.data.rate.SendRateData
import ru.garratra.data.rate.SendRateFormData
import ru.garratra.data.rate.VehicleData
import ru.garratra.databinding.CardSspVehicleRatingCardBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.textedit.EditTextActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils
import kotlin.math.abs
import kotlin.math.ceil
import ru.garratra.main.helpers.ActivityRequestHandler

/**
 * attrs has no default, so only the two-argument constructor exists and the view is inflated from
 * layout.
 */
class VehicleRatingCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : MainCardView(context, attrs) {

    /**
     * Bound on first use, after inflation, so every child view referenced through it must exist in
     * the card layout.
     */
    private val binding by lazy { CardSspVehicleRatingCardBinding.bind(this) }
    /**
     * Assigned only by setData, which must run before sendRate, sendRateWithData or the form
     * request read it.
     */
    private lateinit var vehicle: VehicleData
    /**
     * Filled only when the form request returns a body, so the back-to-category click relies on
     * that response having arrived.
     */
    private lateinit var rateForms: RateForms
    val dislikeFormsAdapter = DislikeFormsAdapter()
    /**
     * Reset to null on every list change, so a category must be chosen again at each level;
     * checked by checkEnableNextButton and read with !! in sendRateWithData.
     */
    var categoryID: Int? = null
    /**
     * Result of the last setValidTitleColor or setInvalidTitleColor call; the send click clears
     * all titles first, so any later invalid mark leaves it false.
     */
    private var validData = true
    /**
     * Digits extracted by the phone mask listener, without spaces or the +7 prefix.
     */
    private var phone = ""

    /**
     * The base setup runs first so the card is attached before its views and overlay are
     * configured.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        updateViewSettings()
        setListeners()
    }

    /**
     * Both forward buttons start disabled, and the category list loads asynchronously after the
     * header is filled.
     */
    fun setData(vehicleData: VehicleData) {
        vehicle = vehicleData
        binding.run {
            transporBusNumber.text = vehicleData.tsNumber
            transportCompany.text = vehicleData.carrierName
            transportNumber.text = vehicleData.routeNumber
            ratingTitle.text = String.format(
                    context.resources.getString(
                            R.string.rating_vehicle_title
                    ),
                    getTransportTypeName(vehicleData.type),
                    vehicleData.tsNumber
            )
            // Loading through the application context keeps the image request outside the activity
            // lifecycle.
            Glide.with(context.applicationContext).load(vehicleData.mapIcon).into(transportIcon)
            dislikeRecyclerView.layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
            )
            dislikeRecyclerView.adapter = dislikeFormsAdapter
            rateNext.isEnabled = false
            rateWithDataSend.isEnabled = false
        }
        getRateFormData()
    }

    /**
     * Unknown types give an empty name, so the title is formatted with a blank type slot.
     */
    private fun getTransportTypeName(type: String): String {
        return when (type) {
            "trolleybus" -> context.resources.getString(R.string.rating_trolleybus)
            "bus" -> context.resources.getString(R.string.rating_bus)
            "tram" -> context.resources.getString(R.string.rating_tram)
            else -> ""
        }
    }

    /**
     * On failure only the stack trace is printed, and a response without a body is ignored; in
     * both cases the list stays empty and rateForms unset.
     */
    private fun getRateFormData() {
        val service = (context.applicationContext as MGPApplication).defaultRequestService

        service.getRateForms(
                vehicle.carrierName,
                vehicle.routeNumber,
                vehicle.type,
                vehicle.garageNumber
        ).enqueue(
                object : Callback<RateForms> {
                    override fun onResponse(
                            call: Call<RateForms>,
                            response: Response<RateForms>
                    ) {
                        // A body is only present for successful responses, so error codes change
                        // nothing.
                        response.body()?.let {
                            rateForms = it
                            updateDislikeValues(it.values, true)
                        }
                    }

                    override fun onFailure(
                            call: Call<RateForms>,
                            t: Throwable
                    ) {
                        t.printStackTrace()
                    }
                }
        )
    }

    /**
     * Swaps the whole list, so notifyDataSetChanged is used. isFirst true shows the top-level
     * title and hides back; false is a nested level with back shown. Next is disabled because
     * categoryID was just cleared.
     */
    fun updateDislikeValues(values: List<RateValue>, isFirst: Boolean = false) {
        categoryID = null
        dislikeFormsAdapter.run {
            forms.clear()
            forms.addAll(values)
            notifyDataSetChanged()
        }
        binding.run {
            dislikeRecyclerView.smoothScrollToPosition(0)
            dislikeTitle.visibility = if (isFirst) View.VISIBLE else View.GONE
            backTitle.visibility = if (!isFirst) View.VISIBLE else View.GONE
            rateNext.isEnabled = false
        }
    }

    /**
     * Next needs both a complaint text and a chosen category.
     */
    fun checkEnableNextButton() {
        val isEnabled = binding.editDislikeText.text.isNotEmpty() && categoryID != null
        binding.rateNext.isEnabled = isEnabled
    }

    /**
     * The asterisk marks each contact field as required; the overlay is made visible at half
     * opacity when the card opens.
     */
    private fun updateViewSettings() {
        binding.titleSurname.text = context.getString(R.string.surname) + "*"
        binding.titleName.text = context.getString(R.string.name) + "*"
        binding.titleMail.text = context.getString(R.string.vote_email) + "*"
        binding.titlePhone.text = context.getString(R.string.phone) + "*"
        (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground).apply {
            visibility = View.VISIBLE
            alpha = 0.5f
        }
    }

    /**
     * Only non-emptiness is checked here; email format and phone length are checked on the send
     * click.
     */
    private fun checkEnableRateWithDataSendButton() {
        val isEnabled = binding.surnameEdit.text.isNotEmpty() &&
                binding.nameEdit.text.isNotEmpty() &&
                binding.mailEdit.text.isNotEmpty() &&
                binding.phoneEdit.text.isNotEmpty()
        binding.rateWithDataSend.isEnabled = isEnabled
    }

    private fun setListeners() {
        // The top system inset is replaced with 0 so the sheet gets no status-bar padding while
        // left, right and bottom insets are kept.
        ViewCompat.setOnApplyWindowInsetsListener(binding.shortView) { _, insets ->
            ViewCompat.onApplyWindowInsets(
                    binding.shortView,
                    insets.replaceSystemWindowInsets(
                            insets.systemWindowInsetLeft,
                            0,
                            insets.systemWindowInsetRight,
                            insets.systemWindowInsetBottom
                    )
            )
        }
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            Utils.hideKeyboard(context as Activity)
            // Setting the rounded value fires this listener again with a whole number, whose
            // ceiling is itself, so the second pass settles the layout. For example, a drag to 2.5
            // first runs with 2.5, then again with 3.0.
            binding.ratingBar.rating = ceil(rating.toDouble()).toFloat()
            // 0 to 0.4 offers the do-not-show option; a raw value such as 0.45 matches no range,
            // but the nested call with 1.0 selects the complaint flow.
            binding.ratingNotShow.visibility =
                    if (rating >= 0 && rating <= 0.4) View.VISIBLE else View.GONE
            // 0.5 to 3 opens the complaint flow with categories, text and contact data.
            binding.sendRateContainer.visibility =
                    if (rating >= 0.5 && rating <= 3) View.VISIBLE else View.GONE
            // Back is shown only in the complaint range and only when a nested category level is
            // open, meaning the top-level title is hidden.
            binding.backTitle.visibility =
                    if (rating < 0.5f || rating > 3f || binding.dislikeTitle.visibility == View.VISIBLE
                    ) View.GONE
                    else View.VISIBLE
            // 3.1 to 5 sends the rating directly without a complaint.
            binding.rateSend.visibility =
                    if (rating >= 3.1 && rating <= 5) View.VISIBLE else View.GONE
            binding.actionRateContainer.visibility =
                    if (rating >= 0 && rating <= 0.4 || rating >= 3.1 && rating <= 5) View.VISIBLE else View.GONE
            // Visibility changes alter the card's height, so it is collapsed and its peek height
            // recalculated.
            updateCardView()
        }
        binding.ratingNotShow.setOnClickListener {
            Analytics.reportEvent("stars_button_not_show")
            // Stores the opt-out flag before the card is hidden.
            setRatingVehicleNotShow()
            MapHelpersKit.cardManager.run {
                currentCard?.hide()
            }
        }
        binding.closeRating.setOnClickListener {
            MapHelpersKit.cardManager.run {
                currentCard?.hide()
            }
        }
        binding.backTitle.setOnClickListener {
            Analytics.reportEvent("stars_back_to_category")
            // Returns to the top-level categories loaded by the form request.
            updateDislikeValues(rateForms.values, true)
        }
        binding.rateSend.setOnClickListener { sendRate() }
        binding.rateNext.setOnClickListener {
            Analytics.reportEvent("stars_button_next")
            firstStepLayoutVisibility(false)
        }
        // Titles are reset to valid first, then each bad field is marked, so validData is false if
        // any check fails.
        binding.rateWithDataSend.setOnClickListener {
            Analytics.reportEvent("stars_button_send")
            setValidTitleColor(binding.titleSurname)
            setValidTitleColor(binding.titleName)
            setValidTitleColor(binding.titleMail)
            setValidTitleColor(binding.titlePhone)
            if (binding.surnameEdit.text.isEmpty()) {
                setInvalidTitleColor(binding.titleSurname)
            }
            if (binding.nameEdit.text.isEmpty()) {
                setInvalidTitleColor(binding.titleName)
            }
            val mail = binding.mailEdit.text.toString().trim()
            if (mail.isEmpty() || !isValidEmail(mail)) {
                setInvalidTitleColor(binding.titleMail)
            }
            // The mask holds ten digits, so fewer than ten extracted digits means the number is
            // incomplete.
            if (phone.length < 10) {
                setInvalidTitleColor(binding.titlePhone)
            }
            if (validData) sendRate(true)
        }
        // Only the three plain fields use this watcher; the phone field updates the button through
        // the mask's value listener.
        val textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkEnableRateWithDataSendButton()
            }

            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        }
        binding.surnameEdit.addTextChangedListener(textWatcher)
        binding.nameEdit.addTextChangedListener(textWatcher)
        binding.mailEdit.addTextChangedListener(textWatcher)
        (context.applicationContext as MGPApplication).userDao.getUser()?.let {
            binding.surnameEdit.setText(it.lastName)
            binding.nameEdit.setText(it.firstName)
            binding.mailEdit.setText(it.email)
        }
        val listener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
            ) {
                checkEnableRateWithDataSendButton()
                // The button check reads the field text, not this value, so assigning it after the
                // check does not change the result.
                phone = extractedValue
            }
        }
        // Only the bracketed digit groups are extracted; the +7 and spaces are literal mask text.
        val maskedListener = MaskedTextChangedListener(
                "+7 [000] [000] [00] [00]",
                true,
                binding.phoneEdit,
                null,
                listener
        )
        binding.phoneEdit.addTextChangedListener(maskedListener)
        // The same listener also handles focus, so the mask can react when the field gains focus.
        binding.phoneEdit.onFocusChangeListener = maskedListener
        binding.phoneEdit.hint = maskedListener.placeholder()
        (context.applicationContext as MGPApplication).userDao.getUser()?.let {
            binding.phoneEdit.setText(it.phone)
        }
        // The text is edited in a separate activity; its result comes back to the host activity
        // under RC_EDIT_DISLIKE_TEXT and is applied through setEditDislikeText.
        binding.editDislikeText.setOnClickListener {
            showEditTextActivity()
        }
    }

    /**
     * Also sets validData to true, so it must be called before any setInvalidTitleColor in the
     * same check.
     */
    private fun setValidTitleColor(editText: android.widget.TextView) {
        validData = true
        editText.setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.valid_form_title
                )
        )
    }

    private fun setInvalidTitleColor(editText: android.widget.TextView) {
        validData = false
        editText.setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.tomato
                )
        )
    }

    /**
     * Needs a local part, an @, a domain and a final dot-separated part made only of letters; a
     * domain without a dot fails.
     */
    private fun isValidEmail(email: String): Boolean {
        val emailRegex = """[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\.[a-zA-Z0-9-]+)*\.[a-zA-Z]+""".toRegex()
        return emailRegex.matches(email)
    }

    /**
     * Re-evaluates Next because the text is one of its two conditions.
     */
    fun setEditDislikeText(text: String) {
        binding.editDislikeText.setText(text)
        checkEnableNextButton()
    }

    /**
     * The current text is passed in so the editor opens with what was already written.
     */
    private fun showEditTextActivity() {
        val launchIntent = Intent(context, EditTextActivity::class.java).apply {
            this.putExtra(
                    "title",
                    context.resources.getString(R.string.rating_vehicle_send_add_text)
            )
            this.putExtra(
                    "body-hint",
                    context.resources.getString(R.string.vote_input_text)
            )
            this.putExtra(
                    "body-text",
                    binding.editDislikeText.text.toString()
            )
        }
        (context as Activity).startActivityForResult(launchIntent, ActivityRequestHandler.RC_EDIT_DISLIKE_TEXT)
    }

    /**
     * The 100 ms delay lets the visibility changes be laid out before the sheet collapses and its
     * peek height is measured.
     */
    private fun updateCardView() {
        (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground).apply {
            alpha = 0.5f
        }
        postDelayed({
            // 4 is the collapsed bottom sheet state
            setBehaviorState(4)
            updatePeekHeight()
        }, 100)
    }

    /**
     * Swaps between the rating and category step and the contact data step; exactly one of the two
     * is visible.
     */
    private fun firstStepLayoutVisibility(isShow: Boolean) {
        binding.ratingCardLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.ratingDataCardLayout.visibility = if (isShow) View.GONE else View.VISIBLE
        updateCardView()
    }

    /**
     * On collapse, the map button container is resized to 0, the overlay returns to half opacity
     * and the keyboard is closed.
     */
    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // 4 is the collapsed bottom sheet state
        if (state == 4) {
            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(0)
            (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground).apply {
                alpha = 0.5f
            }
            Utils.hideKeyboard(context as Activity)
        }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        if (slideOffset.isNaN()) return
        (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground).apply {
            // Opacity falls linearly with the offset: 0 gives 0.5, 0.5 gives 0.25, and ±1 gives 0.
            alpha = (0.5 * (1 - abs(slideOffset))).toFloat()
        }
    }

    /**
     * The thanks screen appears before the request completes. Values from 0 to 3 are reported as a
     * dislike, higher values as a like. needSendData and this view go to the callback so it can
     * send the contact form.
     */
    private fun sendRate(needSendData: Boolean = false) {
        Analytics.reportEvent("stars_button_rate")
        Utils.hideKeyboard(context as Activity)
        val ratingValue = binding.ratingBar.rating
        showThanks()
        if (ratingValue >= 0 && ratingValue <= 3) {
            Analytics.reportEvent("stars_dislike", ratingValue.toString())
        } else {
            Analytics.reportEvent("stars_like", ratingValue.toString())
        }
        val requestService = (context.applicationContext as MGPApplication).defaultRequestService
        requestService.sendRate(
                SendRateData(
                        vehicle.vehicleId,
                        vehicle.routeId,
                        ratingValue.toString()
                )
        ).enqueue(
                SendRateCallback(
                        needSendData,
                        this@VehicleRatingCardView
                )
        )
    }

    /**
     * categoryID is read with !!, so this throws unless a category is set; the Next button is
     * enabled only when one is.
     */
    internal fun sendRateWithData(ratingId: String) {
        val requestService = (context.applicationContext as MGPApplication).defaultRequestService
        requestService.sendRateForm(
                SendRateFormData(
                        ratingId,
                        vehicle.carrierName,
                        categoryID!!,
                        binding.mailEdit.text.toString().trim(),
                        binding.nameEdit.text.toString(),
                        vehicle.garageNumber,
                        binding.surnameEdit.text.toString(),
                        phone,
                        vehicle.routeNumber,
                        binding.editDislikeText.text.toString(),
                        vehicle.type
                )
        ).enqueue(SendRateWithDataCallback())
    }

    /**
     * Both step layouts are hidden; guests get an authorization button that hides the card before
     * opening the auth screen.
     */
    private fun showThanks() {
        binding.ratingCardLayout.visibility = GONE
        binding.ratingDataCardLayout.visibility = GONE
        binding.ratingThanksLayout.visibility = VISIBLE
        val guest = (context.applicationContext as MGPApplication).userIsGuestOrNotExist()
        if (guest) {
            binding.authorizationButton.visibility = VISIBLE
            binding.authorizationButton.setOnClickListener {
                MapHelpersKit.cardManager.run {
                    currentCard?.hide()
                }
                AuthActivity.showAuth(context as Activity)
            }
        }
    }

    /**
     * apply writes the flag asynchronously under VEHICLE_RATING_NOT_SHOW in the default
     * preferences.
     */
    private fun setRatingVehicleNotShow() {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("VEHICLE_RATING_NOT_SHOW", true).apply()
    }

    /**
     * From the data step or thanks screen it returns to the first step and returns false; on the
     * first step it changes nothing and returns true.
     */
    override fun onBackPressed(): Boolean {
        if (binding.ratingCardLayout.visibility != View.VISIBLE) {
            binding.ratingThanksLayout.visibility = View.GONE
            firstStepLayoutVisibility(true)
            return false
        }
        return true
    }

    /**
     * Unlike collapsing, which only sets half opacity, disposing hides the overlay completely and
     * closes the keyboard.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground).apply {
            alpha = 0f
            visibility = View.GONE
        }
        Utils.hideKeyboard(context as Activity)
    }
}
