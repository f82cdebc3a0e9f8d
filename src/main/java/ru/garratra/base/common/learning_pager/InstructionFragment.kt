/*
 * Defines a base dialog fragment that pages through instruction items with an animated pager and a
 * dot indicator; subclasses supply the items and what happens on completion. The view is bound and
 * the adapter filled once the view is created. Each resume subscribes to page changes and to the
 * confirm, skip and close clicks, and each subscription is passed to scopedByPause. Confirm
 * advances through the pages and finishes on the last one. Skip also finishes, and close only
 * dismisses; each path reports its own analytics event.
 */
package ru.garratra.base.common.learning_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.base.databinding.CommonInstructionBinding
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onPageChanged
import ru.garratra.utils.bundler.Bundler
import kotlinx.collections.immutable.PersistentList

abstract class InstructionFragment(
    screenName: String,
    private val dismissEventName: String,
    private val confirmEventName: String,
    private val skipEventName: String
) : BaseDialogFragment(screenName = screenName) {

    private var binding: CommonInstructionBinding by onDestroyNullable()
    protected val bundler: Bundler by instance()

    /**
     * Created lazily on first use in onViewCreated.
     */
    private val _adapter by lazyGet { InstructionAdapter() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CommonInstructionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            commonInstructionPager.adapter = _adapter
            commonInstructionPager.setPageTransformer(AnimatedPageTransformer())
            commonInstructionIndicator.attachToViewPager2(commonInstructionPager)
            // The indicator shows at most four dots, so six items still give four dots.
            commonInstructionIndicator.setDotCount(items.size.coerceAtMost(4))
        }

        // Items are submitted after the adapter is attached to the pager.
        _adapter.submitList(items)

    }

    override fun onResume() {
        super.onResume()


        // Toggles the skip button from the index the pager emits; a null index leaves it visible.
        binding.commonInstructionPager
            .onPageChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    // The skip button is hidden on the last page
                    binding.commonInstructionSkip.isInvisible =
                        (it != null && it == items.lastIndex)
                }
            )
            .scopedByPause()

        // Clicks are throttled and then handled on the main thread.
        binding.commonInstructionConfirm
            .onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    binding.commonInstructionPager.currentItem =
                        if (binding.commonInstructionPager.currentItem == items.lastIndex) {
                            analyticManager.reportEvent(confirmEventName)
                            setFragmentResult()
                            // Leaves the lambda before the assignment, so currentItem is not
                            // changed when finishing.
                            return@subscribeBy
                        } else {
                            binding.commonInstructionPager.currentItem + 1
                        }
                }
            ).scopedByPause()

        binding.commonInstructionSkip
            .onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent(skipEventName)
                    setFragmentResult()
                }
            )
            .scopedByPause()

        // Close dismisses without calling setFragmentResult, unlike confirm and skip.
        binding.commonInstructionClose
            .onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent(dismissEventName)
                    dismiss()
                }
            )
            .scopedByPause()
    }


    /**
     * Read in onViewCreated and again in each click and page handler, so it should give the same
     * list each time; for an empty list lastIndex is -1.
     */
    abstract val items: PersistentList<InstructionItem>
    /**
     * Called by both confirm on the last page and skip; this class does not dismiss itself on
     * those paths.
     */
    abstract fun setFragmentResult()
}
