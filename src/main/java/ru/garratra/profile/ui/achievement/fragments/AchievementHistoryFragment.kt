/*
 * Shows the points history as a list paged from MainProfileViewModel in the same way as the tasks
 * page: loadPage requests pages one at a time, the achievementHistory observer appends them, and
 * reaching the bottom of the list requests the next one. Unlike the tasks page, its observer also
 * tells a requested page from one it did not ask for and restarts the list on the latter. For that
 * reason page, loading and lastPage are reset in the observer as well as in loadPage.
 */
package ru.garratra.profile.ui.achievement.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementFragmentHistoryBinding
import ru.garratra.databinding.MainProfileAchievementFragmentHistoryRvItemBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.utils.DateUtils

/**
 * History page of the achievement pager: points earned (positive amount) and spent (negative),
 * newest pages appended as the list is scrolled to its end.
 */
class AchievementHistoryFragment(
    private val _viewModel: MainProfileViewModel
) : BaseFragment(screenName = "achievement_history") {

    private var binding by onDestroyNullable<MainProfileAchievementFragmentHistoryBinding>()

    private val dataSource = emptyDataSourceTyped<AchievementsData.AchievementHistoryItems>()
    private var page = 1
    private var loading = false
    private var lastPage = false
    /**
     * Last value handled by the observer. The same object delivered again is ignored, while null
     * always passes the check.
     */
    private var shownHistory: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainProfileAchievementFragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainProfileAchievementFragmentHistoryRv.setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(requireContext()))
            withItem<AchievementsData.AchievementHistoryItems, HistoryViewHolder>(
                R.layout.main__profile__achievement__fragment__history_rv_item
            ) {
                onBind(::HistoryViewHolder) { _, item ->
                    images.load(item.icon).into(binding.mainProfileAchievementFragmentImage)
                    binding.mainProfileAchievementFragmentText.text = item.name
                    // Hidden for a null or blank description.
                    binding.mainProfileAchievementFragmentDescription.isVisible = !item.description.isNullOrBlank()
                    binding.mainProfileAchievementFragmentDescription.text = item.description
                    binding.mainProfileAchievementFragmentPoint.text =
                        if (item.amount > 0) "+${item.amount}" else item.amount.toString()
                    // A missing date leaves the field empty.
                    binding.mainProfileAchievementFragmentDate.text =
                        item.date?.let { DateUtils.timeIntToDdMmYyString(it) } ?: ""
                }
            }
        }
        binding.mainProfileAchievementFragmentHistoryRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) loadPage()
            }
        })

        _viewModel.achievementHistory.observe(viewLifecycleOwner) {
            if (it != null && it === shownHistory) return@observe
            shownHistory = it
            // A page that this list did not ask for is the first one again, reloaded after a purchase:
            // it starts the list over.
            if (!loading && !it?.items.isNullOrEmpty()) {
                dataSource.clear()
                // The delivered page is page 1, so the next request is page 2. For example, after
                // three requested pages page was 4 and drops back to 2, and lastPage is cleared so
                // paging can continue.
                page = 2
                lastPage = false
            }
            // Cleared only after the check above, because that check relies on loading to know
            // whether this page was requested.
            loading = false
            if (it != null) dataSource.addAll(it.items)
        }
        loadPage()
    }

    private fun loadPage() {
        if (loading || lastPage) return
        loading = true
        // page++ requests the current number and moves to the next. The callback closes paging and
        // shows the empty layout when the list is still empty.
        _viewModel.getAchievementsHistory(page++, PER_PAGE) {
            loading = false
            lastPage = true
            if (dataSource.isEmpty()) showEmpty()
        }
    }

    private fun showEmpty() {
        binding.mainProfileAchievementFragmentHistoryRv.visibility = View.GONE
        layoutInflater.inflate(R.layout.achievement__history_empty, binding.mainProfileAchievementFragmentContainer, true)
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MainProfileAchievementFragmentHistoryRvItemBinding.bind(itemView)
    }

    companion object {
        private const val PER_PAGE = 20

        @JvmStatic
        fun newInstance(_viewModel: MainProfileViewModel) = AchievementHistoryFragment(_viewModel)
    }
}
