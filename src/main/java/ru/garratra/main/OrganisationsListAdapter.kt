/*
 * Shows organisations as toggle buttons and keeps the chosen set in SharedPreferences as a
 * comma-separated list of ids under each item's prefsTitle key. A missing or blank value means
 * every organisation is on. Each bind reads that string, drops hidden and repeated ids, and sets
 * the button; a toggle rewrites the string and then rebinds every row with notifyDataSetChanged.
 * Hidden organisations are never shown, but their ids are added back on every save. When a toggle
 * would leave nothing selected, filtersChangeListener is told and nothing is written.
 */
package ru.garratra.main

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.ViewOrganisationItemButtonBinding

class OrganisationsListAdapter : ListAdapter<OrganisationsListAdapter.Organisation, OrganisationsListAdapter.DashBoardHorizontalListViewHolder>(
    object : DiffUtil.ItemCallback<OrganisationsListAdapter.Organisation>() {
        /**
         * Items are compared by whole data class equality, so an organisation whose name changes
         * while its id stays the same counts as a different item.
         */
        override fun areItemsTheSame(oldItem: OrganisationsListAdapter.Organisation, newItem: OrganisationsListAdapter.Organisation): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: OrganisationsListAdapter.Organisation, newItem: OrganisationsListAdapter.Organisation): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    // When null, every button shows checked and no toggle is saved.
    var preferences: SharedPreferences? = null
    // Ids listed here are dropped from the list that is read, appended to every list that is
    // saved, and counted toward the all-selected total.
    var hiddenOrganizations: List<Organisation> = listOf()
    var filtersChangeListener: FiltersChangeListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DashBoardHorizontalListViewHolder {

        val binding =
            ViewOrganisationItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DashBoardHorizontalListViewHolder(binding)
    }


    override fun onBindViewHolder(holder: DashBoardHorizontalListViewHolder, position: Int) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another
        // position.
        holder.setIsRecyclable(false)
        val item = getItem(position)
        holder.bind(item)
    }

    inner class DashBoardHorizontalListViewHolder(private val binding: ViewOrganisationItemButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Splits on commas and drops hidden and repeated ids: "a,b,a,h" with h hidden gives [a,b].
         * Null or blank gives an empty list, which callers read as all selected. Each call returns
         * a new mutable list.
         */
        private fun getFilterArray(filterString: String?): MutableList<String> {
            return if (!filterString.isNullOrBlank()) {
                filterString
                    .split(",")
                    .filter { s -> hiddenOrganizations.none { it.id == s } }
                    .distinct()
                    .toMutableList()
            } else {
                mutableListOf()
            }
        }

        fun bind(item: Organisation) {
            val buttonText: String = item.name

            binding.organisationSetButton.text = buttonText
            binding.organisationSetButton.textOn = buttonText
            binding.organisationSetButton.textOff = buttonText
            binding.organisationSetButton.isAllCaps = false

            val prefsString: String? = preferences?.getString(item.prefsTitle, "")
            val array = getFilterArray(prefsString)

            // An empty list means no filter is stored, so every button shows checked.
            if (array.isEmpty()) {
                binding.organisationSetButton.isChecked = true
            } else {
                binding.organisationSetButton.isChecked = array.contains(item.id)
            }

            // The list is rebuilt from the string read at bind time, not read again from
            // preferences.
            binding.organisationSetButton.setOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    val newFilterArray = getFilterArray(prefsString)

                    val itemId: String = item.id
                    // Same rule as bind: with no filter stored, every item counts as active.
                    val itemIsActive: Boolean =
                        if (newFilterArray.isEmpty()) true else newFilterArray.contains(itemId)

                    if (isChecked && !itemIsActive) {
                        newFilterArray.add(itemId)
                    } else if (itemIsActive) {
                        // With no filter stored, turning one item off stores every other id from
                        // item.allIds: allIds [a,b,c] with item a gives [b,c].
                        if (newFilterArray.isEmpty()) {
                            // логика выключения одного чекбокса и если он не единственный
                            item.allIds.forEach { if (it != itemId) newFilterArray.add(it) }
                        } else {
                            newFilterArray.remove(itemId)
                        }
                    }

                    // Removing the last stored id, for example unchecking b when "b" is stored,
                    // turns a non-empty list into an empty one; the listener is called and nothing
                    // is saved.
                    if (newFilterArray.isEmpty() && array.size > 0) {
                        filtersChangeListener?.onFullDisabled()
                    } else {
                        val allSelectedIds = newFilterArray
                            .toMutableList()
                            .apply { addAll(hiddenOrganizations.map { it.id }) }
                        // Null is stored when the selected and hidden ids together match the shown
                        // count plus the hidden count. With 3 shown and none hidden, checking a
                        // onto "b,c" gives [b,c,a], size 3, so the null clears the value and all
                        // organisations are on again.
                        var updateText: String? =
                            if (allSelectedIds.size == itemCount + hiddenOrganizations.size) {
                                // значит выделены все фильтры
                                null
                            } else {
                                allSelectedIds
                                    .distinct()
                                    .joinToString(",")
                            }

                        preferences?.edit()?.putString(item.prefsTitle, updateText)?.apply()
                    }

                    // Rebinds every row so each button reads the newly saved string.
                    notifyDataSetChanged()
                })
        }

    }

    // allIds is read only when an item is turned off with no filter stored, to list every other
    // organisation.
    data class Organisation(
        val id: String,
        val name: String,
        val prefsTitle: String,
        val allIds: List<String>
    )

    interface FiltersChangeListener {
        fun onFullDisabled()
    }
}
