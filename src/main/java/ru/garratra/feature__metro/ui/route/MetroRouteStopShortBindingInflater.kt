/*
 * Wraps the generated inflate of the short stop item binding in a singleton function object. It
 * can then be passed wherever a (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package ru.garratra.feature__metro.ui.route

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.garratra.feature__metro.databinding.MetroRouteStopShortItemBinding

/** Function reference to [MetroRouteStopShortItemBinding.inflate]. */
internal object MetroRouteStopShortBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> MetroRouteStopShortItemBinding {

    /**
     * Passes all three arguments on unchanged.
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): MetroRouteStopShortItemBinding = MetroRouteStopShortItemBinding.inflate(
        inflater,
        container,
        attachToParent
    )

}
