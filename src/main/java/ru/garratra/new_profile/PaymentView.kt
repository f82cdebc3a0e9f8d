/*
 * Shows a horizontal list of saved payment methods for one PaymentManager.PaymentProcessing, or a
 * standalone add-card control when there are none. Nothing works until initialProcessing is
 * called: it stores the processing type, wires the click handlers and the RecyclerView, renders
 * current data and subscribes to the manager's LiveData so each change re-runs updateData.
 * Deleting a card calls defaultRequestService, then asks the manager to refetch its list before
 * redrawing. Card icons load through Glide, and each target is kept in the title's tag so the next
 * bind of that row can cancel it.
 */
package ru.garratra.new_profile

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import okhttp3.ResponseBody
import org.kodein.di.Copy
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import org.kodein.di.android.subDI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.databinding.ViewPaymentProfileAddItemBinding
import ru.garratra.databinding.ViewPaymentProfileBinding
import ru.garratra.databinding.ViewPaymentProfileCardItemBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.payment.AddPaymentActivity
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.Utils

class PaymentView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ConstraintLayout(context, attrs, defStyleAttr), DIAware {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    val binding: ViewPaymentProfileBinding
    private val paymentDataSource = emptyDataSourceTyped<Any>()

    /**
     * Child container built from the nearest enclosing DI container; _paymentHelper is resolved
     * through it.
     */
    override val di by subDI(closestDI(), copy = Copy.NonCached) {}
    private val _paymentHelper: PaymentManager by instance()
    /**
     * Set only by initialProcessing; updateData and every click handler read it, so calling them
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var currentProcessing: PaymentManager.PaymentProcessing

    fun initialProcessing(paymentProcessing: PaymentManager.PaymentProcessing) {
        currentProcessing = paymentProcessing
        updateView()
        updateData()
        // The view's context must be a LifecycleOwner or this cast throws. If the manager's map
        // has no entry for this processing type, no observer is registered and the view never
        // refreshes on its own.
        _paymentHelper.paymentList[currentProcessing]?.observe(context as LifecycleOwner) {
            updateData()
        }
    }

    init {
        // Passing this as the parent attaches the inflated layout directly into this
        // ConstraintLayout.
        binding = ViewPaymentProfileBinding.inflate(LayoutInflater.from(context), this)

    }

    private fun updateView() {

        // Only this empty-state control checks phone verification and sends unverified users to
        // the phone auth screen; if the context is not an Activity, the click does nothing.
        binding.paymentAddCard.root.setOnClickListener {
            if ((context.applicationContext as MGPApplication).userPhoneIsVerified())
                AddPaymentActivity.newInstance(context as? Activity
                    ?: return@setOnClickListener, paymentProcessing = currentProcessing)
            else AuthActivity.showAuthPhoneAdd(
                context as? Activity ?: return@setOnClickListener,
                2, R.string.add_phone_number, R.string.link_card_authorize
            )


        }
        binding.paymentCardList.setup {

            withDataSource(paymentDataSource)
            withLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

            withItem<PaymentItem, CardViewHolder>(R.layout.view_payment_profile_card_item) {

                // Before filling the row, any Glide load still held in the title's tag from an
                // earlier bind is cleared, so a recycled row cannot receive the previous card's
                // icon.
                onBind(::CardViewHolder) { index, item ->

                    (itemBinding.cardItemTitle.tag as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
                    // Items of type "sberpay" get a remote icon; all other types get the local
                    // bank-card drawable.
                    if (item.type == "sberpay") {
                        itemBinding.cardItemTitle.text = "SberPay • ${item.pan}"
                        // Existing compound drawables are removed first so a recycled row shows no
                        // stale icon while the remote one loads.
                        itemBinding.cardItemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        loadPaymentIcon(itemBinding.cardItemTitle, item)

                    } else {
                        itemBinding.cardItemTitle.text = "${context.getString(R.string.payment_card)} • ${item.pan}"
                        itemBinding.cardItemTitle.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_icon_bank_card, 0, 0, 0
                        )
                    }
                    itemBinding.cardItemAction.text = context.getString(R.string.version_dialog_ok)
                    itemBinding.cardItemAction.setTextColor(ContextCompat.getColor(context, R.color.text_red))

                    itemBinding.cardItemAction.setOnClickListener {
                        DialogBuilder(context).showDialog(context.getString(R.string.payment_card_delete_title), context.getString(R.string.payment_card_delete_descr),
                            context.getString(R.string.version_dialog_ok), context.getString(R.string.version_dialog_cancel), true, object :
                                DialogBuilder.ButtonDialogClickListener{
                                override fun onConfirmClick() {

                                    // The loader stays visible for the whole request and is hidden
                                    // on every outcome: after the refresh on success, immediately
                                    // on an error response or a network failure.
                                    binding.paymentCardListLoader.visibility = View.VISIBLE
                                    (context.applicationContext as MGPApplication).defaultRequestService
                                        .removePaymentCard(item.id)
                                        .enqueue(object : Callback<ResponseBody> {
                                            override fun onResponse(call: Call<ResponseBody>,
                                                                    response: Response<ResponseBody>
                                            ) {
                                                // On success the manager's list is refetched, and
                                                // updateData runs only in that callback, so the
                                                // removed card disappears once the new list arrives.
                                                if (response.isSuccessful) _paymentHelper.getPaymentList {
                                                    updateData()
                                                    binding.paymentCardListLoader.visibility = View.GONE
                                                }
                                                else {
                                                    binding.paymentCardListLoader.visibility = View.GONE
                                                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                                binding.paymentCardListLoader.visibility = View.GONE
                                                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                                            }
                                        })
                                }

                            })
                    }

                    (itemBinding.paymentCardContainer.layoutParams as MarginLayoutParams).apply {
                        // The card is made 50 dp narrower than the screen; for example, if
                        // dp2px(50f) gives 150 px on a 1080 px wide display, the width is 930 px.
                        width = (DisplayUtils.getDisplayWidthPixels(context as Activity) - Utils.dp2px(context.resources, 50f).toInt())
                    }.let { itemBinding.paymentCardContainer.layoutParams = it }

                    (itemBinding.paymentCardCard.layoutParams as MarginLayoutParams).apply {
                        val margin = Utils.dp2px(context.resources, 8f).toInt()
                        // Both margins are reset first because these layout params come from a
                        // recycled holder and may hold another position's values.
                        marginStart = 0
                        marginEnd = 0
                        // The data source always ends with one AddButton, so size - 2 is the last
                        // card. With three cards (size 4): index 0 gets end 8 dp, index 1 gets
                        // start 8 dp, index 2 gets start and end 8 dp. With one card, index 0 gets
                        // only the end margin.
                        if (index != 0) marginStart = margin else marginEnd = margin
                        if (index == paymentDataSource.size - 2) marginEnd = margin
                    }.let { itemBinding.paymentCardCard.layoutParams = it }
                }

            }

            // Trailing add row: it gets an 8 dp start margin, and its click opens
            // AddPaymentActivity without the phone check used by the empty-state control.
            withItem<AddButton, CardAddViewHolder>(R.layout.view_payment_profile_add_item) {
                onBind(::CardAddViewHolder) { _, _ ->
                    (itemBinding.paymentAddViewCard.layoutParams as MarginLayoutParams).apply {
                        marginStart = Utils.dp2px(context.resources, 8f).toInt()
                    }.let { itemBinding.paymentAddViewCard.layoutParams = it }
                }
                onClick {
                    AddPaymentActivity.newInstance(context as? Activity
                        ?: return@onClick, paymentProcessing = currentProcessing)
                }
            }
        }
    }

    /**
     * A non-empty list swaps the empty-state control for the RecyclerView and rebuilds the data
     * source from scratch. A null or empty list, including when the map has no entry, shows the
     * control and clears the items.
     */
    fun updateData(){
        val list = _paymentHelper.paymentList[currentProcessing]?.value
        if (!list.isNullOrEmpty()){
            binding.paymentAddCard.root.visibility = View.GONE
            binding.paymentCardList.visibility = View.VISIBLE
            paymentDataSource.clear()
            paymentDataSource.addAll(list)
            // The list always ends with the add-card button
            paymentDataSource.add(AddButton(null))
        } else {
            binding.paymentAddCard.root.visibility = View.VISIBLE
            binding.paymentCardList.visibility = View.GONE
            paymentDataSource.clear()
        }
    }

    /**
     * Holds the view binding for a saved-card row, created once per holder.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewPaymentProfileCardItemBinding.bind(itemView)
    }

    class CardAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewPaymentProfileAddItemBinding.bind(itemView)
    }

    /**
     * Marker item so the RecyclerView setup picks the add-button layout; updateData always creates
     * it with null.
     */
    data class AddButton(val anyString: String?)

    /**
     * Does nothing when the card or its typeIcon is null. Otherwise the target returned by into is
     * stored in tv.tag, so the next bind can clear it.
     */
    private fun loadPaymentIcon(tv:TextView, selectedCard: PaymentItem?){

        Glide.with(context).apply {
            selectedCard?.typeIcon?.let { paymentUrl ->
                tv.tag = load(paymentUrl).into(object : CustomTarget<Drawable>() {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val newDrawabalSize = resources.getDimensionPixelSize(R.dimen.payment_icon_small)
                        // The loaded image is scaled to a square of payment_icon_small pixels,
                        // unfiltered and ignoring its aspect ratio, then set as the left drawable.
                        val iconDrawable = BitmapDrawable(resources, Bitmap.createScaledBitmap(resource.toBitmap(), newDrawabalSize, newDrawabalSize, false))
                        tv.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                    }
                    // Leaves the current drawable in place when the load is cleared; bind resets
                    // drawables itself.
                    override fun onLoadCleared(placeholder: Drawable?) {  }
                })
            }
        }
    }
}
