/*
 * Loads one 50-item page of suggest objects for a category, publishes it to the view model's
 * result list, and advances or resets the shared page counter.
 */
package ru.garratra.feature__main.ui.search

import kotlinx.collections.immutable.persistentListOf

internal class ScrollSuggestLoader(
    private val viewModel: MainSearchViewModel,
    private val categoryId: String
) {

    suspend fun load() {
        val result =
            viewModel._searchRepository.getSearchSuggestCategoryObjects(
                categoryId,
                viewModel.currentPage,
                50
            )
                .getOrElse {
                    viewModel.currentPage = 1
                    persistentListOf()
                }

        // Empty and failed pages both reset to 1, while a non-empty page 3 moves the counter to 4.
        if (result.isEmpty()) {
            viewModel.currentPage = 1
        } else viewModel.currentPage++

        viewModel._searchResultMockList.value = result
    }
}
