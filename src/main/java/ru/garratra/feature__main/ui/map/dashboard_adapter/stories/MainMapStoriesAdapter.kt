/*
 * Shows a horizontal strip of Story cards. Each card has an unviewed marker, a preview image and a
 * title, and reports taps by adapter position through one OnItemClickListener. The two extra
 * constructors wrap either a Reactive Streams Subscriber or a lambda into that listener, so the
 * holders only deal with one callback type. List changes are diffed with the item callback below,
 * which is handed to the adapter through rxAsyncDiffer.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.stories

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.databinding.MainMapStoriesItemBinding

class MainMapStoriesAdapter(
  private val onItemClickListener: OnItemClickListener,
) : ListAdapter<Story, MainMapStoriesAdapter.ViewHolder>(
  object : DiffUtil.ItemCallback<Story>() {
    /**
     * Identity includes isViewed as well as the id. A story with id 5 that changes from unviewed
     * to viewed counts as a different item, so RecyclerView replaces the row instead of rebinding
     * it in place.
     */
    override fun areItemsTheSame(oldItem: Story, newItem: Story) =
      oldItem.data.id == newItem.data.id && oldItem.isViewed == newItem.isViewed

    override fun areContentsTheSame(oldItem: Story, newItem: Story): Boolean {
      // Content equality relies on Story's own equals.
      return oldItem == newItem
    }
  }.rxAsyncDiffer
) {
  interface OnItemClickListener {
    fun onItemClick(position: Int)
  }
  
  // Адаптер для Rx-подписчика
  constructor(onStoriesItemClick: Subscriber<Int>) : this(
    onItemClickListener = RxSubscriberAdapter(onStoriesItemClick)
  )
  
  // Адаптер для лямбды-обработчика клика
  constructor(onItemClick: (Int) -> Unit) : this(
    onItemClickListener = LambdaAdapter(onItemClick)
  )
  
  private class RxSubscriberAdapter(
    private val subscriber: Subscriber<Int>
  ) : OnItemClickListener {
    override fun onItemClick(position: Int) {
      // Each tap pushes the position into the subscriber through the imported invoke operator.
      subscriber(position)
    }
  }
  
  private class LambdaAdapter(
    private val onClick: (Int) -> Unit
  ) : OnItemClickListener {
    override fun onItemClick(position: Int) {
      onClick(position)
    }
  }
  
  class ViewHolder(
    private val binding: MainMapStoriesItemBinding,
    private val onItemClickListener: OnItemClickListener,
  ) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(item: Story) {
      // Индикатор непросмотренной истории
      binding.storyStroke.isGone = item.isViewed
      
      // Превью изображение
      itemView.images
        .load(item.data.previewImageId)
        .into(binding.background)
      
      // Заголовок сториз
      binding.title.text = item.data.descriptionHeader
      
      // Обработка клика
      itemView.setOnClickListener {
        // The position is read at tap time, not at bind time, so it matches the current list after
        // inserts or removals. It is RecyclerView.NO_POSITION while the holder is detached from
        // the adapter.
        onItemClickListener.onItemClick(absoluteAdapterPosition)
      }
    }
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return MainMapStoriesItemBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    ).let {
      // Every holder shares the adapter's single listener, so taps from all cards arrive at the
      // same callback.
      ViewHolder(it, onItemClickListener)
    }
  }
  
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Binds the item at this position in the list that is currently submitted.
    holder.bind(getItem(position))
  }
}
