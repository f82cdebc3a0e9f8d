/*
 * Shows the user's own service rows with an icon, a title, an optional coloured tip badge and a
 * divider, and turns row taps into a stream. One PublishProcessor owned by the adapter is passed
 * to every ViewHolder, and onClick exposes it read-only to callers. The bind step also receives
 * the adapter position, which only decides whether the divider shows. Each branch in bind sets
 * both the shown and hidden states, so a recycled row never keeps the previous item's tip or
 * divider.
 */
package ru.garratra.feature__tickets.ui.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.bumptech.glide.Glide
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.vo.UserServiceStructVO.MyServiceRvItemVO
import ru.garratra.feature__tickets.databinding.ServicesMyServiceRvItemBinding

/**
 * List adapter for the user's own service rows, diffed through rxAsyncDiffer.
 */
internal class MyServicesAdapter :
    ListAdapter<MyServiceRvItemVO, MyServicesAdapter.ViewHolder>(
        object :
                DiffUtil.ItemCallback<MyServiceRvItemVO>() {
                /**
                 * Full equality serves as identity, so any changed field makes DiffUtil treat the
                 * row as removed and reinserted.
                 */
                override fun areItemsTheSame(oldItem: MyServiceRvItemVO, newItem: MyServiceRvItemVO): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: MyServiceRvItemVO,
                    newItem: MyServiceRvItemVO
                ): Boolean {
                    return oldItem == newItem
                }

            }.rxAsyncDiffer
    ) {

    // Taps are delivered only to subscribers that are present at the time of the tap.
    private val _onClick = PublishProcessor.create<MyServiceRvItemVO>()

    val onClick: Flowable<MyServiceRvItemVO>
        get() = _onClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent,
            R.layout.services__my_service__rv__item,
            _onClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    class ViewHolder(
        container: ViewGroup,
        @LayoutRes
        layoutId: Int,
        private val onItemClicked: Subscriber<MyServiceRvItemVO>
    ) : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        // Binds the item layout starting from its root container view
        private val binding: ServicesMyServiceRvItemBinding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
            ServicesMyServiceRvItemBinding.bind(
                ViewCompat.requireViewById(viewHolder.itemView, R.id.myServicesRootContainer)
            )
        }

        fun bind(item: MyServiceRvItemVO, position: Int) {
            with(binding) {
                // This is a local fallback: only an item with an empty logo and the id "troyka"
                // gets the bundled drawable, while an empty logo with any other id still goes to
                // Glide.
                if (item.logo.isEmpty() && item.id == "troyka") {
                    // Cancels any Glide load pending on this recycled ImageView so it cannot
                    // replace the local drawable afterwards.
                    Glide.with(itemView.context.applicationContext).clear(servicesMyServiceRvItemServiceIcon)
                    servicesMyServiceRvItemServiceIcon.setImageResource(R.drawable.ic_icon_troika_new)
                } else {
                    Glide.with(itemView.context.applicationContext)
                        .load(item.logo)
                        .into(servicesMyServiceRvItemServiceIcon)
                }

                servicesMyServiceRvItemServiceName.setText(item.title)
                if (!item.serviceTipTextIfExist.isNullOrEmpty()) {
                    servicesMyServiceRvItemServiceTip.isVisible = true
                    servicesMyServiceRvItemServiceTip.setText(item.serviceTipTextIfExist)
                    // Whenever the tip text is non-empty, both colour strings must be parseable by
                    // Color.parseColor, for example "#1E88E5" or "#801E88E5", or parseColor
                    // throws.
                    servicesMyServiceRvItemServiceTip.setTextColor(Color.parseColor(item.serviceTipTextColorIfExist))
                    ViewCompat.setBackgroundTintList(
                        servicesMyServiceRvItemServiceTip,
                        ColorStateList.valueOf(Color.parseColor(item.serviceTipBackgroundColorIfExist))
                    )
                } else {
                    // Hiding the tip here resets a recycled row that showed a tip for an earlier
                    // item.
                    servicesMyServiceRvItemServiceTip.isVisible = false
                }
                itemView.setOnClickListener {
                    onItemClicked(item)
                }
                // Only the first row drops its divider: positions 0, 1 and 2 give gone, visible
                // and visible.
                if (position==0) {
                    servicesMyServiceRvItemDivider.isGone=true
                } else {
                    servicesMyServiceRvItemDivider.isGone=false
                }
            }
        }

    }
}
