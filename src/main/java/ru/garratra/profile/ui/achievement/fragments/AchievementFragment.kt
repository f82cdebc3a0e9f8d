/*
 * Shows the user's achievement tasks as a list fed page by page from MainProfileViewModel.
 * loadPage asks the view model for the next page, the achievementList observer appends each
 * delivered page to dataSource, and the scroll listener calls loadPage again whenever the list
 * reaches its bottom. The loading flag keeps at most one request open, and lastPage stops paging
 * for good once the view model's callback has run. The view model comes in through the
 * constructor, and newInstance just calls it.
 */
package ru.garratra.profile.ui.achievement.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementFragmentBinding
import ru.garratra.databinding.MainProfileAchievementFragmentRvItemBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.achievement.dialog.AchievementsProductDialogFragment
import ru.garratra.profile.ui.main_profile.MainProfileViewModel

/**
 * Tasks page of the achievement pager. Pages of tasks are appended as the list is scrolled to its
 * end; an empty first page shows achievement__list_empty instead of the list.
 */
class AchievementFragment(
    private val _viewModel: MainProfileViewModel
) : BaseFragment(screenName = "achievement_tasks") {

    private var binding by onDestroyNullable<MainProfileAchievementFragmentBinding>()

    private val dataSource = emptyDataSourceTyped<AchievementsData.AchievementListItems>()
    /**
     * Next page number to request. It starts at 1 and loadPage increments it after each request,
     * so the first call asks for page 1 and leaves 2.
     */
    private var page = 1
    private var loading = false
    private var lastPage = false
    /**
     * Last object appended. A value delivered again as the same object, e.g. to the observer of a
     * recreated view, is not appended twice.
     */
    private var lastDelivered: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainProfileAchievementFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainProfileAchievementFragmentRv.setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(requireContext()))
            withItem<AchievementsData.AchievementListItems, TaskViewHolder>(
                R.layout.main__profile__achievement__fragment__rv_item
            ) {
                onBind(::TaskViewHolder) { _, item ->
                    images.load(item.icon).into(binding.mainProfileAchievementFragmentImage)
                    binding.mainProfileAchievementFragmentText.text = item.name
                    // As on the profile screen: progress is a fraction, the bar counts to 100.
                    binding.mainProfileAchievementFragmentProgress.max = 100
                    // The fraction is truncated, not rounded: 0.456 gives 45.
                    binding.mainProfileAchievementFragmentProgress.progress = (item.progress * 100).toInt()
                    binding.mainProfileAchievementFragmentPoint.text = "+${item.level.points}"
                }
                onClick {
                    // Shown on the child fragment manager so the sheet belongs to this page.
                    AchievementsProductDialogFragment.newInstance(item).show(childFragmentManager, "dialog")
                }
            }
        }
        binding.mainProfileAchievementFragmentRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom of the list. Every scroll event
                // there calls loadPage, and the loading flag turns those calls into a single
                // request.
                if (!recyclerView.canScrollVertically(1)) loadPage()
            }
        })

        _viewModel.achievementList.observe(viewLifecycleOwner) {
            // Any delivery, even a repeated one, clears loading so that the next bottom scroll can
            // request the following page.
            loading = false
            if (it != null && it !== lastDelivered) {
                lastDelivered = it
                dataSource.addAll(it.items)
            }
        }
        loadPage()
    }

    private fun loadPage() {
        if (loading || lastPage) return
        loading = true
        // The callback sets lastPage, after which loadPage returns at once. If nothing has been
        // appended by then, the empty layout replaces the list.
        _viewModel.getAchievementsList(page++, PER_PAGE) {
            loading = false
            lastPage = true
            if (dataSource.isEmpty()) showEmpty()
        }
    }

    private fun showEmpty() {
        binding.mainProfileAchievementFragmentRv.visibility = View.GONE
        layoutInflater.inflate(R.layout.achievement__list_empty, binding.mainProfileAchievementFragmentContainer, true)
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MainProfileAchievementFragmentRvItemBinding.bind(itemView)
    }

    companion object {
        private const val PER_PAGE = 20

        @JvmStatic
        fun newInstance(_viewModel: MainProfileViewModel) = AchievementFragment(_viewModel)
    }
}
