/*
 * A bottom-sheet card that shows one journey taken from JourneysRouteItem. It draws a route-step
 * line, a column of address rows (start, each waypoint, then finish) with times, and lines for
 * distance, emissions, calories, duration and date. initCardView fills the content through init
 * before calling the base setup. init then measures the short height with only the start and
 * finish rows visible, and the middle height with every row visible. onChangeState hides or shows
 * the waypoint rows as the sheet collapses or expands, so the holder must be set before this card
 * is initialized.
 */
package ru.garratra.profile.ui.ride_history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.text.SimpleDateFormat
import java.util.Date
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core__android.BindingUtils
import ru.garratra.databinding.MainProfileRideHistoryItemAddressBinding
import ru.garratra.databinding.RideHistoryCardViewBinding
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class RideHistoryCardView(context: Context, attrs: AttributeSet) :
    DefaultBaseCardView(context, attrs) {

    /**
     * The binding is made on first use, which is the first line of init that touches a view.
     */
    private val binding:RideHistoryCardViewBinding by lazy {
        RideHistoryCardViewBinding.bind(this)
    }

    override fun initCardView(
        container: ViewGroup?,
        offset: Int,
        singleCheckAction: (() -> Unit)?,
    ) {
        setInitialState(6)
        // This runs 300 ms later, after init and super.initCardView have both returned, so
        // hideable is switched off only once the base setup is done.
        postDelayed(
            {
                setBehaviorHideable(false)
            },
            300
        )
        // The content is filled and the measuring posts are queued before the base class is set
        // up.
        init()
        super.initCardView(container, offset, singleCheckAction)
    }


    private fun init() {

        // If the item is null, every address row still appears, with empty address and time text,
        // and the statistics and date are left as they were.
        val item = JourneysRouteItem.getFullJourneysItem()

        binding.mainProfileRideHistoryShortRouteLine.removeAllViews()

        if (item!=null){

            // The waypoint count is passed on, with 0 used when the route data has no waypoint
            // list.
            item.data?.let { RouteStepsUtils.initRouteSteps(it, binding.mainProfileRideHistoryShortRouteLine, true, it.waypoints?.size ?: 0) }

        }


        LayoutInflater.from(context)

        binding.mainProfileRideHistoryPoint.addView(
            BindingUtils.createBinding<MainProfileRideHistoryItemAddressBinding>(
                context,
                binding.mainProfileRideHistoryPoint,
                MainProfileRideHistoryItemAddressBinding::inflate

            ).apply {
                mainProfileRideHistoryAddress.text = item?.points?.start?.address
                mainProfileRideHistoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_ellipse_point_to
                    )
                )
                // The start time comes from startedAt through Utils.hoursAndMinutes, and it stays
                // null when there is no item.
                mainProfileRideHistoryTime.text = item?.let{
                    it.startedAt
                    Utils.hoursAndMinutes(it.startedAt.toLong())
                }
            }.root
        )

        // Waypoint rows are added in list order, after the start row and before the finish row.
        item?.points?.let { route ->

            route.waypoints?.forEach {
                binding.mainProfileRideHistoryPoint.addView(
                    BindingUtils.createBinding<MainProfileRideHistoryItemAddressBinding>(
                        context,
                        binding.mainProfileRideHistoryPoint,
                        MainProfileRideHistoryItemAddressBinding::inflate

                    ).apply {

                        mainProfileRideHistoryAddress.text = it.address

                        mainProfileRideHistoryIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_ellipse_point_from
                            )
                        )
                        // A missing or zero reachedAt gives an empty time, so an unreached
                        // waypoint shows only its address.
                        mainProfileRideHistoryTime.text =
                            it.reachedAt?.let {
                                if (it != 0) Utils.hoursAndMinutes(it.toLong()) else ""
                            } ?: ""
                    }.root
                )
            }

        }

        binding.mainProfileRideHistoryPoint.addView(
            BindingUtils.createBinding<MainProfileRideHistoryItemAddressBinding>(
                context,
                binding.mainProfileRideHistoryPoint,
                MainProfileRideHistoryItemAddressBinding::inflate

            ).apply {
                mainProfileRideHistoryAddress.text = item?.points?.finish?.address
                mainProfileRideHistoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_ellipse_point_from
                    )
                )
                mainProfileRideHistoryTime.text = item?.let{
                    Utils.hoursAndMinutes(it.finishedAt.toLong())
                }
            }.root
        )

        item?.also {

            binding.profileRideActivityInfoDistanceText.text =
                Utils.getDistanceStringOnlyKm(context, it.statistic.footStepDistance)
            // The emissions value is divided by 1000 and shown with two decimals in the default
            // locale, so 2500.0 becomes 2.50 кг.
            binding.profileRideActivityInfoEcoText.text =
                "${String.format("%.2f", it.statistic.emissions / 1000)} кг"
            binding.profileRideActivityInfoKcalText.text =
                "${String.format("%.2f", it.statistic.calories)} ккал"
            binding.profileRideActivityInfoTimeText.text = DateUtils.timeIntToString(context, it.statistic.time)


            // The pattern has no locale argument, so the month name follows the device's default
            // locale.
            val format1 = SimpleDateFormat("dd MMMM yyyy")
            // startedAt is in seconds and Date takes milliseconds, so 1700 becomes 1,700,000 ms.
            val startDate = Date(it.startedAt * 1000L)
            val finishDate = Date(it.finishedAt * 1000L)

            binding.mainProfileRideHistoryDate.text =
                format1.format(startDate)

        }

        // Only the start and finish points are shown while the short view is measured
        binding.mainProfileRideHistoryPoint.children.forEach { view ->
            if (!(view == binding.mainProfileRideHistoryPoint.children.first() ||
                        view == binding.mainProfileRideHistoryPoint.children.last())
            ) {
                view.visibility = View.GONE
            }
        }

        // The post waits for layout, so shortView's height is read with only the start and finish
        // rows laid out.
        post {
            setShortViewHeight(binding.shortView.height)

            binding.mainProfileRideHistoryPoint.children.forEach { view ->
                view.visibility = View.VISIBLE
            }

            // The second post waits for another layout pass after all rows become visible, so
            // middleView is measured with every waypoint row shown.
            post {
                setMiddleViewHeight(binding.middleView.height)

            }


        }
    }

    override fun onChangeState(
        state: Int,
        stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        // When collapsed, the same rule as init applies: only the start and finish rows stay
        // visible. Any other state shows every row.
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.mainProfileRideHistoryPoint.children.forEach { view->
                if (!(view == binding.mainProfileRideHistoryPoint.children.first() ||
                        view == binding.mainProfileRideHistoryPoint.children.last())) {
                    view.visibility = View.GONE
                }
            }
        } else {
            binding.mainProfileRideHistoryPoint.children.forEach { view->
                view.visibility = View.VISIBLE
            }
        }
    }

}
