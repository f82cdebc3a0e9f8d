/*
 * Shows the user's past rides as a list that loads ten journeys at a time from the profile view
 * model and appends each page to a recyclical data source bound to a RecyclerView. onCreate
 * inflates the layout, asks for the first page, then observes fullRouteHistory: each result clears
 * the loading flag, hides the shimmer and appends its journeys, and an empty page marks the end. A
 * scroll listener asks for the next page once the list cannot scroll further down. Tapping a row
 * hands its item to JourneysRouteItem and opens RideHistoryItemActivity.
 */
package ru.garratra.profile.ui.ride_history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.MainProfileRideHistoryBinding
import ru.garratra.databinding.MainProfileRideHistoryItemAddressBinding
import ru.garratra.databinding.MainProfileRideHistoryItemBinding
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.profile.data.model.ProfileData
import ru.garratra.profile.data.model.RouteHistory
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date

class RideHistoryActivity : BaseActivity(screenName = "profile") {

    class RideHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = MainProfileRideHistoryItemBinding.bind(itemView)
    }

    lateinit var binding: MainProfileRideHistoryBinding

    /**
     * Start index of the next page to request; getHistory raises it by 10 on each call, so after
     * two calls it is 20.
     */
    private var offset = 0
    /**
     * Set by getHistory and cleared by the observer, so repeated scroll events do not send a
     * second request while one is pending.
     */
    private var loading = false
    /**
     * Set once a result arrives with no journeys and never reset, so paging stops for the rest of
     * this screen's life.
     */
    private var reachedEnd = false
    private val _displayFormat: DisplayFormat by instance()
    /**
     * Rows are only ever appended to this source, one page after another, in the order the results
     * arrive.
     */
    private val _dataSource: DataSource<RouteHistory.FullJourneysItem> = emptyDataSourceTyped()

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    /**
     * Returns no custom toolbar; the layout's own back button closes the screen.
     */
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    /**
     * The view model lives in this activity's viewModelStore and is built by the factory that
     * Kodein provides.
     */
    private val _viewModel: MainProfileViewModel by ViewModelLazy(
        MainProfileViewModel::class,
        { viewModelStore },
        { direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainProfileRideHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainProfileRideHistoryBack.setOnClickListener { finish() }
        // A result kept by the view model from an earlier instance of this screen is not replayed.
        val stale = _viewModel.fullRouteHistory.value
        getHistory()
        _viewModel.fullRouteHistory.observe(this) {
            // The check is by identity, so only the exact object captured before observing is
            // skipped; a new result is applied even if it is equal to the old one.
            if (stale != null && it === stale) return@observe
            // A null result still clears the flag and hides the shimmer, but it neither ends
            // paging nor adds rows.
            loading = false
            if (it != null && it.journeys.isEmpty()) reachedEnd = true
            if (it != null) _dataSource.addAll(it.journeys)
            binding.profileRideActivityFragmentShimmer.visibility = View.GONE
        }
        setupRV()
    }

    private fun setupRV() {
        binding.profileRideActivityRv.setup {
            withDataSource(_dataSource)
            // The empty layout is attached straight into the container and is shown by the list
            // while the data source holds no items.
            withEmptyView(
                LayoutInflater.from(this@RideHistoryActivity).inflate(
                    R.layout.ride_history_empty,
                    binding.profileRideActivityFragmentContainer, true
                )
            )
            withLayoutManager(
                LinearLayoutManager(
                    this@RideHistoryActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            withItem<RouteHistory.FullJourneysItem, RideHistoryViewHolder>(R.layout.main__profile__ride_history__item) {
                onBind(::RideHistoryViewHolder) { _, item ->
                    itemBinding.mainProfileRideHistoryShortRouteLine.removeAllViews()
                    RouteStepsUtils.initRouteSteps(
                        item.data,
                        itemBinding.mainProfileRideHistoryShortRouteLine,
                        true,
                        item.points.waypoints.size
                    )
                    // Address rows are rebuilt on every bind for the same reason: one start row,
                    // one row per waypoint, then one finish row.
                    itemBinding.mainProfileRideHistoryPoint.removeAllViews()
                    LayoutInflater.from(itemBinding.root.context)
                    // The start row shows the start address, the "to" icon and the start time.
                    BindingUtils.createBinding<MainProfileRideHistoryItemAddressBinding>(
                        itemBinding.root.context, itemBinding.mainProfileRideHistoryPoint,
                        MainProfileRideHistoryItemAddressBinding::inflate
                    ).apply {
                        this.mainProfileRideHistoryAddress.text = item.points.start.address
                        this.mainProfileRideHistoryIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemBinding.root.context,
                                R.drawable.ic_ellipse_point_to
                            )
                        )
                        this.mainProfileRideHistoryTime.text =
                            _displayFormat.hoursAndMinutes(item.startedAt.toLong())
                        itemBinding.mainProfileRideHistoryPoint.addView(this.root)
                    }
                    // Waypoints are listed in their list order between the start and the finish
                    // rows.
                    item.points.waypoints.forEach {

                        BindingUtils.createBinding<MainProfileRideHistoryItemAddressBinding>(
                            itemBinding.root.context, itemBinding.mainProfileRideHistoryPoint,
                            MainProfileRideHistoryItemAddressBinding::inflate
                        ).apply {
                            this.mainProfileRideHistoryAddress.text = it.address
                            this.mainProfileRideHistoryIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemBinding.root.context,
                                    R.drawable.ic_ellipse_point_from
                                )
                            )
                            // A waypoint whose reachedAt is null or 0 gets an empty time, for
                            // example when it was never reached.
                            this.mainProfileRideHistoryTime.text = if (it.reachedAt != null && it.reachedAt != 0)
                                _displayFormat.hoursAndMinutes(it.reachedAt.toLong())
                            else ""
                            itemBinding.mainProfileRideHistoryPoint.addView(this.root)
                        }
                    }
                    // The finish row shows the finish address and the finish time.
                    BindingUtils.createBinding<MainProfileRideHistoryItemAddressBinding>(
                        itemBinding.root.context, itemBinding.mainProfileRideHistoryPoint,
                        MainProfileRideHistoryItemAddressBinding::inflate
                    ).apply {
                        this.mainProfileRideHistoryAddress.text = item.points.finish.address
                        this.mainProfileRideHistoryIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemBinding.root.context,
                                R.drawable.ic_ellipse_point_from
                            )
                        )
                        this.mainProfileRideHistoryTime.text =
                            _displayFormat.hoursAndMinutes(item.finishedAt.toLong())
                        itemBinding.mainProfileRideHistoryPoint.addView(this.root)
                    }
                    itemBinding.mainBuildingSingleTransportRouteCardShortItemDistance.text =
                        Utils.getDistanceString(this@RideHistoryActivity, item.distance)
                    // startedAt is in seconds and Date expects milliseconds, so 60 becomes 60000;
                    // the pattern gives the day and the full month name in the default locale.
                    with(Date(item.startedAt * 1000L)) {
                        itemBinding.mainBuildingSingleTransportRouteCardShortItemDate.text =
                            SimpleDateFormat("dd MMMM").format(this)
                    }
                    // Travel time comes from statistic.time, formatted by DateUtils after a fixed
                    // Russian label.
                    itemBinding.mainBuildingSingleTransportRouteCardShortItemTimeRoute.text =
                        "В пути ${DateUtils.timeIntToString(
                            this@RideHistoryActivity,
                            item.statistic.time
                        )}"
                }
                onClick {
                    // The tapped item is stored in JourneysRouteItem before the detail screen is
                    // opened.
                    JourneysRouteItem.setFullJourneysItem(this.item)
                    RideHistoryItemActivity.newInstance(this@RideHistoryActivity)
                }
            }

            // Loads the next page once the list can no longer scroll down
            binding.profileRideActivityRv.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(1) is false once the bottom is reached; with the two
                    // flags this sends at most one pending request and stops after an empty page.
                    if (!loading && !reachedEnd && !binding.profileRideActivityRv.canScrollVertically(1)) getHistory()
                }
            })
        }
    }

    /**
     * Requests a page of 10 monthly journeys at the current offset and advances the offset at
     * once, before the answer arrives. The first call asks from 0 and the next from 10.
     */
    fun getHistory() {
        loading = true
        _viewModel.getFullRouteHistory(
            ProfileData.RouteHistoryBody(
                ProfileData.Statistic.monthly,
                null,
                offset, 10, true
            )
        )
        offset += 10
    }

    companion object {
        @JvmStatic
        fun startActivity(ctx: Activity) {
            ctx.startActivity(Intent(ctx, RideHistoryActivity::class.java))
        }
    }

}
