/*
 * Supplies one route-card fragment per RouteStep to a pager. initSteps copies start stops across
 * hall/subway boundaries, then appends steps to the list without ever emptying it, so clear() must
 * run before loading another route; clear() also removes the existing card fragments.
 */
package ru.garratra.route

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.garratra.data.routes.RouteStep
import ru.garratra.route.fragments.RouteCardViewPagerItemFragment

class RouteCardPagerAdapter(private val fm: FragmentManager) : FragmentStatePagerAdapter(
    fm
) {
    private val steps = arrayListOf<RouteStep>()

    private var routeIsMultiModal = false

    fun clear() {
        val transaction = fm.beginTransaction()
        fm.fragments.forEach {
            if (it is RouteCardViewPagerItemFragment) {
                transaction.remove(it)
            }
        }
        transaction.commitAllowingStateLoss()
        steps.clear()
    }

    fun initSteps(stepsArray: List<RouteStep>, isMultiModal: Boolean) {
        routeIsMultiModal = isMultiModal
        stepsArray.forEachIndexed { index, step ->
            if (index+1 <= stepsArray.size-1 && stepsArray[index].isHall && stepsArray[index+1].isSubwayOrMCD) {
                step.startStop = stepsArray[index + 1].startStop
                step.startStop!!.type = stepsArray[index + 1].type
            }
            // Falls back to transferTo when this step has no start stop. With [subway, hall,
            // subway], the hall first gets the first subway's stop, then the rule above replaces
            // it with the second subway's stop.
            if (index+1 <= stepsArray.size-1 && (stepsArray[index].isSubwayOrMCD || stepsArray[index].isTransition) && stepsArray[index + 1].isHall) {
                stepsArray[index + 1].startStop = if (step.startStop != null) step.startStop else step.transferTo
                stepsArray[index + 1].startStop!!.type = step.type
            }
            steps.add(step)
        }
    }

    override fun getItem(position: Int): Fragment {
        val step = steps[position]
        // The last step has no following step, so its card gets null as endStep.
        val nextStep = if (position >= steps.size - 1) null else steps[position + 1]
        return RouteCardViewPagerItemFragment.newInstance(
            step,
            endStep = nextStep,
            isFirst = position == 0,
            isMutliModal = routeIsMultiModal
        )
    }

    override fun getCount(): Int {
        return steps.size
    }
}
