/*
 * Custom ConstraintLayout that inflates the active taxi trip layout and follows the taxiTrip
 * LiveData of an ActiveRentProvider resolved from Kodein. It registers one observer at
 * construction and on each attach, and removes it on detach. The hosting context must be a
 * LifecycleOwner or the casts fail.
 */
package ru.garratra.ui.taxi.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider

class TaxiActiveTripView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr), DIAware {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Child of the closest DI container with no extra bindings, so the provider resolves from the
     * enclosing scope.
     */
    override val di: DI by subDI(closestDI()) {}

    private val _activeRentProvider: ActiveRentProvider by instance()

    /**
     * Held in a field so the same instance can be removed on detach.
     */
    private val _tripObserver = Observer<Any?> { updateView() }

    init {
        View.inflate(context, R.layout.view_taxi_active_item, this)
        _activeRentProvider.taxiTrip.observe(context as LifecycleOwner, _tripObserver)
        updateView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData ignores a repeat observe of the same observer with the same owner, so attaching
        // right after init adds no duplicate.
        _activeRentProvider.taxiTrip.observe(context as LifecycleOwner, _tripObserver)
        updateView()
    }

    private fun updateView() {
        val data = _activeRentProvider.taxiTrip.value
    }

    /**
     * Truncates to whole minutes: 150 seconds gives 150000 ms, then 2, so "2 мин"; 59 seconds
     * gives 0, so "<1 мин".
     */
    private fun getDurationTimeStringTitle(durationSeconds: Int): String {
        val duration = durationSeconds * 1000L
        val durationMinute = duration / (60 * 1000)

        return if (durationMinute > 0) {
            "$durationMinute мин"
        } else
            "<1 мин"
    }

    /**
     * Removes only this view's observer of taxiTrip.
     */
    override fun onDetachedFromWindow() {
        _activeRentProvider.taxiTrip.removeObserver(_tripObserver)
        super.onDetachedFromWindow()
    }
}
