/*
 * Shows each car-sharing organisation as a toggle button and keeps the user's choice in
 * SharedPreferences as a comma-separated list of organisation ids under the key
 * carSharingPrefsTitle. A blank or missing list means every organisation is enabled. bindItem
 * reads the list to set the button state. Its change listener rebuilds the list, saves it and
 * rebinds every row. The caller must set preferences, the organisation list and the key before
 * binding.
 */
package ru.garratra.main

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.carsharing.CarsharingOrganisations

class CarSharingListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var preferences: SharedPreferences? = null
    var carSharingOrganisations: ArrayList<CarsharingOrganisations> = ArrayList()
    /**
     * Preference key whose value is the comma-separated ids of the enabled organisations.
     */
    var carSharingPrefsTitle: String = ""
    /**
     * Called instead of saving when a change would switch off the last organisation in an explicit
     * list.
     */
    var carSharingFiltersChangeListener: CarSharingFiltersChangeListener? = null


    inner class DashBoardHorizontalListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            carSharingOrganisations: ArrayList<CarsharingOrganisations>,
            preferences: SharedPreferences?,
            position: Int
        ) {
            itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).text =
                carSharingOrganisations[position].name
            itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).textOn =
                carSharingOrganisations[position].name
            itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).textOff =
                carSharingOrganisations[position].name
            itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).isAllCaps = false
            // This is read once at bind time, and the listener below still tests this captured
            // value rather than the current preference.
            val tempStr = preferences?.getString(carSharingPrefsTitle, "")
            val filterString : CharSequence? = tempStr
            // An empty filter means every organisation is enabled
            val filterArray = if (filterString == null || filterString.isBlank()) ArrayList<String>()
                                else ArrayList<String>(filterString.split(","))
            if (filterArray.isEmpty()) {
                itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).isChecked = true
            } else {
                val state = filterArray.contains(carSharingOrganisations[position].id.toString())
                itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).isChecked = state
            }
            itemView.findViewById<ToggleButton>(R.id.carsharingSetButton).setOnCheckedChangeListener{_, isChecked ->
                var tempArr : ArrayList<String>? = null
                val filterString : CharSequence? = preferences?.getString(carSharingPrefsTitle, "")
                if (tempStr == null || tempStr.isBlank()) tempArr = ArrayList<String>()
                else if (filterString != null) tempArr = ArrayList<String>(filterString.split(","))
                val currentId = carSharingOrganisations[position].id.toString()
                // An empty list stands for "all enabled", so any id counts as already contained.
                val toggleStateContainsId = if (tempArr!!.isEmpty()) true
                                            else tempArr.contains(currentId)
                if (isChecked && !toggleStateContainsId) tempArr.add(currentId)
                else if (toggleStateContainsId) {
                    // This leaves the "all enabled" state by storing every other id; for example,
                    // with ids 1,2,3 and 2 switched off, the stored value becomes "1,3".
                    if (tempArr.isEmpty()) {
                        for (organisations in carSharingOrganisations) {
                            if (organisations.id.toString() != currentId) tempArr.add(organisations.id.toString())
                        }
                    } else tempArr.remove(currentId)
                }
                // filterArray is from bind time, so if an explicit "3" loses 3, the listener is
                // told and the preference still holds "3".
                if (tempArr.isEmpty() && filterArray.size > 0) {
                    carSharingFiltersChangeListener?.onFullDisabled()
                } else {
                    val tempString = tempArr.joinToString(",")
                    preferences?.edit()?.putString(carSharingPrefsTitle, tempString)?.apply()
                }
                // Rebinds every row so each button and its captured filter match the saved string.
                notifyDataSetChanged()
            }
        }
    }

    interface CarSharingFiltersChangeListener {
        fun onFullDisabled()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_carsharing_item_button, parent, false)
        return DashBoardHorizontalListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return carSharingOrganisations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // isChecked is set before the new listener is attached, so a reused holder would fire its
        // previous row's listener and rewrite the preference; non-recyclable holders avoid that.
        holder.setIsRecyclable(false)
        (holder as DashBoardHorizontalListViewHolder).bindItem(carSharingOrganisations, preferences, position)
    }

}
