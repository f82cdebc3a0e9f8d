/*
 * Merges rounded-corner transformations into existing Glide request options and returns the
 * result. The static methods can be called from Java.
 */
package ru.garratra.core__android

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions

object GlideExtensions {

    @JvmStatic
    fun roundCorners(options: BaseRequestOptions<*>, radiusPx: Int): BaseRequestOptions<*> =
        options.apply(RequestOptions().transform(RoundedCorners(radiusPx)))

    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
     * bitmap.
     */
    @JvmStatic
    fun centerCropWithRoundCorners(options: BaseRequestOptions<*>, radiusPx: Int): BaseRequestOptions<*> =
        options.apply(RequestOptions().transform(CenterCrop(), RoundedCorners(radiusPx)))

}
