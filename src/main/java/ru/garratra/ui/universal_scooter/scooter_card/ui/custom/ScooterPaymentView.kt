/*
 * Shows a horizontal strip with an add-card tile followed by the saved payment cards for one
 * payment processing. Call initialProcessing first: it stores the processing, sets up the
 * RecyclerView, fills the list and subscribes to that processing's observable list in
 * PaymentManager. Data goes from PaymentManager.paymentList[processing] through updateData into
 * paymentDataSource. Recyclical then binds each item by its type, either to CardViewHolder or to
 * CardAddViewHolder. Tapping the add tile opens AddPaymentActivity for the URENT sector.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.custom

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.ui.payment.AddPaymentActivity
import ru.garratra.utils.Utils

class ScooterPaymentView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr),
    DIAware {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Typed as Any so one source can hold both AddButton and PaymentItem entries; after updateData
     * the AddButton is always at index 0.
     */
    private val paymentDataSource = emptyDataSourceTyped<Any>()

    // Sub-DI extending the closest DI container of this view
    override val di: DI by closestDI().provideDelegate(this, null).let<Lazy<DI>, LazyDI> { parentDI ->
        DI.lazy(false) {
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }
    /**
     * Resolved lazily from the sub-DI on first access.
     */
    private val _paymentHelper: PaymentManager by instance<PaymentManager>()

    /**
     * Must be set before updateData or the add-tile click reads it; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentProcessing: PaymentManager.PaymentProcessing

    init {
        // Inflated with this view as root, so the ids used below are found directly on this view.
        inflate(context, R.layout.view_payment_profile_scooter, this)
    }

    fun initialProcessing(paymentProcessing: PaymentManager.PaymentProcessing) {
        currentProcessing = paymentProcessing
        updateView()

        // update data
        updateData()
        // subscribe payment list
        _paymentHelper.paymentList[currentProcessing]?.let {
            // The context must be a LifecycleOwner or this cast throws ClassCastException. If the
            // processing has no entry in paymentList, nothing is observed and the strip keeps only
            // the add tile. Each further call to initialProcessing adds another observer.
            it.observe(context as LifecycleOwner, Observer {
                updateData()
            })
        }
    }

    private fun updateView() {
        findViewById<RecyclerView>(R.id.paymentCardList).setup {
            withDataSource(paymentDataSource)
            withLayoutManager(
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            )
            withItem<PaymentItem, CardViewHolder>(R.layout.view_payment_profile_card_item_scooter) {
                onBind(::CardViewHolder) { index, item ->
                    val sberPay = item.type != null && item.type == "sberpay"

                    // Index 0 is always the add tile, so index 1 is the first card. For
                    // [AddButton, cardA, cardB] only cardA shows cardItemSet.
                    cardItemSet.visibility = if (index == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    (cardItemTitle.tag as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
                    cardItemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    // Only items whose type is "sberpay" get an icon; both branches set the same
                    // masked text.
                    if (sberPay) {
                        cardItemTitle.text = "*${item.pan}"
                        loadPaymentIcon(cardItemTitle, item)
                    } else {
                        cardItemTitle.text = "*${item.pan}"
                    }

                }
            }
            withItem<AddButton, CardAddViewHolder>(R.layout.view_payment_profile_add_item_scooter) {
                onBind(::CardAddViewHolder) { _, _ ->
                    paymentAddViewCard.layoutParams =
                        (paymentAddViewCard.layoutParams as MarginLayoutParams).apply {
                            // Converts 8 dp to pixels for the tile's start margin.
                            marginStart =
                                Utils.dp2px(context.resources, 8f).toInt()
                        }
                }

                onClick { _ ->
                    val activity = context as? Activity
                    // If the context is not an Activity, the tap does nothing.
                    if (activity != null) {
                        val processing = currentProcessing
                        AddPaymentActivity.newInstance(
                            activity,
                            PaymentManager.PaymentSector.URENT.sectorName,
                            processing
                        )
                    }

                }
            }
        }
    }

    /**
     * Rebuilds the list from scratch: the add tile first, then the cards. A null or empty list
     * leaves only the add tile.
     */
    fun updateData() {
        val data = _paymentHelper.paymentList.get(currentProcessing)?.value
        paymentDataSource.clear()
        paymentDataSource.add(AddButton(null))
        if (!data.isNullOrEmpty()) {
            paymentDataSource.addAll(data)
        }
    }

    fun loadPaymentIcon(tv: TextView, selectedCard: PaymentItem?) {
        val manager = Glide.with(context)
        // With a null card or null typeIcon nothing loads and the tag is left unchanged.
        selectedCard?.typeIcon?.let { typeIcon ->
            tv.tag = manager
                .load(typeIcon)
                .into(object : CustomTarget<Drawable>() {
                    // The drawable already set is not removed here; onBind resets the compound
                    // drawables before each bind.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(
                        resource: Drawable, transition: Transition<in Drawable>?
                    ) {
                        // Scales the icon to a square payment_icon_small on both sides, whatever
                        // its aspect ratio, with filtering off.
                        val iconSize = resources.getDimensionPixelSize(R.dimen.payment_icon_small)
                        tv.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(
                                resources,
                                Bitmap.createScaledBitmap(resource.toBitmap(), iconSize, iconSize, false)
                            ), null, null, null
                        )
                    }
                })
        }
    }

    /**
     * Only its type matters, so recyclical routes it to the add layout; updateData passes null.
     */
    data class AddButton(val anyString: String?)

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardItemTitle: TextView = itemView.findViewById(R.id.cardItemTitle)
        val cardItemSet: TextView = itemView.findViewById(R.id.cardItemSet)
        val paymentCardContainer: FrameLayout = itemView.findViewById(R.id.paymentCardContainer)
        val paymentCardCard: FrameLayout = itemView.findViewById(R.id.paymentCardCard)
    }

    class CardAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paymentAddViewCard: ConstraintLayout = itemView.findViewById(R.id.paymentAddViewCard)
    }
}
