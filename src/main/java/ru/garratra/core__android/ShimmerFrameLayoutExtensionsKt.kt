/*
 * Exposes a ShimmerFrameLayout's shimmer as a property; setting it starts or stops the animation.
 */
package ru.garratra.core__android

import ru.garratra.core__android.shimmer.ShimmerFrameLayout

var ShimmerFrameLayout.isShimmerAnimated: Boolean
    get() = isShimmerStarted
    set(value) {
        if (value) startShimmer() else stopShimmer()
    }
