/*
 * Extensions on Fragment that turn fragment results into RxJava streams and send typed results
 * through a Bundler, dismiss dialogs, expose a permission manager and load images with Glide. The
 * typed result functions build a Gson TypeToken from the reified type and let the Bundler convert
 * between that type and a Bundle. The Glide loaders and ifFragmentSafe first check isFragmentSafe,
 * and they print any caught Exception instead of rethrowing it.
 */
@file:JvmName("FragmentExtensionKt")

package ru.garratra.core__android

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import ru.garratra.core__android.permission.CheckPermissionFragmentManager
import ru.garratra.core__android.permission.CheckPermissionManager
import ru.garratra.utils.bundler.Bundler

/**
 * Clears the result listener when the subscription is disposed.
 */
@CheckReturnValue
fun Fragment.onFragmentResult(requestKey: String): Observable<Bundle> =
    Observable.create { emitter ->
        setFragmentResultListener(requestKey) { _, bundle ->
            emitter.onNext(bundle)
        }
        // The FragmentManager keeps one listener per key, so a second subscription on the same key
        // replaces the first, and disposing either subscription clears the key.
        emitter.setCancellable {
            clearFragmentResultListener(requestKey)
        }
    }

@CheckReturnValue
inline fun <reified Result : Any> Fragment.onFragmentResult(
    requestKey: String,
    bundler: Bundler
): Observable<Result> {
    return onFragmentResult(requestKey)
        .map { bundle ->
            val result = try {
                // The anonymous subclass keeps the full generic type, such as List<Item>, which
                // Result::class would lose.
                val typeToken = object : TypeToken<Result>() {}

                bundler.fromBundle<Result>(typeToken.type, bundle)
            } catch (e: Throwable) {
                // Exceptions.propagate rethrows the failure unchecked, and map then sends it to
                // onError, which ends the stream.
                throw Exceptions.propagate(e)
            }

            // A null conversion also ends the stream with an error, so later results under this
            // key are no longer delivered.
            result
                ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${Result::class}`)."
                )
        }
}

inline fun <reified Result : Any> Fragment.setFragmentResult(
    resultKey: String,
    result: Result,
    bundler: Bundler
) {
    // The Bundle returned by intoBundle is what gets sent, not necessarily this empty one.
    val bundle = Bundle()
    val typeToken = object : TypeToken<Result>() {}

    setFragmentResult(
        resultKey,
        bundler.intoBundle(typeToken.type, result, bundle)
    )
}

inline fun <reified T : DialogFragment> Fragment.dismissAllDialogFragments() {
    // Only fragments held directly by the parent manager are checked; dialogs in child managers
    // are not dismissed.
    parentFragmentManager.fragments
        .filterIsInstance<T>()
        .forEach {
            it.dismiss()
        }
}

val Fragment.checkPermissionManager: CheckPermissionManager
    get() {
        // Each read of the property builds a new manager, so nothing is cached between calls.
        return CheckPermissionFragmentManager(this)
    }

// dialog extensions
fun DialogFragment.showDefault() = show(parentFragmentManager, null)

/**
 * The fragment's arguments read back with the bundler; null without arguments.
 */
inline fun <reified T> Fragment.getParams(bundler: Bundler): T? = arguments?.let { bundler.fromBundle<T>(it) }

fun Fragment.safeGlideLoad(
    imageUrl: String?,
    imageView: ImageView,
    requestOptions: RequestOptions? = null
) {
    // When the check fails, no request is made and the view keeps whatever it showed before.
    if (!isFragmentSafe()) return
    
    try {
        val requestBuilder = Glide.with(this).load(imageUrl)
        requestOptions?.let { requestBuilder.apply(it) }
        requestBuilder.into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Вариант с лямбдой для настройки запроса
fun Fragment.safeGlideLoad(
    imageUrl: String?,
    imageView: ImageView,
    builderConfig: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable>
) {
    if (!isFragmentSafe()) return
    
    try {
        val baseBuilder = Glide.with(this).load(imageUrl)
        // The lambda's return value is used, so it must return the builder, for example {
        // circleCrop() }.
        val configuredBuilder = baseBuilder.builderConfig()
        configuredBuilder.into(imageView)
    } catch (e: Exception) {
        // Защита от ошибок Glide
        e.printStackTrace()
    }
}

// Удобные перегрузки для расширения
fun Fragment.safeGlideLoadCircleCrop(imageUrl: String?, imageView: ImageView) {
    // This passes a circle-crop RequestOptions to the loader that takes options.
    safeGlideLoad(imageUrl, imageView, RequestOptions.circleCropTransform())
}

fun Fragment.safeGlideLoadCenterCrop(imageUrl: String?, imageView: ImageView) {
    safeGlideLoad(
        imageUrl, 
        imageView, 
        RequestOptions.centerCropTransform()
    )
}

fun Fragment.safeGlideLoadWithPlaceholders(
    imageUrl: String?,
    imageView: ImageView,
    placeholderRes: Int? = null,
    errorRes: Int? = null
) {
    if (!isFragmentSafe()) return
    
    try {
        // The cross-fade is always applied, while the placeholder and error drawables are set only
        // for non-null resource ids.
        val builder = Glide.with(this)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
        
        placeholderRes?.let { builder.placeholder(it) }
        errorRes?.let { builder.error(it) }
        
        builder.into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.isFragmentSafe(): Boolean {
    // The check relies on order: activity != null is tested before requireActivity, which would
    // throw on null.
    return isAdded && !isDetached && !isRemoving && 
           activity != null && !requireActivity().isDestroyed
}

fun Fragment.ifFragmentSafe(action: () -> Unit) {
    if (isFragmentSafe()) {
        try {
            // Only Exception subclasses are caught and printed; Errors still propagate, and the
            // caller is not told whether the action ran.
            action()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
