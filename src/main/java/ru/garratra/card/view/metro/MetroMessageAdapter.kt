/*
 * Displays a list of subway messages as collapsible rows, with the ListAdapter's item comparison
 * passed through rxAsyncDiffer. Each bind sets the title, type icon and description, forces the
 * row back to collapsed, and installs fresh click listeners for the current item. Tapping the
 * title toggles the description and the more view together and reports the tap. Tapping more
 * reports the bound message through the callback.
 */
package ru.garratra.card.view.metro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.MetroInformationMessageBinding
import ru.garratra.metro_old.data.SubwayMessage
import ru.garratra.metro_old.data.SubwayMessageType

class MetroMessageAdapter(private val _metroMessageAdapterCallback: MetroMessageAdapterCallback) :
	ListAdapter<SubwayMessage, MetroMessageAdapter.ViewHolder>(
		object : DiffUtil.ItemCallback<SubwayMessage>() {
			/**
			 * Both checks use equality, so a message that differs in any field counts as a
			 * different item and shows as a removal plus an insertion rather than an in-place
			 * change.
			 */
			override fun areItemsTheSame(oldItem: SubwayMessage, newItem: SubwayMessage) =
				oldItem == newItem
			
			override fun areContentsTheSame(oldItem: SubwayMessage, newItem: SubwayMessage) =
				oldItem == newItem
		}.rxAsyncDiffer
	) {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		ViewHolder(
			MetroInformationMessageBinding.inflate(
				LayoutInflater.from(parent.context),
				parent, false
			), _metroMessageAdapterCallback
		)
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) =
		holder.bind(getItem(position))
	
	class ViewHolder(
		private val binding: MetroInformationMessageBinding,
		private val _callback: MetroMessageAdapterCallback
	) : RecyclerView.ViewHolder(binding.root) {
		
		fun bind(item: SubwayMessage) {
			with(binding) {
				
				metroMessageTitle.text = item.title
				metroMessageIcon.setImageDrawable(
					ContextCompat.getDrawable(
						root.context, when (item.type) {
							SubwayMessageType.close -> R.drawable.ic_warning
							else -> R.drawable.ic_info
						}
					))
				metroMessageDescription.text = item.content
				// A recycled holder may still be expanded from an earlier item. Collapsing it here
				// calls rotateArrow once, matching the single call made on each toggle below.
				if (metroMessageDescription.isVisible) {
					arrowAnimatedMetroMessage.rotateArrow()
					metroMessageDescription.isVisible = false
					metroMessageMore.isVisible = false
				}
				
				metroMessageTitleContainer.setOnClickListener {
					arrowAnimatedMetroMessage.rotateArrow()
					metroMessageDescription.isVisible =
						!metroMessageDescription.isVisible
					metroMessageMore.isVisible =
						!metroMessageMore.isVisible
					this@ViewHolder._callback.onMessageTitleClick()
				}
				
				metroMessageMore.setOnClickListener {
					this@ViewHolder._callback.onMessageMoreClick(item)
				}
			}
		}
	}
	
	interface MetroMessageAdapterCallback {
		fun onMessageMoreClick(messageData: SubwayMessage)
		fun onMessageTitleClick()
	}
}
