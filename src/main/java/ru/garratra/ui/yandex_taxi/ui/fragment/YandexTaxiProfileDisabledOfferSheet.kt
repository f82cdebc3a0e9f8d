/*
 * Shows a sheet that offers to switch the taxi service back on, inflating its view through a view
 * binding. Each time the fragment resumes it subscribes to throttled clicks on the offer
 * container. Each click reports an analytics event and calls turnOnService on the parent fragment.
 * The sheet therefore only works when hosted inside a YandexTaxiProfileMainFragment.
 */
package ru.garratra.ui.yandex_taxi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.databinding.YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding
import ru.garratra.utils.Analytics

class YandexTaxiProfileDisabledOfferSheet : BaseFragment(screenName = "yaTaxiProfileDisabledOfferBottomSheetFragment") {

    private var binding: YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding by onDestroyNullable()

    companion object {

        @JvmStatic
        fun newInstance() = YandexTaxiProfileDisabledOfferSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding =
            YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The subscription is created in onResume rather than onCreateView, so a new one is made
        // on every resume.
        binding.yandexTaxiProfileDisabledOfferOfferContainer.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The parent cast throws if the sheet is shown outside a
                // YandexTaxiProfileMainFragment or has no parent, and the event is reported before
                // that cast runs.
                Analytics.reportEvent("taxi_access_switcher")

                (parentFragment as YandexTaxiProfileMainFragment).turnOnService()
            }
            ?.scopedByPause()
    }
}
