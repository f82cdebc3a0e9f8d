/*
 * Placeholder fragment that only inflates the shimmer layout for the disabled-offer state; it
 * holds no binding, click handling or state.
 */
package ru.garratra.ui.yandex_taxi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.inflateBy

class YandexTaxiProfileDisabledOfferShimmerFragment : BaseFragment(screenName = "yaTaxiProfileDisabledOfferShimmerFragment") {

    companion object {

        @JvmStatic
        fun newInstance() = YandexTaxiProfileDisabledOfferShimmerFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view from the super call is discarded; the fragment shows only the layout inflated
        // below.
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflateBy(R.layout.yandex_taxi_profile__disabled_offer__shimmer, container)
    }
}
