/*
 * A fragment that only inflates the shimmer placeholder layout of the enabled-service screen. It
 * takes no arguments and is created through newInstance.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.inflateBy

/**
 * [BaseFragment] that shows the shimmer layout of the enabled carsharing service screen.
 */
class CarsharingRedesignProfileEnabledServiceShimmerFragment :
    BaseFragment(screenName = "") {

    companion object {
        /**
         * Lets Java callers call newInstance directly on the class instead of going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): CarsharingRedesignProfileEnabledServiceShimmerFragment {
            return CarsharingRedesignProfileEnabledServiceShimmerFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the base implementation is ignored; only the inflated shimmer
        // layout below is returned.
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflateBy(
            layoutId = R.layout.fragment__carsharing_profile__enabled_service__shimmer__layout,
            parent = container
        )
    }
}
