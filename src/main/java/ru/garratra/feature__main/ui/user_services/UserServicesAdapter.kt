/*
 * Builds a two-section RecyclerView list: a "show on main" header with its services, then, when
 * present, an "all" header with the rest. Outside edit mode, tapping a service row emits it
 * through clicks. In edit mode, a row requests a drag on touch-down. Each accepted move recomputes
 * isVisibleOnMain for every service from the section it now sits in. Callers toggle editing
 * through isEditMode(enabled) so that drag support changes with the flag, and read the reordered
 * result from getItems.
 */
package ru.garratra.feature__main.ui.user_services

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import ru.garratra.core__android.images
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.user_services.UserServicesItem
import ru.garratra.feature__main.databinding.MainMapUserServiceItemBinding
import ru.garratra.search.dragndrop.DragAndDropAdapter

class UserServicesAdapter(
    private val onUserServiceClick: (String) -> Unit,
    private val requestDrag: (RecyclerView.ViewHolder) -> Unit
) : DragAndDropAdapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter positions index straight into this flat list of headers and services, including the
     * from and to values in onItemMoved.
     */
    internal val items = mutableListOf<ListItem>()
    var isEditMode: Boolean = false

    private val _clicks = PublishProcessor.create<UserServicesItem>()
    val clicks: Flowable<UserServicesItem> = _clicks

    fun setItems(
        mainItems: List<UserServicesItem>,
        allItems: List<UserServicesItem>,
        showEmptyAllSection: Boolean = false
    ) {
        items.clear()
        items += ListItem.Header(HEADER_SHOW_ON_MAIN)
        items += mainItems.map { ListItem.Service(it) }
        // The "all" section, header included, is omitted when allItems is empty unless
        // showEmptyAllSection is set, so later lookups of HEADER_ALL can return -1.
        if (showEmptyAllSection || allItems.isNotEmpty()) {
            items += ListItem.Header(HEADER_ALL)
            items += allItems.map { ListItem.Service(it) }
        }
        notifyDataSetChanged()
    }

    /**
     * View type 0 is a header and 1 is a service; onCreateViewHolder branches on the same codes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.Header -> 0
            is ListItem.Service -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_services_section_header, parent, false)
            HeaderViewHolder(view)
        } else {
            ServiceViewHolder(
                MainMapUserServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Nothing is notified here, so rows already bound keep their old listeners and indicator until
     * they are rebound.
     */
    fun isEditMode(enabled: Boolean) {
        isEditMode = enabled
        setDragEnabled(enabled)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is ListItem.Service -> (holder as ServiceViewHolder).bind(item.data)
        }
    }

    override fun getItemCount() = items.size

    sealed class ListItem {
        data class Header(val title: String) : ListItem()
        data class Service(val data: UserServicesItem) : ListItem()
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(header: ListItem.Header) {
            (itemView as? TextView)?.text = header.title
        }
    }

    inner class ServiceViewHolder(
        private val binding: MainMapUserServiceItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UserServicesItem) {
            // The troika item with an empty iconRes gets the bundled drawable instead of a load
            // from iconRes.
            if (item.iconRes.isEmpty() && item.id == TROIKA) {
                images.clear(binding.icon)
                binding.icon.setImageResource(R.drawable.ic_icon_troika_new)
            } else {
                images
                    .load(item.iconRes)
                    .into(binding.icon)
            }
            binding.name.text = item.title

            // Listeners are replaced on every bind because holders are recycled. The click reads
            // isEditMode when tapped, while canDrag is fixed at bind time.
            binding.root.setOnClickListener {
                if (!isEditMode) _clicks.onNext(item)
            }
            val canDrag = isEditMode && item.id != TROIKA
            // Returning false leaves the event to normal touch handling, so the click listener
            // still runs.
            binding.root.setOnTouchListener { _, event ->
                if (canDrag && event.actionMasked == MotionEvent.ACTION_DOWN) {
                    requestDrag(this)
                }
                false
            }
            binding.icon.visibility = View.VISIBLE
            binding.name.isEnabled = isEditMode
            // canDrag already includes isEditMode, so the troika row shows the arrow even in edit
            // mode.
            val indicatorRes = if (isEditMode && canDrag) {
                R.drawable.ic_drag_24x24
            } else {
                R.drawable.ic_arrow_right
            }
            binding.editIndicator.setImageResource(indicatorRes)
        }
    }

    override fun onItemMoved(from: Int, to: Int) {
        if (!isEditMode) return
        val fromItem = items.getOrNull(from) as? ListItem.Service
        val toItem = items.getOrNull(to) as? ListItem.Service
        val headerIndex =
            items.indexOfFirst { it is ListItem.Header && it.title.contains(HEADER_SHOW_ON_MAIN) }
        // A move is accepted only past the main header, with no troika at either end and a service
        // as the source. The target may be a header, which lets a row cross sections. Example:
        // [Main, A, B, All, C] moved from 2 to 3 becomes [Main, A, All, B, C], so B is no longer
        // on main.
        if (to > headerIndex && fromItem?.data?.id != TROIKA && toItem?.data?.id != TROIKA && items[from] is ListItem.Service && (items[to] is ListItem.Service || items[to] is ListItem.Header)) {
            val item = items.removeAt(from)
            items.add(to, item)
            notifyItemMoved(from, to)

            // обновляем visibleOnMain для всех сервисов
            val headerMain = items.indexOfFirst { it is ListItem.Header && it.title.contains(HEADER_SHOW_ON_MAIN) }
            val headerAll = items.indexOfFirst { it is ListItem.Header && it.title.contains(HEADER_ALL) }
            items.forEachIndexed { idx, li ->
                if (li is ListItem.Service) {
                    // With no "all" header, every service after the main header counts as main.
                    val isMain = idx in (headerMain + 1) until if (headerAll == -1) items.size else headerAll
                    li.data.isVisibleOnMain = isMain
                }
            }
        }
    }

    fun getItems(): List<UserServicesItem> {
        // Returns the same data objects, in the current order, carrying the isVisibleOnMain values
        // set during moves.
        return items.filterIsInstance<ListItem.Service>().map { it.data }
    }

    companion object {
        const val HEADER_SHOW_ON_MAIN = "Показывать на главной"
        const val HEADER_ALL = "Все"
        const val TROIKA = "troyka"
    }
}
