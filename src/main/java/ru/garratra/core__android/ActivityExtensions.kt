/*
 * Activity helpers for registering result launchers, setting the status-bar icon appearance, and
 * turning fragment results into Rx streams. The typed onFragmentResult builds on the untyped one
 * and maps each Bundle through a Bundler.
 */
package ru.garratra.core__android

import android.app.Activity
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import ru.garratra.utils.bundler.Bundler

fun <I, O> Activity.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> {
    // Throws ClassCastException when the activity is not a ComponentActivity.
    return (this as ComponentActivity).registerForActivityResult(
        contract,
        callback
    )
}

fun Activity.changeStatusBarIconsLight(isLight: Boolean) {
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    // Passing true asks for dark icons suited to a light status bar.
    windowInsetsController.isAppearanceLightStatusBars = isLight
}

@CheckReturnValue
fun FragmentActivity.onFragmentResult(requestKey: String): Observable<Bundle> {
    return Observable.create {
        // With the activity as lifecycle owner, results arrive only while it is started, and the
        // listener is dropped on destroy.
        supportFragmentManager.setFragmentResultListener(
            requestKey,
            this
        ) { _, bundle ->
            it.onNext(bundle)
        }

        // Disposing clears the key's listener; since each key holds one listener, a second
        // subscription replaces the first.
        it.setCancellable {
            supportFragmentManager.clearFragmentResultListener(requestKey)
        }
    }
}

@CheckReturnValue
inline fun <reified Result> FragmentActivity.onFragmentResult(
    requestKey: String,
    bundler: Bundler
): Observable<Result> {
    return onFragmentResult(requestKey).map {
        try {
            bundler.fromBundle(object : TypeToken<Result>() {
            }.type, it) as Result?
        } catch (t: Throwable) {
            // Lets checked exceptions leave the map lambda as stream errors; a null result is
            // turned into a RuntimeException.
            throw Exceptions.propagate(t)
        } ?: throw RuntimeException(
            "Invalid fragment result (bundle: `$it`, expected type: `${Result::class}`)."
        )
    }
}
