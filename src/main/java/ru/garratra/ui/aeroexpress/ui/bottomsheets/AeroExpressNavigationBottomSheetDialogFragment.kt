/*
 * Shows a root fragment inside a bottom sheet and carries one Int back to whoever opened it. The
 * companion shows the sheet under a fixed tag, optionally storing a String request key in its
 * arguments through Bundler. The hosted content calls setReturnData, which reads that key back,
 * publishes the selected position as a fragment result under it and dismisses the sheet. The
 * opener subscribes with onResult using the same request key and gets the position as an Int. Both
 * sides must agree on the key and on the String/Int types passed to Bundler.
 */
package ru.garratra.ui.aeroexpress.ui.bottomsheets

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import kotlin.jvm.JvmStatic

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseNavigationBottomSheetDialogFragment
import ru.garratra.core__android.onFragmentResult
import ru.garratra.utils.bundler.Bundler

class AeroExpressNavigationBottomSheetDialogFragment(private val rootFragment: Fragment) :
    BaseNavigationBottomSheetDialogFragment(rootFragment, R.style.NavigationBottomSheetDialog) {

    companion object {
        /**
         * Both show helpers use this tag, and findAndCloseDialog looks the sheet up by it.
         */
        const val NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG = "NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG"

        @JvmStatic
        fun showWithRootFragment(
            rootFragment: Fragment,
            fragmentManager: FragmentManager
        ) {
            AeroExpressNavigationBottomSheetDialogFragment(rootFragment)
                .show(
                    fragmentManager,
                    NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG
                )
        }

        @CheckReturnValue
        fun showWithRootFragmentUsingBundler(
            rootFragment: Fragment,
            fragmentManager: FragmentManager,
            requestKey: String,
            bundler: Bundler
        ) {
            AeroExpressNavigationBottomSheetDialogFragment(rootFragment)
                .apply {
                    // The key is stored with a String type token because setReturnData decodes it
                    // with the same type, so the two must match.
                    arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
                }.show(
                    fragmentManager,
                    NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG
                )
        }

        fun findAndCloseDialog(activity: AppCompatActivity) {
            // If no fragment has this tag, or it is not a BaseNavigationBottomSheetDialogFragment,
            // the type check fails and nothing is dismissed.
            activity.supportFragmentManager.findFragmentByTag(NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG).apply {
                if(this is BaseNavigationBottomSheetDialogFragment) this.dismiss()
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<Int> {
            return receiver
                .onFragmentResult(requestKey)
                .map {
                    // Decoding errors are rethrown through Exceptions.propagate so they reach the
                    // Observable's error path instead of being swallowed.
                    val result = try {
                        bundler.fromBundle(object : TypeToken<Int>() {}.type, it) as Int?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `${it}`, expected type: `${Int::class.javaObjectType.kotlin}`).")
                }
        }
    }

    private val _bundler by instance<Bundler>()

    fun closeBottomSheet(){
        dismiss()
    }

    fun setReturnData(selectedPosition: Int){
        // When the sheet was opened with showWithRootFragment the arguments are null, so no result
        // is sent, but the sheet is still dismissed.
        arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        }?.let {
            setFragmentResult(it, _bundler.intoBundle(object : TypeToken<Int>() {}.type, selectedPosition, Bundle()))
        }
        dismiss()
    }

}
