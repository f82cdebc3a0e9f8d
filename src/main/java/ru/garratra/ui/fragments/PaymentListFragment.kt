/*
 * Shows a bottom-sheet dialog that lists the user's saved payment cards for one processing route,
 * optionally followed by a Google Pay row and a social-card row. The user can pick a row, delete a
 * card by swiping, open the add-card screen, and confirm with an optional receipt email. All rows
 * live in one selectable recyclical data source. It is filled from the PaymentManager's
 * per-processing LiveData list, first synchronously in onViewCreated and then on every observed
 * change. A click writes the choice to three places together: the local fields the row binders
 * read, the data source's own selection, and the PaymentManager. The confirm button either
 * continues straight to the PaymentActionInterface or first saves a changed email to the profile.
 * Network callbacks check that the view still exists before touching any widget.
 */
package ru.garratra.ui.fragments

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.swipe.SwipeLocation
import com.afollestad.recyclical.swipe.withSwipeActionOn
import com.afollestad.recyclical.viewholder.isSelected
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentManager.PaymentActionInterface
import ru.garratra.base.payment.PaymentManager.PaymentProcessing
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.payment.AddPaymentActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.GooglePaymentUtils
import ru.garratra.utils.SocialCardPaymentUtils
import ru.garratra.utils.Utils

/**
 * Each constructor flag switches one part of the sheet. redesignPanel picks the layouts, drawables
 * and theme. isGooglePay and socialCardEnabled decide whether the extra rows are appended after
 * the cards. emailVisibility and emailEditable control the receipt-email block.
 * showAddScreenIfEmpty opens the add-card screen when no row at all would be shown. customBlock
 * supplies a title and a description, and they are shown only together with redesignPanel.
 */
class PaymentListFragment(
    private val paymentActionInterface: PaymentActionInterface,
    private val emailVisibility: Boolean,
    private val emailEditable: Boolean = true,
    private val emailDescription: String? = null,
    private val sector: String,
    private val paymentProcessing: PaymentProcessing,
    private val isGooglePay: Boolean,
    private val emailError: Boolean,
    private val redesignPanel: Boolean,
    private val socialCardEnabled: Boolean = false,
    private val showAddScreenIfEmpty: Boolean = true,
    private val customBlock: Pair<String, String>? = null
) : BaseBottomSheetDialogFragment() {

    /**
     * Both dependencies come through Kodein's instance() delegate and are resolved on first use.
     * _paymentHelper is the single source for the card lists, the stored selection and the Google
     * Pay or social-card choice.
     */
    private val _userDao: UserDao by instance()
    private val _paymentHelper: PaymentManager by instance()

    /**
     * There is one Google Pay flag per processing route. Only the flag that matches
     * paymentProcessing is ever read or written by this fragment.
     */
    private var googlePaySelectedForB2P: Boolean = false
    private var googlePaySelectedForVTB: Boolean = false
    /**
     * Holds the card last chosen, either by a click or taken from the manager. The card binder
     * compares row ids against it to decide which card shows as checked.
     */
    private var selectedItem: PaymentItem? = null
    /**
     * Typed as Any because it mixes PaymentItem, GooglePayItem and SocialCardItem rows. Every fill
     * puts the cards first, then the Google Pay row, then the social-card row. recyclical picks
     * the binder for each row by its class.
     */
    private val paymentDataSource = emptySelectableDataSourceTyped<Any>()

    /**
     * Every one of these getters repeats findViewById through requireView on each access. They
     * work only while the fragment has a view, because requireView throws IllegalStateException
     * before onCreateView or after the view is destroyed. Both layouts must declare all of these
     * ids.
     */
    private val addEmailContainer get() = requireView().findViewById<LinearLayout>(R.id.addEmailContainer)
    private val paymentCardListRV get() = requireView().findViewById<RecyclerView>(R.id.paymentCardListRV)
    private val paymentCardCheckButton get() = requireView().findViewById<Button>(R.id.paymentCardCheckButton)
    private val paymentCardListTitleProgressBar get() = requireView().findViewById<ProgressBar>(R.id.paymentCardListTitleProgressBar)
    private val clearEditPaymentEmail get() = requireView().findViewById<ImageView>(R.id.clearEditPaymentEmail)
    private val editPaymentEmail get() = requireView().findViewById<EditText>(R.id.editPaymentEmail)
    private val editPaymentEmailContainer get() = requireView().findViewById<LinearLayout>(R.id.editPaymentEmailContainer)
    private val editPaymentEmailDescription get() = requireView().findViewById<TextView>(R.id.editPaymentEmailDescription)
    private val editPaymentEmailValidationError get() = requireView().findViewById<TextView>(R.id.editPaymentEmailValidationError)
    private val paymentCardListAddContainer get() = requireView().findViewById<LinearLayout>(R.id.paymentCardListAddContainer)
    private val paymentCardListClose get() = requireView().findViewById<ImageView>(R.id.paymentCardListClose)
    private val paymentValidationError get() = requireView().findViewById<TextView>(R.id.paymentValidationError)
    private val customBlockContainer get() = requireView().findViewById<LinearLayout>(R.id.customBlockContainer)
    private val customBlockDescription get() = requireView().findViewById<TextView>(R.id.customBlockDescription)
    private val customBlockTitle get() = requireView().findViewById<TextView>(R.id.customBlockTitle)

    /**
     * Copies the manager's current selection into the local fields. It must run before the list is
     * set up, because the onBind blocks read these fields to draw the check marks.
     */
    private fun initPaymentInfo() {
        selectedItem = _paymentHelper.getSelectedCard(paymentProcessing)
        googlePaySelectedForB2P = _paymentHelper.isGooglePaySelectedForB2P()
        googlePaySelectedForVTB = _paymentHelper.isGooglePaySelectedForVTB()
    }

    /**
     * Inflates the redesigned or the classic layout depending on redesignPanel. Everything else in
     * the fragment assumes both layouts share the same view ids.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = when {
            redesignPanel -> {
                inflater.inflate(R.layout.fragment_payment_list_new_design, container, false)
            }
            else -> {
                inflater.inflate(R.layout.fragment_payment_list, container, false)
            }
        }
        return view
    }

    /**
     * setStyle has to run here, before the DialogFragment builds its dialog, for the redesign
     * theme to apply. The classic panel keeps the base class style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            redesignPanel -> {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomSheetDialogFragment)
            }
        }
    }

    /**
     * Wires the whole sheet. It initialises the selection, the email block and the list binders,
     * fills the rows, observes later list changes, and attaches the close, add, clear and confirm
     * handlers. The order matters: initPaymentInfo runs before setup because the binders read its
     * fields. The email is prefilled only after the TextWatcher is attached, so that the watcher
     * reacts to the prefilled text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPaymentInfo()
        // Applies the constructor's emailError flag once at start, so the sheet can open with the
        // required-field error already shown.
        emailError(emailError)
        addEmailContainer.visibility = if (emailVisibility) View.VISIBLE else View.GONE
        editPaymentEmail.isEnabled = emailEditable
        editPaymentEmailDescription.text = emailDescription ?: getString(R.string.link_card_receipt_sent)
        // Registers three row types plus a left swipe on cards. Each binder only ever turns the
        // confirm button on when its row is drawn as checked. Nothing in the binders turns the
        // button off again.
        paymentCardListRV.setup {
            withDataSource(paymentDataSource)
            withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            val layoutResId = when {
                redesignPanel -> R.layout.view_payment_card_item_redesign
                else -> R.layout.view_payment_card_item
            }
            withItem<PaymentItem, CardViewHolder>(layoutResId) {
                onBind(::CardViewHolder) { _, item ->

                    val spacer = when {
                        // The separator between the card label and the masked pan. For example,
                        // redesign gives "Card *1234", and classic gives "Card • 1234".
                        redesignPanel -> " *"
                        else -> " • "
                    }

                    // Rows of type "sberpay" get a label built from the literal name and an icon
                    // loaded from item.typeIcon. Every other type shows the generic bank-card
                    // drawable and the localized card name.
                    when (item.type) {
                        "sberpay" -> {
                            paymentCardItemText.text = "SberPay$spacer${item.pan}"
                            loadPaymentIcon(paymentCardItemIcon, item.typeIcon)
                        }
                        else -> {
                            paymentCardItemIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    when {
                                        redesignPanel -> ru.garratra.base.R.drawable.application___bank_card_redesign
                                        else -> R.drawable.application___bank_card
                                    }
                                )
                            )
                            paymentCardItemText.text = "${getString(R.string.payment_card_name)}$spacer${item.pan}"
                        }
                    }

                    // Picks the Google Pay flag for the current route. This when has no else
                    // branch, so it covers every PaymentProcessing value.
                    val googlePaymentSelected = when (paymentProcessing) {
                        PaymentProcessing.B2P -> {
                            googlePaySelectedForB2P
                        }
                        PaymentProcessing.VTB -> {
                            googlePaySelectedForVTB
                        }
                    }

                    val socialCardPaymentSelected = _paymentHelper.isSocialCardPaymentSelected()
                    // The stored card counts as checked only while neither Google Pay nor the social card is chosen
                    val checkboxResId = when {
                        // For example, with isGooglePay false, the card whose id equals
                        // selectedItem.id stays checked even if the stored Google Pay flag is
                        // true, because !isGooglePay satisfies the first clause. A row the user
                        // just tapped in the data source is checked regardless of the other flags.
                        isSelected() || ((!googlePaymentSelected || !isGooglePay) && !(socialCardPaymentSelected && socialCardEnabled) && selectedItem?.id == item.id) -> {
                            when {
                                redesignPanel -> R.drawable.ic_card_checked_redesign
                                else -> R.drawable.ic_card_checked
                            }
                        }
                        else -> {
                            when {
                                redesignPanel -> R.drawable.ic_card_unchecked_redesign
                                else -> R.drawable.ic_card_unchecked
                            }
                        }
                    }
                    paymentCardSelected.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            checkboxResId
                        )
                    )
                    // The button is enabled by comparing the chosen drawable id, so any checked
                    // row enables it, in either design.
                    if (checkboxResId == R.drawable.ic_card_checked_redesign ||
                        checkboxResId == R.drawable.ic_card_checked
                    ) {
                        paymentCardCheckButton.isEnabled = true
                    }
                }
                // A card click makes this card the choice for the route. It stores the card
                // locally, clears this route's Google Pay flag, keeps exactly one row selected in
                // the data source, and saves the card id in the manager. If the card has no id,
                // the click returns before the manager is updated, but the local field and the
                // data source selection have already changed.
                onClick { index ->
                    selectedItem = item
                    when (paymentProcessing) {
                        PaymentProcessing.B2P -> {
                            googlePaySelectedForB2P = false
                        }
                        PaymentProcessing.VTB -> {
                            googlePaySelectedForVTB = false
                        }
                    }
                    paymentDataSource.deselectAll()
                    paymentDataSource.selectAt(index)
                    // This local val shadows the selectedItem field. It is read back from the data
                    // source at the clicked index and must be a PaymentItem, because this onClick
                    // belongs to the PaymentItem binder.
                    val selectedItem = paymentDataSource[index] as PaymentItem
                    _paymentHelper.setSelectedCard(selectedItem.id ?: return@onClick, paymentProcessing)
                }
            }
            val googlePayLayout = when {
                redesignPanel -> R.layout.view_payment_card_gpay_item_redesign
                else -> R.layout.view_payment_card_gpay_item
            }
            withItem<GooglePayItem, CardGPayViewHolder>(googlePayLayout) {
                onBind(::CardGPayViewHolder) { _, _ ->
                    val googlePaymentSelected = when (paymentProcessing) {
                        PaymentProcessing.B2P -> {
                            googlePaySelectedForB2P
                        }
                        PaymentProcessing.VTB -> {
                            googlePaySelectedForVTB
                        }
                    }
                    val checkboxResId = when {
                        // The Google Pay row shows as checked when the data source has it selected
                        // or when the stored flag for this route is set.
                        isSelected() || googlePaymentSelected -> {
                            when {
                                redesignPanel -> R.drawable.ic_card_checked_redesign
                                else -> R.drawable.ic_card_checked
                            }
                        }
                        else -> {
                            when {
                                redesignPanel -> R.drawable.ic_card_unchecked_redesign
                                else -> R.drawable.ic_card_unchecked
                            }
                        }
                    }
                    paymentCardSelected.setImageDrawable(ContextCompat.getDrawable(itemView.context, checkboxResId))
                    if (checkboxResId == R.drawable.ic_card_checked_redesign ||
                        checkboxResId == R.drawable.ic_card_checked ) {
                        paymentCardCheckButton.isEnabled = true
                    }
                }
                // Choosing Google Pay sets this route's flag, moves the single data-source
                // selection to this row, and records the choice in the manager. selectedItem is
                // left as it is, so a later card click can replace it.
                onClick { index ->
                    when (paymentProcessing) {
                        PaymentProcessing.B2P -> {
                            googlePaySelectedForB2P = true
                        }
                        PaymentProcessing.VTB -> {
                            googlePaySelectedForVTB = true
                        }
                    }
                    paymentDataSource.deselectAll()
                    paymentDataSource.selectAt(index)
                    _paymentHelper.setGooglePaySelect(paymentProcessing)
                }
            }

            withItem<SocialCardItem, CardSocialViewHolder>(R.layout.view_payment_social_card_item) {
                onBind(::CardSocialViewHolder) { _, _ ->
                    val checkboxResId = when {
                        // The social-card row has only the classic drawables. Its checked state
                        // comes from the data source selection or from the manager's stored
                        // social-card choice.
                        isSelected() || _paymentHelper.isSocialCardPaymentSelected() -> R.drawable.ic_card_checked
                        else -> R.drawable.ic_card_unchecked
                    }
                    paymentCardSelected.setImageDrawable(ContextCompat.getDrawable(itemView.context, checkboxResId))
                    if (checkboxResId == R.drawable.ic_card_checked) {
                        paymentCardCheckButton.isEnabled = true
                    }
                }
                // Choosing the social card clears this route's Google Pay flag, selects only this
                // row, stores the choice in the manager, and then opens the social-card payment
                // dialog.
                onClick { index ->
                    when (paymentProcessing) {
                        PaymentProcessing.B2P -> {
                            googlePaySelectedForB2P = false
                        }
                        PaymentProcessing.VTB -> {
                            googlePaySelectedForVTB = false
                        }
                    }
                    paymentDataSource.deselectAll()
                    paymentDataSource.selectAt(index)
                    _paymentHelper.setSocialCardSelect()
                    SocialCardPaymentUtils.showSocialCardPaymentDialog(requireContext())
                }
            }

            // A left swipe on a card row asks for confirmation before deleting. Only PaymentItem
            // rows are swipeable, so the Google Pay and social-card rows cannot be deleted this
            // way.
            withSwipeActionOn<PaymentItem>(SwipeLocation.LEFT) {
                icon(R.color.transparent_bg)
                text(R.string.dialog_delete_title)
                color(R.color.background_red)
                callback { _, item ->
                    DialogBuilder(requireActivity()).showDialog(
                        requireContext().getString(R.string.payment_card_delete_title),
                        requireContext().getString(R.string.payment_card_delete_descr),
                        requireContext().getString(R.string.dialog_delete_title),
                        requireContext().getString(R.string.version_dialog_cancel),
                        true,
                        object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                                // Shows the spinner while the removal request runs. It is hidden
                                // again on every outcome.
                                paymentCardListTitleProgressBar.visibility = View.VISIBLE
                                ((requireContext().applicationContext) as MGPApplication).getDefaultRequestService().removePaymentCard(item.id).enqueue(object :
                                    Callback<ResponseBody?> {
                                    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                                        if (response.isSuccessful) {
                                            // On success, the manager reloads the payment list.
                                            // Its callback only hides the spinner, and does so
                                            // only if the view still exists when the reload
                                            // finishes.
                                            _paymentHelper.getPaymentList {
                                                if (view != null) paymentCardListTitleProgressBar.visibility = View.GONE
                                            }
                                        } else {
                                            // A response that is not successful puts the rows back
                                            // as they were before the swipe. It rebuilds them from
                                            // the manager's cached list and appends the extra
                                            // rows, then reports the error with a toast.
                                            if (view == null) return
                                            paymentDataSource.clear()
                                            if (_paymentHelper.paymentList[paymentProcessing]?.value != null) {
                                                paymentDataSource.addAll(_paymentHelper.paymentList[paymentProcessing]?.value ?: return)
                                            }
                                            addExtraPaymentRows()
                                            paymentCardListTitleProgressBar.visibility = View.GONE
                                            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                                        }
                                    }

                                    // A transport failure takes the same restore path as an
                                    // unsuccessful response. The early return covers a sheet that
                                    // was closed while the request was in flight.
                                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                                        if (view == null) return
                                        paymentDataSource.clear()
                                        if (_paymentHelper.paymentList[paymentProcessing]?.value != null) {
                                            paymentDataSource.addAll(_paymentHelper.paymentList[paymentProcessing]?.value ?: return)
                                        }
                                        addExtraPaymentRows()
                                        paymentCardListTitleProgressBar.visibility = View.GONE
                                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                                    }
                                })
                            }

                            // When the dialog is cancelled, the rows are rebuilt from the cached
                            // list. If that list is null, the method returns before
                            // addExtraPaymentRows, so no extra rows are appended.
                            override fun onCancelClick() {
                                paymentDataSource.clear()
                                if (_paymentHelper.paymentList[paymentProcessing]?.value != null) {
                                    paymentDataSource.addAll(_paymentHelper.paymentList[paymentProcessing]?.value ?: return)
                                }
                                addExtraPaymentRows()
                            }
                        }
                    )
                    // Returning true lets recyclical treat the swipe as handled. The rebuilds
                    // above then put the rows back whenever the card is not actually deleted.
                    true
                }
            }
        }

        // Opens the add-card screen for this sector and route, and hides any "no card" error shown
        // earlier.
        paymentCardListAddContainer.setOnClickListener {
            AddPaymentActivity.newInstance(requireActivity(), sector, paymentProcessing)
            bankCardError(false)
        }

        when {
            // This is the first fill, made before the observer is attached. It loads the cached
            // cards, or only the Google Pay row, and hides the list when it would be empty. The
            // social-card row is not added here.
            _paymentHelper.paymentList[paymentProcessing]?.value != null -> {
                paymentDataSource.clear()
                paymentDataSource.set(_paymentHelper.paymentList[paymentProcessing]?.value ?: emptyList())
                if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
                    paymentDataSource.add(GooglePayItem(null))
                }
            }
            else -> {
                if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
                    paymentDataSource.add(GooglePayItem(null))
                } else {
                    paymentCardListRV.visibility = View.GONE
                }
            }
        }
        // LiveData calls this when the fragment is at least started, including once with the
        // current value. It is also called after each change. Each call clears the rows and
        // rebuilds them in the order cards, Google Pay, social card. With no list, the
        // RecyclerView is hidden unless Google Pay can be offered.
        _paymentHelper.paymentList[paymentProcessing]?.observe(this, { paymentList ->
            if (paymentList != null) {
                // The list is made visible again here, because a fill without a list may have
                // hidden it.
                paymentCardListRV.visibility = View.VISIBLE
                paymentDataSource.clear()
                paymentDataSource.set(paymentList)
                if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
                    paymentDataSource.add(GooglePayItem(null))
                }
                if (socialCardEnabled) {
                    paymentDataSource.add(SocialCardItem)
                }
            } else {
                paymentDataSource.clear()
                if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
                    paymentDataSource.add(GooglePayItem(null))
                } else {
                    paymentCardListRV.visibility = View.GONE
                }
                if (socialCardEnabled) {
                    paymentDataSource.add(SocialCardItem)
                }
            }
        })
        // This block refills the rows from the same cached value. Because it sets instead of
        // adding, the rows from the first fill are replaced rather than doubled. The social card
        // is appended right after it, so the final order matches the observer's.
        if (_paymentHelper.paymentList[paymentProcessing]?.value != null) {
            paymentDataSource.set(_paymentHelper.paymentList[paymentProcessing]?.value ?: emptyList())
            if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
                paymentDataSource.add(GooglePayItem(null))
            }
        } else {
            paymentDataSource.clear()
            if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
                paymentDataSource.add(GooglePayItem(null))
            } else {
                paymentCardListRV.visibility = View.GONE
            }
        }
        if (socialCardEnabled) {
            paymentDataSource.add(SocialCardItem)
        }
        // This runs only when there is nothing at all to choose: no cached cards, Google Pay not
        // ready or disabled, and the social card disabled. In that case the add-card screen opens
        // at once.
        if (showAddScreenIfEmpty && paymentDataSource.isEmpty()) {
            AddPaymentActivity.newInstance(requireActivity(), sector, paymentProcessing)
            bankCardError(false)
        }
        // Calls this fragment's own onDismiss, which hides the keyboard and clears the manager's
        // panel data before the base class dismisses the sheet.
        paymentCardListClose.setOnClickListener { onDismiss(requireDialog()) }

        editPaymentEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Any edit clears the error label and resets the field background, whichever error was
            // shown. The clear icon appears only when there is text and the field is editable.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationEmailError(false)
                clearEditPaymentEmail.visibility = if (s.isNotEmpty() && emailEditable) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // The user is read once, as a snapshot. The confirm handler compares the typed email
        // against this snapshot, and the snapshot is not updated after updateUserEmail saves a new
        // address.
        val user = (context?.applicationContext as MGPApplication).getUserDao().getUser()
        // Calling setText also fires the TextWatcher above. The explicit visibility line then sets
        // the clear icon for the prefilled address.
        if (user?.notificationEmail != null && user.notificationEmail != "") {
            editPaymentEmail.setText(user.notificationEmail)
            clearEditPaymentEmail.visibility = if (emailEditable) View.VISIBLE else View.GONE
        }
        // Empties the field and, if the field takes focus, opens the soft keyboard.
        clearEditPaymentEmail.setOnClickListener {
            editPaymentEmail.setText(null)
            if (editPaymentEmail.requestFocus()) {
                Utils.showKeyboard(context)
            }
        }

        paymentCardCheckButton.setOnClickListener {
            when {
                emailVisibility -> {
                    val editTextEmail = editPaymentEmail.text.toString()
                    when {
                        paymentDataSource.isEmpty() -> {
                            bankCardError(true)
                            when {
                                editTextEmail.isEmpty() -> emailError(true)
                                user?.notificationEmail != editTextEmail && !TextUtils.isEmpty(editTextEmail) -> if (!isValidEmail(editTextEmail)) {
                                    validationEmailError(true)
                                }
                            }
                        }
                        else -> {
                            when {
                                editTextEmail.isEmpty() -> emailError(true)
                                user?.notificationEmail != editTextEmail && !TextUtils.isEmpty(editTextEmail) -> when {
                                    isValidEmail(editTextEmail) -> updateUserEmail(editTextEmail)
                                    else -> validationEmailError(true)
                                }
                                else -> successActionContinue()
                            }
                        }
                    }
                }
                else -> successActionContinue()
            }

        }
        // The custom block is only shown in the redesigned panel. Both strings of the pair are
        // used as given.
        if (redesignPanel && customBlock != null) {
            customBlockContainer.visibility = View.VISIBLE
            customBlockTitle.text = customBlock.first
            customBlockDescription.text = customBlock.second
        }

    }

    /**
     * Tells the caller that payment can proceed, then closes the sheet.
     */
    private fun successActionContinue() {
        paymentActionInterface.onSuccessButton()
        dismiss()
    }

    /**
     * Appends the optional rows after the cards. Google Pay needs both device readiness and
     * isGooglePay, and the social card needs socialCardEnabled.
     */
    private fun addExtraPaymentRows() {
        if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
            paymentDataSource.add(GooglePayItem(null))
        }
        if (socialCardEnabled) {
            paymentDataSource.add(SocialCardItem)
        }
    }

    /**
     * Handles both the close button and normal dismissal. It hides the keyboard and clears the
     * manager's panel data before the base class finishes the dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Utils.hideKeyboard(requireActivity())
        _paymentHelper.clearListPanelData()
        super.onDismiss(dialog)
    }

    /**
     * An empty string always fails here, before the CommonUtils format check runs.
     */
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && CommonUtils.isEmailValid(email)
    }

    /**
     * Saves only the email field of the profile, passing null for the other four UserEdit fields.
     * The confirm button is disabled while the request runs, so the email cannot be submitted
     * twice. It is enabled again on error.
     */
    private fun updateUserEmail(email: String) {
        paymentCardListTitleProgressBar.visibility = View.VISIBLE
        paymentCardCheckButton.isEnabled = false
        ((context?.applicationContext) as MGPApplication).getDefaultRequestService().updateUserProfile(
            UserEdit(
                null,
                null,
                email,
                null,
                null
            )
        )?.enqueue(object : Callback<UserEdit> {
            // Success needs both a successful status and a non-null body. The address is then
            // stored locally, the caller is notified, and the manager is asked to hide the panel,
            // so the sheet is not dismissed directly here.
            override fun onResponse(call: Call<UserEdit>, response: Response<UserEdit>) {
                if (response.isSuccessful && response.body() != null) {
                    updateNotificationEmail(email)
                    paymentActionInterface.onSuccessButton()
                    activity?.let { Utils.hideKeyboard(it) }
                    _paymentHelper.hidePaymentListPanel()
                } else {
                    // On a failed response, the spinner is hidden, the button is enabled again and
                    // a toast is shown, but only while the view still exists.
                    if (view == null) return
                    paymentCardListTitleProgressBar.visibility = View.GONE
                    paymentCardCheckButton.isEnabled = true
                    Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<UserEdit>, t: Throwable) {
                if (view == null) return
                paymentCardListTitleProgressBar.visibility = View.GONE
                paymentCardCheckButton.isEnabled = true
                Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Writes the new address through the injected DAO, so the next opening of the sheet prefills
     * it.
     */
    private fun updateNotificationEmail(email: String) {
        _userDao.updateNotificationEmail(email)
    }

    /**
     * This label and background are shared with emailError. The caller that runs last decides the
     * text. This one sets the format-error message.
     */
    private fun validationEmailError(validationError: Boolean) {
        editPaymentEmailValidationError.visibility = if (validationError) View.VISIBLE else View.GONE
        editPaymentEmailValidationError.text = getString(R.string.auth_login_email_error)
        editPaymentEmailContainer.setBackgroundResource(
            when {
                validationError -> {
                    when {
                        redesignPanel -> R.drawable.bg_rounded_input_field_error_redesign
                        else -> R.drawable.bg_rounded_input_field_error
                    }
                }
                else -> {
                    when {
                        redesignPanel -> R.drawable.bg_rounded_input_field_redesign
                        else -> R.drawable.bg_rounded_input_field
                    }
                }
            }
        )
    }

    /**
     * Uses the same label as validationEmailError, but with the required-field message. Passing
     * false hides the label and restores the normal background.
     */
    private fun emailError(error: Boolean) {
        editPaymentEmailValidationError.visibility = if (error) View.VISIBLE else View.GONE
        editPaymentEmailValidationError.text = getString(R.string.link_card_required_field)
        editPaymentEmailContainer.setBackgroundResource(
            when {
                error -> {
                    when {
                        redesignPanel -> R.drawable.bg_rounded_input_field_error_redesign
                        else -> R.drawable.bg_rounded_input_field_error
                    }
                }
                else -> {
                    when {
                        redesignPanel -> R.drawable.bg_rounded_input_field_redesign
                        else -> R.drawable.bg_rounded_input_field
                    }
                }
            }
        )
    }

    /**
     * Shows or hides the message that no card has been chosen.
     */
    private fun bankCardError(error: Boolean) {
        paymentValidationError.visibility = if (error) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Reloads the stored card and rebuilds the rows in the usual order. The manager's list for
     * this route must already have a value, because the !! throws when it is null.
     */
    fun updateSelectedItem() {
        selectedItem = _paymentHelper.getSelectedCard(paymentProcessing)
        paymentDataSource.set(_paymentHelper.paymentList[paymentProcessing]?.value!!)
        if (GooglePaymentUtils.isReadyGooglePay() && isGooglePay) {
            paymentDataSource.add(GooglePayItem(null))
        }
        if (socialCardEnabled) {
            paymentDataSource.add(SocialCardItem)
        }
    }

    /**
     * Detaches this fragment's observers from the route's LiveData, so the list is no longer
     * refreshed after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        _paymentHelper.paymentList[paymentProcessing]?.removeObservers(this)
    }

    /**
     * Marks the Google Pay row. It is always created with a null id, and its class alone selects
     * the Google Pay binder.
     */
    data class GooglePayItem(val id: String?)

    /**
     * A single shared instance marks the social-card row.
     */
    object SocialCardItem

    /**
     * Holds the widgets for a card row. The icon, the label and the check mark are found once when
     * the holder is created.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paymentCardItemIcon = itemView.findViewById<ImageView>(R.id.paymentCardItemIcon)
        val paymentCardItemText = itemView.findViewById<TextView>(R.id.paymentCardItemText)
        val paymentCardSelected = itemView.findViewById<ImageView>(R.id.paymentCardSelected)
    }

    class CardGPayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paymentCardSelected = itemView.findViewById<ImageView>(R.id.paymentCardSelected)
    }

    /**
     * Its check mark uses a different id from the other rows, socialCardSelected, so the
     * social-card layout must declare that id.
     */
    class CardSocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paymentCardSelected = itemView.findViewById<ImageView>(R.id.socialCardSelected)
    }

    /**
     * Loads a remote icon with Glide and scales it to a square of the payment_icon_medium size
     * without filtering. If typeIcon is null, the method returns before any load starts.
     */
    private fun loadPaymentIcon(paymentIcon: ImageView, typeIcon: String?) {
        Glide.with(requireContext())
            .load(typeIcon ?: return)
            .into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    val paymentIconSize = resources.getDimensionPixelSize(R.dimen.payment_icon_medium)
                    paymentIcon.setImageDrawable(
                        BitmapDrawable(
                            resources,
                                Bitmap.createScaledBitmap(resource.toBitmap(), paymentIconSize, paymentIconSize, false)
                        )
                    )
                }
                // Nothing is cleared here, so the last drawable stays on the view when Glide
                // releases the target.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

}
