/*
 * Base micromobility card that forwards init, state changes and disposal to DefaultBaseCardView
 * without any extra actions of its own.
 */
package ru.garratra.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Родительская карта для микромобильности.
 */
abstract class MicrotransitBaseCardView(
    context: Context, attrs: AttributeSet?
    ) : DefaultBaseCardView(context, attrs) {

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, null)
    }

    override fun onChangeState(state: Int, stateExtraActions: OnStateChangedExtraActions) {
        // Any supplied stateExtraActions are replaced by an all-null set, so state changes trigger
        // no extra actions.
        super.onChangeState(state, OnStateChangedExtraActions(null, null, null, null))
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
    }
}
