/*
 * Lets the user pick a metro station from a list passed in the launching intent and returns the
 * chosen id as the activity result. onCreate reads the list, attaches the adapter and shows every
 * station. Each text change rebuilds the adapter's contents from a filtered copy capped at ten
 * rows, or restores the full list when the query is empty. A tap on a row reaches onItemClick
 * through the adapter's listener interface, which sets RESULT_OK with the id and closes the screen
 * through dispose.
 */
package ru.garratra.ui.escort.ui.search_activity_for_escort

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import ru.garratra.databinding.EscortActivitySearchStationBinding
import ru.garratra.BaseActivity
import ru.garratra.ui.escort.data.model.MetroStation
import ru.garratra.utils.Utils

class SearchStationActivityForEscort : BaseActivity(), StationAdapterForEscort.StationAdapterListeners {

    companion object {
        /**
         * Key for the serializable ArrayList of stations read from the starting intent.
         */
        const val INTENT_SUBWAY_LIST = "escort_subway_list"
        /**
         * Key under which the selected station id goes back in the result intent.
         */
        const val INTENT_SUBWAY_SELECTED_ITEM = "escort_subway_selected_item"
    }

    private lateinit var binding: EscortActivitySearchStationBinding
    private var subwayList: ArrayList<MetroStation>? = null
    private var filteredSubwayList: MutableList<MetroStation>? = null
    /**
     * Built with this activity as its listener; its subwayStations list is filled and cleared
     * directly by this class.
     */
    private val searchStationAdapter: StationAdapterForEscort = StationAdapterForEscort(this)
    /**
     * Starts true, so closing before the first visibility event still hides the keyboard; kept
     * current by the listener set in onCreate.
     */
    private var isVisibleKeyboard: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EscortActivitySearchStationBinding.inflate(layoutInflater)
        this.setContentView(binding.root)

        KeyboardVisibilityEvent.setEventListener(this) {
            isVisibleKeyboard = it
        }

        // The extra must be present, since a plain cast of null to a non-null type throws.
        subwayList = intent.getSerializableExtra(INTENT_SUBWAY_LIST) as ArrayList<MetroStation>
        // Runs before the adapter is filled so the RecyclerView already has its layout manager and
        // adapter.
        setListeners()
        subwayList?.let {
            searchStationAdapter.subwayStations.addAll(it)
            searchStationAdapter.notifyDataSetChanged()
        }
    }

    private fun setListeners() {
        binding.searchStationRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.searchStationRV.adapter = searchStationAdapter

        binding.searchTextEdit.requestFocus()

        binding.searchTextEdit.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Stations whose name starts with the query come first, then the others containing it
                    filteredSubwayList = subwayList?.filter {
                        // Prefix test: compares the query with the first s.length characters of
                        // the name, ignoring case; "ar" matches "Arbat" but not "Park".
                        s.toString().equals(it.name.take(s.length), true)
                    }?.toMutableList()

                    subwayList?.let { list ->
                        list.filter {
                            // Skips prefix matches so no station is added twice; with "ar", "Park"
                            // lands in this second group after "Arbat".
                            it.name.contains(s.toString(), true) && !s.toString().equals(it.name.take(s.length), true)
                        }.toMutableList().also {
                            filteredSubwayList?.apply {
                                addAll(it)
                            } ?: run {
                                filteredSubwayList = it
                            }
                        }
                    }
                } else {
                    // Null rather than empty tells the code below to restore the full list instead
                    // of showing the not-found view.
                    filteredSubwayList = null
                }
                // Cleared for every branch; the empty-query branch refills it through
                // mainStationsVisible.
                searchStationAdapter.subwayStations.clear()
                filteredSubwayList?.let {
                    binding.clearInput.visibility = View.VISIBLE
                    if (it.isNotEmpty()) {
                        notFoundVisible(false)
                        // Only the first ten results are shown, so prefix matches win when there
                        // are more.
                        searchStationAdapter.subwayStations.addAll(ArrayList(it.take(10)))
                        searchStationAdapter.notifyDataSetChanged()
                    } else {
                        // The adapter is cleared but not notified here; the list container is
                        // hidden instead.
                        notFoundVisible(true)
                    }
                } ?: run {
                    notFoundVisible(false)
                    binding.clearInput.visibility = View.GONE
                    mainStationsVisible()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        binding.clearInput.setOnClickListener {
            // Clearing fires afterTextChanged with empty text, which brings back the full list.
            binding.searchTextEdit.text.clear()
        }

        binding.backButton.setOnClickListener {
            dispose()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        dispose()
    }

    private fun dispose() {
        if (isVisibleKeyboard) {
            Utils.hideKeyboard(this)
            // Hides the keyboard first, then finishes 200 ms later.
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 200)
        } else {
            finish()
        }
    }

    /**
     * Shows exactly one of the not-found container and the station list.
     */
    private fun notFoundVisible(visible: Boolean) {
        binding.notFoundContainer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.searchStations.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun mainStationsVisible() {
        subwayList?.let {
            searchStationAdapter.subwayStations.addAll(it)
            searchStationAdapter.notifyDataSetChanged()
        }
        binding.notFoundContainer.visibility = View.GONE
    }

    /**
     * Reached from a row tap in StationAdapterForEscort; the result is set before dispose finishes
     * the activity.
     */
    override fun onItemClick(id: String) {
        val returnIntent = Intent()
        returnIntent.putExtra(INTENT_SUBWAY_SELECTED_ITEM, id)
        setResult(RESULT_OK, returnIntent)

        dispose()
    }
}
