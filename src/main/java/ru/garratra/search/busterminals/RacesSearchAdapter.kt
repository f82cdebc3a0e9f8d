/*
 * Shows bus race search results in a RecyclerView from a Races value that holds races from the
 * selected station and races from a default station. When the selected-station list has items,
 * each row maps directly to one of them. Otherwise row 0 is a "nothing found" header and the
 * default-station races follow, shifted down by one. getItemViewType, getItemCount and
 * onBindViewHolder each read races by this same rule, so they must change together. Assigning
 * races sends no change notification by itself.
 */
package ru.garratra.search.busterminals

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date

import ru.garratra.R
import ru.garratra.data.busterminal.RaceData
import ru.garratra.data.busterminal.Races
import ru.garratra.databinding.ViewRaceEmptyItemBinding
import ru.garratra.databinding.ViewRaceItemBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils

class RacesSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Matched exactly against race.status to choose the cancelled rendering.
         */
        const val CANCEL_STATUS = "Отменён"
        /**
         * View types returned by getItemViewType; onCreateViewHolder inflates a race row for any
         * value other than LAYOUT_EMPTY.
         */
        private const val LAYOUT_EMPTY = 0
        private const val LAYOUT_GENERAL = 1
    }

    /**
     * Sealed, so the when in onBindViewHolder covers both holder kinds.
     */
    private sealed class RaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class RaceDataHolder(private val binding: ViewRaceItemBinding) : RaceViewHolder(binding.root) {
            fun bindItem(race: RaceData) {
                binding.transporterName.text = race.transporterName
                // The amenity flags are nullable, and null hides the icon just like false.
                binding.linearLayout6.restroomIcon.visibility = if (race.toilet == true) View.VISIBLE else View.GONE
                binding.linearLayout6.climateIcon.visibility = if (race.conditioner == true) View.VISIBLE else View.GONE
                binding.linearLayout6.disabledIcon.visibility = if (race.invalids == true) View.VISIBLE else View.GONE
                binding.linearLayout6.wifiIcon.visibility = if (race.wifi == true) View.VISIBLE else View.GONE

                // Timestamps are seconds since the epoch, formatted in the device's default time
                // zone.
                val departureTimeDate = getDateTimeString(race.departureTime, "dd.MM.yyyy")
                val arrivalTimeDate = getDateTimeString(race.arrivalTime, "dd.MM.yyyy")
                val departureTimeHrs = getDateTimeString(race.departureTime, "HH:mm")
                val arrivalTimeHrs = getDateTimeString(race.arrivalTime, "HH:mm")

                // Race days are compared as formatted strings. For example, a 23:30 departure that
                // arrives at 01:10 the next day gets a second time/date line; a same-day race gets
                // one line "23:30 - 23:50".
                if (departureTimeDate != arrivalTimeDate) {
                    binding.timeInterval2.visibility = View.VISIBLE
                    binding.dateInterval2.visibility = View.VISIBLE
                    binding.timeInterval.text = departureTimeHrs
                    binding.dateInterval.text = departureTimeDate
                    binding.timeInterval2.text = String.format(" - %s", arrivalTimeHrs)
                    binding.dateInterval2.text = arrivalTimeDate
                } else {
                    binding.timeInterval.text =
                        String.format("%s - %s", departureTimeHrs, arrivalTimeHrs)
                    binding.dateInterval.text = arrivalTimeDate
                }

                // A null race number hides the view instead of leaving it blank.
                race.raceNumber?.let {
                    binding.raceNumber.text = race.raceNumber.toString()
                } ?: run {
                    binding.raceNumber.visibility = View.GONE
                }
                binding.raceName.text = race.name
                binding.timeInWay.text = String.format(
                    itemView.context.getString(R.string.race_in_way),
                    DateUtils.timeMinToString(itemView.context, race.travelTimeInMinutes)
                )
                // A cancelled race shows a red label and no price button, whatever its seat count.
                if (race.status == CANCEL_STATUS) {
                    binding.ticketsCount.text = itemView.context.getString(R.string.race_cancel)
                    binding.ticketsCount.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.tomato
                        )
                    )
                    binding.ticketsCount.setPadding(0, 50, 0, 0)
                    binding.costButton.visibility = View.GONE

                } else {
                    // A null seat count still counts as bookable and is rendered through the
                    // plurals resource with quantity 0. Only an explicit 0 counts as sold out.
                    if (race.countSeatsLeft == null || race.countSeatsLeft != 0) {
                        binding.ticketsCount.text = itemView.context.resources.getQuantityString(
                            R.plurals.race_tickets_count,
                            race.countSeatsLeft ?: 0,
                            race.countSeatsLeft ?: 0
                        )
                        binding.costButton.text = "${race.price} ₽"
                        // The button gets a click action only when the seat count is known and
                        // nonzero and a buy link exists; otherwise it stays visible but disabled.
                        if (race.countSeatsLeft != null && (race.countSeatsLeft == null || race.countSeatsLeft != 0) && race.ticketBuyLink != null) {
                            binding.costButton.setOnClickListener {
                                openNewTabWindow(race.ticketBuyLink!!)
                            }
                        } else {
                            binding.costButton.isEnabled = false
                        }
                    } else {
                        binding.ticketsCount.text = itemView.context.getString(R.string.race_empty_tickets)
                        binding.ticketsCount.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.tomato
                            )
                        )
                        binding.ticketsCount.setPadding(0, 50, 0, 0)
                        binding.costButton.visibility = View.GONE
                    }
                }
                // Tapping the row logs an analytics event before opening the race detail screen.
                binding.raceLink.setOnClickListener {
                    Analytics.reportEvent("bus_terminal_route")
                    RaceActivity.startActivity(itemView.context, race)
                }
            }

            /**
             * Returns the exception text instead of throwing, so a formatting failure shows up in
             * the row and takes part in the day comparison above.
             */
            private fun getDateTimeString(timestamp: Int, pattern: String): String {
                return try {
                    val sdf = SimpleDateFormat(pattern)
                    // Converted to Long before multiplying, because seconds times 1000 for
                    // present-day timestamps is larger than an Int can hold.
                    val netDate = Date(timestamp.toLong() * 1000)
                    sdf.format(netDate)
                } catch (e: Exception) {
                    e.toString()
                }
            }

            /**
             * Opens the link in any activity that handles ACTION_VIEW; startActivity throws if no
             * such activity exists.
             */
            private fun openNewTabWindow(urls: String) {
                val uri: Uri = Uri.parse(urls)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val b = Bundle()
                b.putBoolean("new_window", true)
                intent.putExtras(b)
                itemView.context.startActivity(intent)
            }
        }

        class EmptyHolder(private val binding: ViewRaceEmptyItemBinding) : RaceViewHolder(binding.root) {
            fun bindItem(racesFromSelectedStationIsEmpty: Boolean = false) {
                // When the default-station list is also empty, the "other races" block is hidden.
                binding.findedOtherRaces.visibility = if (racesFromSelectedStationIsEmpty) View.GONE else View.VISIBLE
                val s = itemView.context.getString(R.string.race_find_error_titile)
                binding.notFoundedRacesTitle.text = String.format(
                    s,
                    (itemView.context as BusTerminalsSearchActivity).departureTerminalName
                )
            }
        }
    }

    var races: Races? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LAYOUT_EMPTY) {
            val binding = ViewRaceEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RaceViewHolder.EmptyHolder(binding)
        } else {
            val binding = ViewRaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RaceViewHolder.RaceDataHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The header appears only at position 0, and only when races is set and the
        // selected-station list is empty.
        val isShowEmpty = position == 0 && races != null && races!!.racesFromSelectedStation.isEmpty()
        return if (isShowEmpty) LAYOUT_EMPTY else LAYOUT_GENERAL
    }

    /**
     * Null races yield no rows. For example, an empty selected list with 3 default races yields 4
     * rows.
     */
    override fun getItemCount(): Int {
        return races?.run {
            // The extra item is the "nothing found" header shown before default-station races
            return if (races!!.racesFromSelectedStation.isNotEmpty()) races!!.racesFromSelectedStation.size
            else races!!.racesFromDefaultStation.size + 1
        } ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are never reused, so changes made for one race (hidden button, red text, extra
        // padding, disabled state) cannot carry over to another row.
        holder.setIsRecyclable(false)

        races?.run {
            when (holder) {
                is RaceViewHolder.EmptyHolder -> holder.bindItem(races!!.racesFromDefaultStation.isEmpty())
                is RaceViewHolder.RaceDataHolder -> {
                    if (races!!.racesFromSelectedStation.isNotEmpty())
                        holder.bindItem(races!!.racesFromSelectedStation[position])
                    else
                        holder.bindItem(races!!.racesFromDefaultStation[position - 1])
                }
            }
        }
    }
}
