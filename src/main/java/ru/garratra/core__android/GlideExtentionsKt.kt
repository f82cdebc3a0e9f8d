/*
 * Picks a Glide RequestManager from whatever Android object is at hand and adds rounded-corner
 * transformations to drawable requests. The manager obtained decides which lifecycle pauses and
 * clears the loads, so callers should choose the receiver accordingly.
 */
@file:JvmName("GlideExtentionsKt")

package ru.garratra.core__android

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

val Context.images: RequestManager
    get() = Glide.with(this)

/**
 * Binds to the application context, so loads are not tied to this activity's lifecycle.
 */
val Activity.images: RequestManager
    get() = Glide.with(applicationContext)

val FragmentActivity.images: RequestManager
    get() = Glide.with(this)

val View.images: RequestManager
    get() = Glide.with(this)

val Fragment.images: RequestManager
    get() = Glide.with(this)

val RecyclerView.ViewHolder.images: RequestManager
    get() = Glide.with(itemView)

fun RequestBuilder<Drawable>.roundCorners(radius: Int): RequestBuilder<Drawable> = apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))

/**
 * MultiTransformation applies CenterCrop first, then rounds the corners of the cropped bitmap.
 */
fun RequestBuilder<Drawable>.centerCropWithRoundCorners(radius: Int): RequestBuilder<Drawable> =
    apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(radius))))
