package ru.garratra.core__android.shimmer

import android.content.Context
import android.util.AttributeSet

/**
 * The app's shimmer container, used in layouts under this name. The shimmer itself is the library's.
 */
open class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : com.facebook.shimmer.ShimmerFrameLayout(context, attrs, defStyleAttr)
