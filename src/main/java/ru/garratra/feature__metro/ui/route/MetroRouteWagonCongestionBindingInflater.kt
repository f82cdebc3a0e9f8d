/*
 * Wraps the generated inflate of the wagon congestion binding in a singleton function object. It
 * can then be passed wherever a (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package ru.garratra.feature__metro.ui.route

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.garratra.feature__metro.databinding.MetroWagonCongestionBinding

/** Function reference to [MetroWagonCongestionBinding.inflate]. */
internal object MetroRouteWagonCongestionBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> MetroWagonCongestionBinding {

    /**
     * Passes all three arguments on unchanged.
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): MetroWagonCongestionBinding = MetroWagonCongestionBinding.inflate(
        inflater,
        container,
        attachToParent
    )

}
