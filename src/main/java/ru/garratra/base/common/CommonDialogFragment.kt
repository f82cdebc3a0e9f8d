/*
 * Gives every dialog built on it the same shell. onCreateView inflates the shared layout,
 * onViewCreated puts in the optional title, and onResume wires the close button. The click
 * subscription is built again on each onResume and handed to scopedByPause, so the button is only
 * wired while the dialog is resumed.
 */
package ru.garratra.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.StringRes

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.R
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.base.databinding.CommonDialogBinding
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onClick

/**
 * Base for dialogs built on the shared common___dialog layout: a title, a close button and a
 * container that subclasses fill after calling super.onViewCreated.
 */
abstract class CommonDialogFragment(
    screenName: String,
    @StringRes
    private val _title: Int? = null,
    private val _dismissEventName: String
) : BaseDialogFragment(screenName = screenName) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's own view is not used: the view returned is the one inflated on the next
        // line.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.common___dialog, container)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only when a string resource id was passed; otherwise the title view
        // keeps whatever the layout gives it.
        _title?.let { CommonDialogBinding.bind(view).commonDialogTitle.setText(it) }
    }

    override fun onResume() {
        super.onResume()
        // Without a view there is no close button to listen to, so no subscription is made.
        val close = view?.let { CommonDialogBinding.bind(it).commonDialogClose } ?: return
        // Clicks are observed on the computation scheduler and passed through throttleUserInput,
        // then moved to the main thread, because dismiss and view work must run there.
        scopedByPause(
            close.onClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The event is reported before dismiss, while the fragment is still attached.
                    analyticManager.reportEvent(_dismissEventName)
                    dismiss()
                }
        )
    }
}
