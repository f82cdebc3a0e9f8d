/*
 * Shows each RouteOrganisation as a checkable item and reports check changes through a single
 * stream. onCreateViewHolder inflates the item layout and gives every holder the same
 * PublishProcessor. bindItem fills the checkable view from one organization. Toggling that view
 * pushes a two-element list of name and new checked state into the processor, and callers observe
 * it through onAddItemCheck.
 */
package ru.garratra.feature__main.ui.route

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.databinding.ViewOrganizationChangeBinding

class OrganizationsListAdapter(private val organizations: List<RouteOrganisation>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all holders. Only subscribers attached at the moment of a toggle receive that
     * event, and hide() keeps callers from pushing into it.
     */
    private val _onItemCheck = PublishProcessor.create<List<Any>>()
    val onAddItemCheck: Flowable<List<Any>>
        get() = _onItemCheck.hide()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_organization_change, parent, false)
        return DashBoardHorizontalListViewHolder(view, _onItemCheck)
    }

    override fun getItemCount(): Int = organizations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DashBoardHorizontalListViewHolder).bindItem(organizations[position])
    }

    inner class DashBoardHorizontalListViewHolder(
        itemView: View,
        private val _onItemClick: Subscriber<List<Any>>,
    ) : RecyclerView.ViewHolder(itemView) {

        val binding: ViewOrganizationChangeBinding by viewBinding(ViewOrganizationChangeBinding::bind)

        fun bindItem(organization: RouteOrganisation) {
            binding.organizationItem.apply {
                this.text = organization.name
                // The old listener is removed before isChecked is set. Otherwise, restoring a
                // recycled view's state would emit an event carrying the previous organization's
                // name.
                this.setOnCheckedChangeListener(null)
                this.isChecked = organization.isChanged ?: false
                // The image loads only when the view returns an icon target. The application
                // context keeps the Glide request from being tied to a screen's lifecycle.
                this.getIcon()?.let {
                    Glide
                        .with(this.context.applicationContext)
                        .load(organization.mapIconUrl)
                        .into(it)
                }
            }
            // Emits [organization name, checked state]
            binding.organizationItem.setOnCheckedChangeListener { _, isChecked ->
                _onItemClick.onNext(mutableListOf(organization.name, isChecked))
            }
        }
    }
}
