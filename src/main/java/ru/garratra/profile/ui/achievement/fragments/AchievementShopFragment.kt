/*
 * Shows the points shop as a list of products paged from MainProfileViewModel. loadPage requests
 * one page at a time, the achievementProducts observer appends it, and the scroll listener asks
 * for more at the bottom of the list. Both a row and its button go through openProduct, which
 * chooses between the in-app purchase sheet and the product's url by the product's service. A
 * support button opens FeedbackActivity.
 */
package ru.garratra.profile.ui.achievement.fragments

import android.content.Intent
import android.net.Uri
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
import ru.garratra.databinding.MainProfileAchievementFragmentShopBinding
import ru.garratra.databinding.MainProfileAchievementFragmentShopRvItemBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.achievement.dialog.AchievementsMtShopDialogFragment
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.feedback.FeedbackActivity

/**
 * Shop page of the achievement pager. Products bought with points (mt) open the purchase sheet;
 * products of the ag service are sold on their own page, which is opened by its url.
 */
class AchievementShopFragment(
    private val _viewModel: MainProfileViewModel
) : BaseFragment(screenName = "achievement_shop") {

    private var binding by onDestroyNullable<MainProfileAchievementFragmentShopBinding>()

    private val dataSource = emptyDataSourceTyped<AchievementsData.AchievementProductsItems>()
    private var page = 1
    private var loading = false
    private var lastPage = false
    /**
     * Identity of the last appended page, so a repeated delivery of the same object adds nothing.
     */
    private var lastDelivered: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainProfileAchievementFragmentShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainProfileAchievementFragmentShopRv.setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(requireContext()))
            withItem<AchievementsData.AchievementProductsItems, ProductViewHolder>(
                R.layout.main__profile__achievement__fragment_shop__rv_item
            ) {
                onBind(::ProductViewHolder) { _, item ->
                    images.load(item.image).into(binding.mainProfileAchievementFragmentShopImage)
                    binding.mainProfileAchievementFragmentShopText.text = item.name
                    // The price is shown as a bare number.
                    binding.mainProfileAchievementFragmentShopPoints.text = item.price.toString()
                    // Rows are reused, so the button's listener is set again on every bind to
                    // point at the current item.
                    binding.mainProfileAchievementFragmentShopButton.setOnClickListener { openProduct(item) }
                }
                onClick { openProduct(item) }
            }
        }
        binding.mainProfileAchievementFragmentShopRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) loadPage()
            }
        })

        binding.writeToSupport.setOnClickListener {
            startActivity(Intent(context, FeedbackActivity::class.java))
        }

        _viewModel.achievementProducts.observe(viewLifecycleOwner) {
            // Cleared on every delivery so the next bottom scroll can request another page.
            loading = false
            if (it != null && it !== lastDelivered) {
                lastDelivered = it
                dataSource.addAll(it.items)
            }
        }
        loadPage()
    }

    private fun openProduct(item: AchievementsData.AchievementProductsItems) {
        // Products of mt open the purchase sheet, and any other service falls through to its url.
        if (item.service == AchievementsData.AchievementService.mt) {
            AchievementsMtShopDialogFragment.newInstance(item).show(childFragmentManager, "dialog")
        } else if (item.url.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
        }
    }

    private fun loadPage() {
        if (loading || lastPage) return
        loading = true
        // Asks for the current page and moves page on. The callback stops paging for good and, if
        // no product was appended, swaps the list for the empty layout.
        _viewModel.getAchievementsProducts(page++, PER_PAGE) {
            loading = false
            lastPage = true
            if (dataSource.isEmpty()) showEmpty()
        }
    }

    private fun showEmpty() {
        binding.mainProfileAchievementFragmentShopRv.visibility = View.GONE
        // Attached to the container, not to the hidden list, so it stays visible.
        layoutInflater.inflate(R.layout.achievement__shop_empty, binding.mainProfileAchievementFragmentContainer, true)
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MainProfileAchievementFragmentShopRvItemBinding.bind(itemView)
    }

    companion object {
        private const val PER_PAGE = 20

        @JvmStatic
        fun newInstance(_viewModel: MainProfileViewModel) = AchievementShopFragment(_viewModel)
    }
}
