/*
 * Lists NearObject entries as rows, each showing an icon and a compilation-name string through
 * MainMapCompilationItemBinding. The click Subscriber given to the constructor is shared by every
 * holder and receives the tapped item's type string. Diffs are computed through rxAsyncDiffer.
 */
package ru.garratra.feature__main.ui.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__main.data.model.search.NearObject
import ru.garratra.feature__main.databinding.MainMapCompilationItemBinding

class MainMapNearObjectsAdapter(
    private val _onNearObjectClick: Subscriber<String>,
) : ListAdapter<NearObject, MainMapNearObjectsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<NearObject>() {
        /**
         * Identity is the type field alone, so two entries with the same type count as one row,
         * and a new icon for that type shows as a content change of that row.
         */
        override fun areItemsTheSame(oldItem: NearObject, newItem: NearObject): Boolean = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: NearObject, newItem: NearObject): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {

    class ViewHolder(
        private val binding: MainMapCompilationItemBinding,
        private val _onItemClick: Subscriber<String>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NearObject) {
            with(binding) {
                mainMapCompilationItemIcon.setImageResource(item.icon)
                mainMapCompilationItemName.text = itemView.context.getString(item.compilationName)
            }

            // The listener is reset on every bind, so a recycled row sends its current item's
            // type.
            itemView.setOnClickListener { _onItemClick(item.type) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        binding = MainMapCompilationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        _onItemClick = _onNearObjectClick,
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
