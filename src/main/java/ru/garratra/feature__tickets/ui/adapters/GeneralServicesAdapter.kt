/*
 * Shows general service rows in a RecyclerView, each with a title and a banner loaded by Glide as
 * the row background, and turns row taps into a stream. The adapter owns one PublishProcessor and
 * hands it to every ViewHolder it creates, so all holders push clicked items into the same
 * processor and callers read them through onClick. Binding a holder cancels its previous banner
 * request before starting a new one, because holders are recycled across items.
 */
package ru.garratra.feature__tickets.ui.adapters

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.vo.UserServiceStructVO.GeneralServiceRvItemVO
import ru.garratra.feature__tickets.databinding.ServicesAllServicesRvItemBinding

/**
 * List adapter for general service rows. Diffing goes through rxAsyncDiffer rather than running
 * on the calling thread's default path.
 */
internal class GeneralServicesAdapter :
    ListAdapter<GeneralServiceRvItemVO, GeneralServicesAdapter.ViewHolder>(
        object :
                DiffUtil.ItemCallback<GeneralServiceRvItemVO>() {
                /**
                 * Identity is full equality, so a row whose fields change counts as one removed
                 * row and one inserted row rather than an updated one.
                 */
                override fun areItemsTheSame(oldItem: GeneralServiceRvItemVO, newItem: GeneralServiceRvItemVO): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: GeneralServiceRvItemVO,
                    newItem: GeneralServiceRvItemVO
                ): Boolean {
                    // This is only reached for pairs that areItemsTheSame already matched, so with
                    // the same check it returns true for them.
                    return oldItem == newItem
                }

            }.rxAsyncDiffer
    ) {

    // All holders share this processor; a PublishProcessor delivers only to current subscribers,
    // so taps made before anyone subscribes to onClick are dropped.
    private val _onClick = PublishProcessor.create<GeneralServiceRvItemVO>()

    // hide() exposes the processor as a plain Flowable, so callers can subscribe but cannot cast
    // it back and emit items.
    val onClick: Flowable<GeneralServiceRvItemVO>
        get() = _onClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent,
            R.layout.services__all_services__rv__item,
            _onClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(
        container: ViewGroup,
        @LayoutRes
        layoutId: Int,
        private val onItemClicked: Subscriber<GeneralServiceRvItemVO>
    ) : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        // Binds the item layout starting from its root container view
        private val binding: ServicesAllServicesRvItemBinding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
            ServicesAllServicesRvItemBinding.bind(
                ViewCompat.requireViewById(viewHolder.itemView, R.id.allServicesRootContainer)
            )
        }

        /**
         * Holds the target of this holder's last banner request, so the next bind can clear it.
         */
        private var bannerTarget: CustomTarget<Drawable>? = null

        fun bind(item: GeneralServiceRvItemVO) {
            with(binding) {
                allServicesRootContainer.setOnClickListener {
                    onItemClicked(item)
                }
                // Clearing the previous request first stops a banner still loading for an older
                // item from landing on this recycled row.
                Glide.with(itemView.context.applicationContext).clear(bannerTarget)
                bannerTarget = Glide.with(itemView.context.applicationContext)
                    .load(item.banner)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The banner becomes the container's background rather than an
                            // ImageView source.
                            ticketsServicesLoadedDataAllServicesItemContainer.background = resource
                        }

                        // Left empty, so the last banner stays as the background when the request
                        // is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })

                ticketsServicesLoadedDataAllServicesItemTv.setText(item.title)
            }
        }

    }
}
