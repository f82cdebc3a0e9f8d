/*
 * Shows the user's requests in one vertical RecyclerView: a horizontal filter row is always the
 * first item, and the request cards follow it. Loading starts in initUI, continues when the list
 * is scrolled to its end, and restarts from page one when a filter is toggled. Every load goes
 * through _viewModel.getUserAppealsWithFilters, and the listOfEcooRequests observer turns the
 * result into list items. Page state is kept in pageNum and cursor, and the filter order is kept
 * in currentFilterList and originalFilterList; the paginator, the observer and the filter clicks
 * all read and change these. The ViewModel's saveStateFlag is set in onPause so that, when the
 * view comes back, one delivery is skipped and no reload happens.
 */
package ru.garratra.ui.ecoo.ui.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.SelectableDataSource
import com.afollestad.recyclical.datasource.emptySelectableDataSource
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.textview.MaterialTextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentEcooRequestsListBinding
import ru.garratra.ui.ecoo.data.model.EcooFilterDataVO
import ru.garratra.ui.ecoo.data.model.EcooFilterItemStructVO
import ru.garratra.ui.ecoo.data.model.EcooRequestListModelVO
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.ecoo.ui.EcooRequestListViewModel
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils

/**
 * Screen for the list of requests; the fragment instance and its fields can outlive its view, so
 * the lists and counters below keep their values when the view is rebuilt.
 */
class EcooRequestListFragment : BaseFragment(screenName = "ecoo_request_list") {
    companion object {
        /**
         * Argument key used to pass the tapped request's id to the details screen.
         */
        const val EcooRequestListItemKey = "EcooRequestListItemKey"
    }

    private val _viewModel by ViewModelLazy(
        EcooRequestListViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _navigation: NavController by instance()
    /**
     * Emits a signal each time the list is scrolled to its bottom; the subscription in
     * subscribeForPagination debounces these signals into page loads.
     */
    private val paginator = PublishProcessor.create<Int>()
    /**
     * Number of the next page to request; 1 means a fresh load, which makes the observer drop the
     * cached cards.
     */
    private var pageNum = 1
    /**
     * Paging cursor from the last response; empty means the server reported no further page, so
     * scrolling stops asking.
     */
    private var cursor = ""

    /**
     * Typed Any because it mixes one EcooFilterDataVO with EcooRequestListModelVO cards.
     */
    private val requestItemsDataSource: SelectableDataSource<Any> = emptySelectableDataSource()
    private var binding: FragmentEcooRequestsListBinding by onDestroyNullable()
    /**
     * Cards from every page loaded so far; each new page is appended, and it is cleared only when
     * pageNum is 1.
     */
    val cachedRequestsDataList = mutableListOf<EcooRequestListModelVO>()
    /**
     * Filters in display order: selected ones first, with the most recently selected at index 0,
     * then unselected ones in server order.
     */
    val currentFilterList = mutableListOf<EcooFilterItemStructVO>()
    /**
     * Filters in the order the server sent them; used only to put a deselected filter back in its
     * original slot.
     */
    val originalFilterList = mutableListOf<EcooFilterItemStructVO>()
    /**
     * Default until onViewCreated reads the tag from EcooActivity; it is sent with every request.
     */
    private var localeTag = "ru"
    private var needToSubscribeForPaginationFlag = true            // Cleared when the details screen is opened so pagination is not subscribed again

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEcooRequestsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host activity to be EcooActivity, otherwise the cast throws.
        localeTag = (requireActivity() as EcooActivity).getLocaleTag()
        setListeners()
        initUI()

        setupRequestsRV()
        // The paginator subscription must exist before the scroll listener starts pushing signals
        // into it.
        subscribeForPagination()
        listenForRvScrollEnd()
    }

    private fun setListeners() {
        binding.ecooRequestListSendRequestButton.setOnClickListener {
            DialogBuilder(requireContext()).showDialog(
                null, getString(R.string.feedback_to_chatbot_alert), null,
                getString(R.string.tutoriral__got_it), true,
            )
        }
    }

    private fun initUI() {
        // Skips the first load when saveStateFlag says the screen is being restored. Otherwise
        // page 1 is requested with no filters and the current cursor.
        if (_viewModel.saveStateFlag.value != true) {
            showProgressBar() // Show progress bar while the first page is fetched
            pageNum = 1
            _viewModel.getUserAppealsWithFilters(pageNum, listOf(), localeTag, cursor)
        }

        // LOAD DATA
        _viewModel.dataError.observe(viewLifecycleOwner) {
            // Errors that arrive while restoring are ignored; the others are shown as a toast.
            if (_viewModel.saveStateFlag.value != true) {
                handleDataLoadError(it)
            }
        }

        // Load data from the ViewModel and move selected filters to the top
        _viewModel.listOfEcooRequests.observe(viewLifecycleOwner) { appealsVOData ->
            if (_viewModel.saveStateFlag.value == true) {
                // Consumes the delivery that LiveData hands to a new observer on return, and
                // clears the flag so later results are handled normally.
                _viewModel.saveStateFlag.value = false
            } else {
                // Both the requests and the filters must be non-empty; a page with requests but no
                // filters takes the empty branch.
                if ((appealsVOData != null) && (appealsVOData.listOfRequests.isNotEmpty()) && (appealsVOData.filterData.listOfFilters.isNotEmpty())) {
                    showNoRequestsYetScreen(false)
                    hideProgressBar()
                    currentFilterList.clear()
                    originalFilterList.clear()
                    // A null cursor is stored as empty, which the paginator reads as the end of
                    // the list.
                    cursor = appealsVOData.cursor ?: ""

                    // Prepare Filter list
                    appealsVOData.filterData.listOfFilters.map { originalFilterList.add(it) }
                    originalFilterList.map { currentFilterList.add(it) }
                    // Each selected id is moved to index 0, so iterating in reverse leaves them in
                    // their given order. Example: with selected [A, B], B goes to the front, then
                    // A goes in front of it, giving [A, B, ...].
                    appealsVOData.selectedFilters.reversed().forEach { selectedFilterId -> // reversed() - to move SELECTED FILTERS to the top on the filter list
                        currentFilterList.find { it.filterId == selectedFilterId }?.let { filterToMoveAside ->
                            currentFilterList.remove(filterToMoveAside)
                            currentFilterList.add(0, filterToMoveAside.copy(isFilterSelectedFlag = true))
                        }
                    }
                    // The filter item holds currentFilterList itself rather than a copy, so later
                    // filter clicks change the list this item refers to.
                    val recyclerViewItemsList = mutableListOf<Any>(EcooFilterDataVO(currentFilterList)) // List with ONE FILTER AREA and others: requests list.

                    // Prepare Requests list
                    if (pageNum == 1) cachedRequestsDataList.clear()
                    // On page 1 the cache was just cleared, so the list shows only this response;
                    // on later pages the new cards are added after the cached ones.
                    appealsVOData.listOfRequests.map { cachedRequestsDataList.add(it) }
                    cachedRequestsDataList.map { recyclerViewItemsList.add(it) }

                    // The same function serves as both the identity check and the content check.
                    requestItemsDataSource.set(recyclerViewItemsList, ::areItemsTheSame, ::areItemsTheSame)
                    binding.ecooRequestsListRecyclerView.visibility = View.VISIBLE
                } else {
                    showNoRequestsYetScreen(true)
                    hideProgressBar()
                    // On later pages an empty response leaves the cards already shown in place;
                    // only a first-page empty result clears them, leaving just the filter row.
                    if (pageNum == 1) {
                        cachedRequestsDataList.clear()
                        requestItemsDataSource.set(mutableListOf<Any>(EcooFilterDataVO(currentFilterList)), ::areItemsTheSame, ::areItemsTheSame)
                    }
                }
            }
        }
    }

    private fun subscribeForPagination() { // Paginator and Debounce used to make only ONE REQUEST FOR NEXT PAGE while continuous scrolling and achieving the end of a list
        // If a second subscriber were added, each scroll signal would increment pageNum twice and
        // send two requests.
        if (needToSubscribeForPaginationFlag){
            // Debounce keeps only the last signal of a 500 ms burst, and onBackpressureDrop drops
            // signals the subscriber cannot keep up with, so continuous scrolling at the end
            // produces one request.
            scopedByDestroy(
                paginator.debounce(500, TimeUnit.MILLISECONDS).onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = { signal: Int ->
                        pageNum++
                        if (pageNum > 1 && cursor == "") { // We have reached the end of the list
                            // After the increment pageNum is always at least 2, so this branch
                            // depends only on the empty cursor; resetting to 1 means that, if a
                            // later signal does fetch, it starts again as a first page.
                            pageNum = 1
                        } else {
                            showProgressBar()
                            // Only the ids of selected filters are sent, so the next page matches
                            // the filters currently applied.
                            val filterList = mutableListOf<String>()
                            currentFilterList.forEach {
                                if (it.isFilterSelectedFlag) filterList.add(it.filterId)
                            }
                            if (filterList.isNotEmpty()) {
                                _viewModel.getUserAppealsWithFilters(pageNum, filterList, localeTag, cursor)
                            } else {
                                _viewModel.getUserAppealsWithFilters(pageNum, listOf(), localeTag, cursor)
                            }
                        }
                    })
            )
        }

    }

    private fun setupRequestsRV() {  // Init BOTH of the recycler views: list of requests & Filter list into one recyclerView
        binding.ecooRequestsListRecyclerView.setup { // Fill list of requests
            withDataSource(requestItemsDataSource)
            withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))

            withItem<EcooRequestListModelVO, RequestListItemViewHolder>(R.layout.ecoo__request_list__card__item) {
                onBind(::RequestListItemViewHolder) { holderIndex, item ->
                    tvDateOfRequest.text = item.date
                    tvStatusOfRequest.text = item.statusText
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so the status color fields must be valid color strings; the same
                    // holds for the answer colors below.
                    tvStatusOfRequest.setTextColor(Color.parseColor(item.statusTextColor))
                    ViewCompat.setBackgroundTintList(
                        tvStatusOfRequest,
                        ColorStateList.valueOf(Color.parseColor(item.statusTextBackgroundColor))
                    )
                    tvMainTextContent.text = item.mainTextContent
                    tvRequestNumber.text = "№" + item.requestNumber
                    tvRequestType.text = item.requestType
                    // The answer badge is shown only when the header resolves to non-empty text
                    // for the current resources.
                    item.officialAnswerHeader.let { answerHeaderObj ->
                        if ((answerHeaderObj.getValue(resources).isNullOrEmpty())) {
                            tvRequestAnswer.visibility = View.GONE
                        } else {
                            tvRequestAnswer.visibility = View.VISIBLE
                            tvRequestAnswer.text = answerHeaderObj.getValue(resources)
                            tvRequestAnswer.setTextColor(Color.parseColor(item.officialAnswerTextColor))
                            ViewCompat.setBackgroundTintList(
                                tvRequestAnswer,
                                ColorStateList.valueOf(Color.parseColor(item.officialAnswerBackgroundColor))
                            )
                        }
                    }
                }

                onClick {
                    Analytics.reportEvent("ecoo_application_view")
                    // Stops onViewCreated from subscribing the paginator again when the view is
                    // rebuilt after returning from details.
                    needToSubscribeForPaginationFlag = false
                    val bundle = bundleOf(EcooRequestListItemKey to item.id)
                    _navigation.navigate(R.id.ecooRequestDetailsInfoFragment, bundle)
                }
            }

            // Each time the filter item is bound, its nested RecyclerView is set up again from the
            // list held by that item.
            withItem<EcooFilterDataVO, FilterObjectViewHolder>(R.layout.ecoo__filter_recycler__container) { // Filters RecyclerView created in the same recycler view
                onBind(::FilterObjectViewHolder) { holderIndex, item ->
                    initHorizontalFilterRv(rvFilter, item.listOfFilters)
                }
            }
        }
    }

    private fun initHorizontalFilterRv(filterRecyclerView: RecyclerView, listOfFilters: List<EcooFilterItemStructVO>) {
        // A new data source for each bind; the click handler below captures it so it can refresh
        // this row in place.
        val filterItemsDataSource = emptySelectableDataSourceTyped<EcooFilterItemStructVO>()
        filterItemsDataSource.set(listOfFilters)
        filterRecyclerView.setup {
            withDataSource(filterItemsDataSource)
            withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
            withItem<EcooFilterItemStructVO, FilterItemViewHolder>(R.layout.ecoo__horizontal_filter__item) {
                onBind(::FilterItemViewHolder) { holderIndex, item ->
                    tvFilterName.text = item.filterName

                    if (item.isFilterSelectedFlag) {
                        //Show cross icon
                        discardFilterIcon.visibility = View.VISIBLE

                        //Selected filter background color
                        (itemView as? CardView)?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ecoo__horizontal_filter_buttons__selected__background__color))

                        //Selected filter text color
                        tvFilterName.setTextColor(ContextCompat.getColor(requireContext(), R.color.ecoo__horizontal_filter_buttons__selected__text__color))
                    } else {
                        //Hide cross icon
                        discardFilterIcon.visibility = View.GONE

                        //Unselected filter background color
                        (itemView as? CardView)?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ecoo__horizontal_filter_buttons__unselected__background__color))

                        //Unselected filter text color
                        tvFilterName.setTextColor(ContextCompat.getColor(requireContext(), R.color.ecoo__horizontal_filter_buttons__unselected__text__color))
                    }
                }
                onClick {
                    if (item.isFilterSelectedFlag) {
                        // Remove filter from selected
                        if (originalFilterList.indexOfFirst { it.filterId == item.filterId } == originalFilterList.size - 1) { //If it's last element of original filter - just reposition it correctly
                            currentFilterList.remove(item)
                            currentFilterList.add(item.copy(isFilterSelectedFlag = false))
                        } else if (currentFilterList.isNotEmpty()) {
                            // Selected filters sit at the front. This loop walks the unselected
                            // ones and inserts the deselected filter before the first one that
                            // comes after it in server order.
                            if (currentFilterList.any { !it.isFilterSelectedFlag }) {
                                // currentFilterList is changed inside forEachIndexed, so each
                                // change is followed immediately by return@run, ending the
                                // iteration before the iterator is used again.
                                run { //Looks for a position of filter in list. Returns with this method IF CORRECT POSITION OF the non-selected filter have been found
                                    currentFilterList.forEachIndexed { index, unselectedFilterItem ->
                                        if (!unselectedFilterItem.isFilterSelectedFlag) {
                                            val positionInOriginalList =
                                                originalFilterList.indexOfFirst { it.filterId == item.filterId }
                                            val positionInOriginalListThatSHOULDBE =
                                                originalFilterList.indexOfFirst { it.filterId == unselectedFilterItem.filterId }
                                            // Reached when the deselected filter comes after every
                                            // earlier unselected filter. Example: original [A, B,
                                            // C, D] and current [C*, A, B, D]; deselecting C skips
                                            // A and B, reaches D at the last index, and 2 > 3 is
                                            // false, so C is inserted before D, giving [A, B, C,
                                            // D].
                                            if (index == currentFilterList.size - 1) { // Workaround in case filter that are being pushed SHOULD BE THE LAST
                                                if (positionInOriginalList > positionInOriginalListThatSHOULDBE) {
                                                    currentFilterList.add(item.copy(isFilterSelectedFlag = false))
                                                    // The copy has the flag cleared, so it is not equal
                                                    // to item; remove therefore deletes the selected
                                                    // entry at the front, not the copy just appended.
                                                    currentFilterList.remove(item)
                                                } else {
                                                    // Inserting at size - 1 puts the copy just before
                                                    // the last element, and removing the selected entry
                                                    // in front then shifts both down by one.
                                                    currentFilterList.add(currentFilterList.size - 1, item.copy(isFilterSelectedFlag = false))   // Add Filtervalue before the last element
                                                    currentFilterList.remove(item)
                                                }
                                                return@run
                                            } else {
                                                // indexToAdd is the current slot of the unselected
                                                // filter being examined. Because the selected entry
                                                // sits earlier in the list, removing it leaves the
                                                // copy directly before that filter.
                                                if (positionInOriginalList <= positionInOriginalListThatSHOULDBE) {
                                                    val indexToAdd = currentFilterList.indexOfFirst { it.filterId == unselectedFilterItem.filterId }
                                                    currentFilterList.add(indexToAdd, item.copy(isFilterSelectedFlag = false))
                                                    currentFilterList.remove(item)
                                                    return@run
                                                } else {
                                                    // The deselected filter comes later in server order
                                                    // than this one, so the search moves on to the next
                                                    // unselected filter.
                                                    return@forEachIndexed
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // If no filter is unselected, the deselected one goes to the end.
                                currentFilterList.remove(item)
                                currentFilterList.add(item.copy(isFilterSelectedFlag = false))
                            }
                        } else {
                            currentFilterList.remove(item)
                            currentFilterList.add(item.copy(isFilterSelectedFlag = false))
                        }
                        // Refreshes the filter row in place. The request list is then reloaded
                        // from scratch, because the cached pages were fetched with the old filter
                        // set.
                        filterItemsDataSource.set(currentFilterList, ::areItemsTheSame, ::areItemsTheSame)
                        // Update list of requests - when some filter is discarded
                        showProgressBar()
                        // With pageNum at 1, the observer clears cachedRequestsDataList before
                        // showing the new results.
                        pageNum = 1
                        cursor = ""
                        val filterList = mutableListOf<String>()
                        currentFilterList.forEach {
                            if (it.isFilterSelectedFlag) filterList.add(it.filterId)
                        }
                        _viewModel.getUserAppealsWithFilters(pageNum, filterList, localeTag, cursor)
                    } else {
                        // Add filter to selected list
                        currentFilterList.remove(item)
                        // A newly selected filter always goes to the very front, ahead of the
                        // filters selected earlier.
                        currentFilterList.add(0, item.copy(isFilterSelectedFlag = true))
                        filterItemsDataSource.set(currentFilterList, ::areItemsTheSame, ::areItemsTheSame)
                        // Update list of requests - when some filter is added
                        showProgressBar()
                        pageNum = 1
                        cursor = ""
                        val filterList = mutableListOf<String>()
                        currentFilterList.forEach {
                            if (it.isFilterSelectedFlag) filterList.add(it.filterId)
                        }
                        _viewModel.getUserAppealsWithFilters(pageNum, filterList, localeTag, cursor)
                    }
                    // Scroll the filter list back to the start after a short delay
                    val mainLoop = Looper.getMainLooper()
                    // The delay lets the data source finish updating before the scroll; the
                    // Handler is not tied to the view, so the posted scroll runs even if the view
                    // is gone by then.
                    Handler(mainLoop).postDelayed({
                        filterRecyclerView.smoothScrollToPosition(0)
                    }, 500)
                }
            }
        }
    }

    private fun showProgressBar() {
        (requireActivity() as EcooActivity).setEcooScreensProgreessBarVisibile(true)
    }

    private fun hideProgressBar() {
        // Hides the progress bar after 500 ms on the main thread; the subscription is registered
        // with scopedByStop.
        scopedByStop(
            Flowable.just(Unit).delay(500, TimeUnit.MILLISECONDS)     // Hide progress bar with a slight delay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    (requireActivity() as EcooActivity).setEcooScreensProgreessBarVisibile(false)
                })
        )
    }

    /**
     * Filter chips count as the same when their names and selection match; the filter container
     * when its lists are equal; request cards only when fully equal; any other pair never matches.
     */
    private fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (oldItem) {
            is EcooFilterItemStructVO -> ((newItem as? EcooFilterItemStructVO)?.filterName == oldItem.filterName && (newItem as? EcooFilterItemStructVO)?.isFilterSelectedFlag == oldItem.isFilterSelectedFlag)
            is EcooFilterDataVO -> ((newItem as? EcooFilterDataVO)?.listOfFilters == oldItem.listOfFilters)
            is EcooRequestListModelVO -> ((newItem as? EcooRequestListModelVO) == oldItem)
            else -> false
        }
    }

    private fun showNoRequestsYetScreen(showFlag: Boolean) {
        if (showFlag) {
            binding.ecooRequestListNoRequestsIcon.visibility = View.VISIBLE
            binding.ecooRequestListNoRequestsMessageText.visibility = View.VISIBLE
        } else {
            binding.ecooRequestListNoRequestsIcon.visibility = View.GONE
            binding.ecooRequestListNoRequestsMessageText.visibility = View.GONE
        }
    }

    private fun listenForRvScrollEnd() {
        binding.ecooRequestsListRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires only on a downward scroll that reaches the bottom, so scrolling up or
                // landing on the bottom of a short list does not page. The signal's value is not
                // used by the subscriber.
                if (!binding.ecooRequestsListRecyclerView.canScrollVertically(1) && dy > 0) {
                    paginator.onNext(pageNum)
                }
            }
        })
    }

    // Data fetch errors block
    private fun handleDataLoadError(errorModel: CommonUtils.ErrorModel) {
        val errorMessageTxt = EscortErrorMessageExtractor.getErrorMessage(errorModel, requireContext())
        Toast.makeText(requireContext(), errorMessageTxt, Toast.LENGTH_SHORT).show()
    }

    /**
     * Set before super so the flag is already true when the view is rebuilt; it stays set until
     * the list observer next receives a value and skips it.
     */
    override fun onPause() {
        _viewModel.saveStateFlag.value = true
        super.onPause()
    }

    /**
     * Asks the ViewModel to discard its loaded data once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        _viewModel.discardData()
    }

    /**
     * Looks up the card's text views once when the holder is created, so binding does not search
     * the view tree for each item.
     */
    class RequestListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDateOfRequest: MaterialTextView = itemView.findViewById(R.id.ecoo__request_list__item__date)
        val tvStatusOfRequest: MaterialTextView = itemView.findViewById(R.id.ecoo__request_list__item__status)
        val tvMainTextContent: MaterialTextView = itemView.findViewById(R.id.ecoo__request_list__item__main_text)
        val tvRequestNumber: MaterialTextView = itemView.findViewById(R.id.ecoo__request_list__item__request_number__text)
        val tvRequestType: MaterialTextView = itemView.findViewById(R.id.ecoo__request_list__item__request_type__text)
        val tvRequestAnswer: MaterialTextView = itemView.findViewById(R.id.ecoo__request_list__item__answer)
    }

    class FilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFilterName = itemView.findViewById<MaterialTextView>(R.id.ecoo__horizontal_filter__item_name)
        val discardFilterIcon = itemView.findViewById<ImageView>(R.id.ecoo__horizontal_filter__item_close__icon)
    }

    /**
     * Holds the nested horizontal RecyclerView that the first list item hosts for the filters.
     */
    class FilterObjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvFilter = itemView.findViewById<RecyclerView>(R.id.ecoo__filter__container)
    }
}
