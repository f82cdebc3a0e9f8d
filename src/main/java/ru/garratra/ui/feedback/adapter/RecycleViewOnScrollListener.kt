/*
 * Calls the listener's loadMoreItems when the first item is visible and more items lie below it,
 * unless a load is running or isLastPage, fixed at construction, is true; the caller toggles the
 * loading flag through setIsLoading.
 */
package ru.garratra.ui.feedback.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.ui.feedback.listener.OnScrollEndListener

class RecycleViewOnScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val isLastPage : Boolean,
    private var isLoading : Boolean,
    private val onScrollEndListener : OnScrollEndListener
    ): RecyclerView.OnScrollListener() {

    /**
     * onScrolled fires on every scroll step, so the caller should set this to true while a load
     * runs to avoid repeated loadMoreItems calls.
     */
    fun setIsLoading(isLoading: Boolean){
        this.isLoading = isLoading
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val topItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (!isLoading && !isLastPage){
            // For example, 10 visible items from position 0 out of 30 gives 10 < 30 and loads;
            // when all 10 of 10 fit on screen, nothing loads.
            if(visibleItemCount+topItemPosition < totalItemCount ){
                if(topItemPosition == 0){
                    onScrollEndListener.loadMoreItems()
                }
            }
        }
    }
}
