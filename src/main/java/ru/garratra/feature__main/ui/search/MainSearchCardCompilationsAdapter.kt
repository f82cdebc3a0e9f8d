/*
 * Shows compilation search results, or shimmer placeholders, in a RecyclerView list. Items are
 * diffed by plain equality, and each item's Item subclass selects a ViewType. That type's ordinal
 * is the integer RecyclerView gets, and it is mapped back with enumValue when holders are created.
 * Every Compilation holder gets the same PublishProcessor, so clicks from all rows reach
 * subscribers of onCompilationItemClick.
 */
package ru.garratra.feature__main.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.databinding.MainSearchCardCompilationItemBinding
import ru.garratra.feature__main.databinding.MainSearchCardCompilationShimmerItemBinding

internal class MainSearchCardCompilationsAdapter :
    ListAdapter<MainSearchCardCompilationsAdapter.Item, MainSearchCardCompilationsAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
            /**
             * ShimmerItem is an object, so every shimmer equals every other; CompilationItem
             * compares its compilationResult. Because identity and content use the same test, an
             * item whose result changes counts as a different item rather than an updated one.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    ) {

    // A PublishProcessor keeps no history, so clicks made before anyone subscribes are lost;
    // hide() keeps callers from casting the Flowable back and emitting into it.
    private val _onCompilationItemClick = PublishProcessor.create<CompilationResult>()
    val onCompilationItemClick: Flowable<CompilationResult>
        get() = _onCompilationItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal produced by getItemViewType, for example 1 for Compilation, and
        // is turned back into the same enum here.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.Shimmer -> ViewHolder.Shimmer(
                MainSearchCardCompilationShimmerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            ViewType.Compilation -> ViewHolder.Compilation(
                MainSearchCardCompilationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                _onCompilationItemClick
            )
        }
    }

    // The cast for a Compilation holder holds only because its view type was chosen from that same
    // item's class.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Compilation -> holder.bind(getItem(position) as Item.CompilationItem)
            is ViewHolder.Shimmer -> Unit
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItemViewType(getItem(position)).ordinal
    }

    private fun getItemViewType(item: Item?): ViewType {
        return when (item) {
            is Item.CompilationItem -> ViewType.Compilation
            is Item.ShimmerItem -> ViewType.Shimmer
            // getItem returns a platform type that Kotlin lets be null, so this branch covers a
            // missing item.
            null -> throw ContractException("Unsupported view type")
        }
    }

    enum class ViewType {
        Shimmer,
        Compilation
    }

    sealed class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        class Shimmer(binding: MainSearchCardCompilationShimmerItemBinding) : ViewHolder(binding.root)
        class Compilation(
            private val binding: MainSearchCardCompilationItemBinding,
            private val _onItemClick: Subscriber<CompilationResult>
        ) : ViewHolder(binding.root) {

            fun bind(item: Item.CompilationItem) {
                binding.mainSearchCardCompilationItemName.text = item.compilationResult.getCompilationName(itemView.context)
                itemView.images.load(item.compilationResult.getCompilationIcon())
                    .into(binding.mainSearchCardCompilationItemIcon)

                // The listener is replaced on every bind, so a recycled holder reports the item
                // bound to it most recently.
                itemView.setOnClickListener {
                    _onItemClick(item.compilationResult)
                }
            }
        }
    }

    sealed class Item {
        object ShimmerItem : Item()
        data class CompilationItem(val compilationResult: CompilationResult) : Item()
    }
}
