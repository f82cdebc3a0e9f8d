/*
 * A bottom-sheet dialog that lets the user pick a congestion level (high, medium or low) and hands
 * it back to the caller through the fragment result API under a request key. The caller opens it
 * with create, which stores the request key in the arguments through the Bundler, and listens with
 * onResult, which decodes each result bundle into a CongestionLevel. On each resume the dialog
 * reads the key back, clears any pending result and subscribes to three throttled button clicks.
 * Each click reports an analytics event, publishes its level and dismisses the dialog.
 */
package ru.garratra.feature__main.ui.common

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.databinding.CommonCongestionVoteBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainCongestionVoteFragment : CommonBottomSheetDialogFragment(
    "congestion_vote",
    R.string.common___congestion_vote,
    "main_congestion_vote_click_close"
) {

    companion object {
        @CheckReturnValue
        fun create(requestKey: String, bundler: Bundler): MainCongestionVoteFragment =
            MainCongestionVoteFragment()
                .apply {
                    // The request key is the only argument, and onResume decodes it with the same
                    // String type token, so both sides must use a compatible Bundler.
                    arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
                }

        @CheckReturnValue
        fun Fragment.onResult(requestKey: String, bundler: Bundler): Observable<CongestionLevel> =
            onFragmentResult(requestKey)
                .map { bundle ->
                    val level: CongestionLevel? = try {
                        // Exceptions.propagate rethrows runtime exceptions and errors as they are
                        // and wraps checked ones, so a decoding failure ends the stream with
                        // onError.
                        bundler.fromBundle(object : TypeToken<CongestionLevel>() {}.type, bundle)
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    // A bundle that decodes to null also terminates the observable with an error
                    // rather than emitting nothing.
                    level ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${CongestionLevel::class}`)."
                    )
                }
    }

    /**
     * Resolved from the Kodein container through the instance() delegate when first read.
     */
    private val _bundler: Bundler by instance()

    /**
     * Binds against the fragment's root view through requireView(), so it is only usable after
     * onViewCreated has inflated the vote layout into the sheet.
     */
    val binding by viewBinding(
        { fragment: Fragment -> CommonCongestionVoteBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The vote layout goes inside the shared bottom-sheet container, and the binding later
        // finds the three buttons there.
        inflateInto(R.layout.common___congestion_vote, CommonBottomSheetNewBinding.bind(view).commonBottomSheetNewContainer)
    }

    override fun onResume() {
        super.onResume()

        val requestKey: String? = arguments?.let { args ->
            _bundler.fromBundle(object : TypeToken<String>() {}.type, args)
        }
        // Without a key no result could be delivered, so the dialog logs the problem and closes
        // instead of showing buttons.
        if (requestKey == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }

        // Drops any result still pending under this key before the clicks below can set a new one.
        clearFragmentResult(requestKey)

        // The three handlers differ only in event name and level. Each sets the result before
        // dismissing, and its subscription is passed to scopedByPause, so it is made again on
        // every onResume.
        binding.commonCongestionVoteHigh.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_congestion_vote_click_high")
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(object : TypeToken<CongestionLevel>() {}.type, CongestionLevel.High, Bundle())
                    )
                    dismiss()
                }
            )
            .scopedByPause()

        binding.commonCongestionVoteMedium.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_congestion_vote_click_medium")
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(object : TypeToken<CongestionLevel>() {}.type, CongestionLevel.Medium, Bundle())
                    )
                    dismiss()
                }
            )
            .scopedByPause()

        binding.commonCongestionVoteLow.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_congestion_vote_click_low")
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(object : TypeToken<CongestionLevel>() {}.type, CongestionLevel.Low, Bundle())
                    )
                    dismiss()
                }
            )
            .scopedByPause()
    }
}
