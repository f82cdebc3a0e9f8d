/*
 * Placeholder fragment that only inflates the disabled-service shimmer layout; it has no
 * arguments, bindings or state, so newInstance just calls the constructor.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.disabled_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.inflateBy

class CarsharingRedesignProfileDisabledServiceShimmerFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored and the shimmer layout's view is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater
            .inflateBy(
                R.layout.fragment__carsharing_profile__disabled_service__shimmer__layout,
                container
            )
    }

    companion object {
        @JvmStatic
        fun newInstance() = CarsharingRedesignProfileDisabledServiceShimmerFragment()
    }

}
